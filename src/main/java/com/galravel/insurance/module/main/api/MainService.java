/*
 * Declares the Retrofit HTTP endpoints for menus, products, search, page config, messages,
 * feedback, user profile, account and share links. Each method only describes a request and the
 * type its JSON reply is decoded into. Nothing is sent until the returned Call is executed or
 * enqueued. Every reply is wrapped in BaseResponse, and the generic argument gives the payload
 * type. Paths that start with a slash are resolved from the host root and ignore any path segment
 * of the base URL, while the others are appended to the base URL's path.
 */
package com.galravel.insurance.module.main.api;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.main.bean.AccountInfo;
import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.bean.AppConfigInfo;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.AppMainRequestBody;
import com.galravel.insurance.module.main.bean.AppUpdateInfo;
import com.galravel.insurance.module.main.bean.BeEffectiveMoney;
import com.galravel.insurance.module.main.bean.Commission;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.module.main.bean.ContactUsBg;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.EmptyRequest;
import com.galravel.insurance.module.main.bean.EntryList;
import com.galravel.insurance.module.main.bean.InsuranceCompany;
import com.galravel.insurance.module.main.bean.InsuranceType;
import com.galravel.insurance.module.main.bean.LoadingPageResponse;
import com.galravel.insurance.module.main.bean.MenuWrap;
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageOptRequestBody;
import com.galravel.insurance.module.main.bean.MessageRequestBody;
import com.galravel.insurance.module.main.bean.NavigationBean;
import com.galravel.insurance.module.main.bean.ProductEntry;
import com.galravel.insurance.module.main.bean.ProductListBean;
import com.galravel.insurance.module.main.bean.ProductListBeanResponse;
import com.galravel.insurance.module.main.bean.ProductRequestBody;
import com.galravel.insurance.module.main.bean.ProductUrlRequestBean;
import com.galravel.insurance.module.main.bean.ProductUrlResponseBean;
import com.galravel.insurance.module.main.bean.QueryHotCompany;
import com.galravel.insurance.module.main.bean.QueryPosterRequestBean;
import com.galravel.insurance.module.main.bean.QueryProductListRequest;
import com.galravel.insurance.module.main.bean.QueryProductListRequestBean;
import com.galravel.insurance.module.main.bean.ReceiptJavaBean;
import com.galravel.insurance.module.main.bean.RedirectEntry;
import com.galravel.insurance.module.main.bean.SearchAllProductBean;
import com.galravel.insurance.module.main.bean.SearchAllProductRequest;
import com.galravel.insurance.module.main.bean.SearchHotProduct;
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean;
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean;
import com.galravel.insurance.module.main.bean.UpdateMenuEntry;
import com.galravel.insurance.module.main.bean.UploadImgReq;
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean;
import com.galravel.insurance.module.main.bean.XueaProduct;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MainService {

    /**
     * Takes no parameters; the payload is the menu groups as a list of MenuWrap.
     */
    @GET("queryAppIconGroupByCategory")
    Call<BaseResponse<List<MenuWrap>>> getAllMenu();

    /**
     * The whole list is converted into the JSON body, and the server answers with a Boolean.
     */
    @POST("updateUserAppIconAccount")
    Call<BaseResponse<Boolean>> updateMenu(@Body List<UpdateMenuEntry> request);

    @POST("goods/poster/list")
    Call<BaseResponse<List<String>>> queryGoodsPosters(@Body QueryPosterRequestBean request);

    @POST("xinxueyuan/core/auth")
    Call<BaseResponse<String>> getXinxueYuan(@Body XinxueYuanRequestBean request);

    /**
     * Marked deprecated. Its absolute path resolves from the host root, and Retrofit leaves out
     * the redirect query parameter when the argument is null.
     */
    @Deprecated
    @GET("/pluto/getRedirect")
    Call<BaseResponse<RedirectEntry>> getRedirect(@Query("redirect") String redirect);


    @POST("queryAppIndex")
    Call<BaseResponse<AppMainEntry>> getAppMainInfo(@Body AppMainRequestBody requestBody);

    @POST("queryPackageList")
    Call<BaseResponse<List<InsuranceType>>> queryInsuranceTypeList();

    @POST("queryProductInsureList")
    Call<BaseResponse<List<InsuranceCompany>>> queryCompanyList(@Body QueryHotCompany request);

    /**
     * Shares its Java name with the next method: this one posts ProductRequestBody to
     * queryProductList and gets a paged EntryList. The overload posts to queryProdList, and the
     * argument type decides which one the compiler binds.
     */
    @POST("queryProductList")
    Call<BaseResponse<EntryList<ProductEntry>>> queryProductList(@Body ProductRequestBody request);

    /**
     * Both this and queryProductList2 post to queryProdList. They differ only in the request bean
     * and in the type the reply is decoded into.
     */
    @POST("queryProdList")
    Call<BaseResponse<ProductListBeanResponse>> queryProductList(@Body QueryProductListRequestBean requestBean);

    //new queryProdList
    @POST("queryProdList")
    Call<BaseResponse<ProductListBean>> queryProductList2(@Body QueryProductListRequest request);

    /**
     * Takes the same request type as queryAllProduct, so one request object can drive both calls.
     */
    @POST("queryHotSearch")
    Call<BaseResponse<List<SearchHotProduct>>> queryHotSearch(@Body SearchAllProductRequest request);

    @POST("queryAllProduct")
    Call<BaseResponse<List<SearchAllProductBean>>> queryAllProduct(@Body SearchAllProductRequest request);


    /**
     * The only method with static headers. It takes a raw Gson JsonObject, so the body has
     * whatever shape the caller builds, and the payload comes back as a String.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/pluto/app/mine/pageconfig")
    Call<BaseResponse<String>> getMine(@Body JsonObject homeRequest);

    /**
     * This and the other Map-bodied endpoints take loose key/value bodies. Keys are not checked at
     * compile time, so each caller must send the names the server expects.
     */
    @POST("pageconfig/app/config")
    Call<BaseResponse<List<AppConfigInfo>>> getAppConfig(@Body Map<String, Object> request);

    @POST("sys/upgrade/version")
    Call<BaseResponse<AppUpdateInfo>> getAppUpdateInfo(@Body Map<String, Object> request);

    @POST("pageconfig/app/tab/config")
    Call<BaseResponse<List<NavigationBean>>> getAppBottomTabInfo(@Body Map<String, Object> request);

    /**
     * The payload is a String, not a typed bean, and the same holds for editToolsData.
     */
    @POST("app/index/pageconfig/index")
    Call<BaseResponse<String>> getHomeData(@Body Map<String, Object> request);

    @POST("app/index/pageconfig/icon/edit")
    Call<BaseResponse<String>> editToolsData(@Body Map<String, Object> request);

    /**
     * Returns a paged EntryList of MessageEntry, whereas queryMsgList returns a plain List of the
     * same bean.
     */
    @POST("notifyManager/listNotifyInfo")
    Call<BaseResponse<EntryList<MessageEntry>>> queryMsgDetail(@Body MessageDetailRequestBody requestBody);

    @POST("notifyManager/listNotifyMajorCategoryInfo")
    Call<BaseResponse<List<MessageEntry>>> queryMsgList(@Body MessageRequestBody requestBody);

    /**
     * Deletes by major category, while deleteMsgDetails deletes by notify ids; each has its own
     * request bean.
     */
    @POST("notifyManager/deleteBatchNotifyMessageByMajorCategory")
    Call<BaseResponse<String>> deleteMsg(@Body DeleteMessageRequestBody requestBody);

    @POST("notifyManager/deleteBatchNotifyMessageByNotifyIds")
    Call<BaseResponse<String>> deleteMsgDetails(@Body DeleteMessageDetailRequestBody requestBody);

    @POST("notifyManager/addAgentNotifyRelation")
    Call<BaseResponse<String>> setMsgReadStatus(@Body MessageOptRequestBody requestBody);

    /**
     * Posts a Map to notifyManager. queryUnreadMsgCount below posts no body to a different path,
     * yet both yield an Integer.
     */
    @POST("notifyManager/getUnReadMessageNums")
    Call<BaseResponse<Integer>> getUnreadMsgNums(@Body Map<String, Object> request);

    //获取公告
    @POST("announcement")
    Call<BaseResponse<List<AnnouncementVo>>> getAnnouncementVo(@Body EmptyRequest request);

    @POST("loginLoadPage")
    Call<BaseResponse<List<LoadingPageResponse>>> queryLoadingPageData();

    @POST("/pluto/opinion/save")
    Call<BaseResponse<String>> feedBack(@Body Map<String, Object> request);

    @POST("/pluto/activity/banner/list/{userId}/{bannerType}")
    Call<BaseResponse<List<ContactUsBg>>> getContactUsBackground(@Path("userId") String userId, @Path("bannerType") String bannerType);

    /**
     * appFlag is URL-encoded into the path; getCommonQuestion below selects its list the same way.
     */
    @GET("/pluto/app/setting/contact/{appFlag}")
    Call<BaseResponse<ContactUs>> getContactUs(@Path("appFlag") String appFlag);

    @GET("/pluto/app/setting/FAQList/{appFlag}")
    Call<BaseResponse<List<CommonQuestion>>> getCommonQuestion(@Path("appFlag") String appFlag);

    //tab挂件显示的未读信息
    @POST("message/hasunread")
    Call<BaseResponse<Boolean>> isUnreadMsg(@Body Map<String, Object> request);

    //查询未读消息数目
    @POST("queryUnreadMsgCount")
    Call<BaseResponse<Integer>> queryUnreadMsgCount();

    //获取是否打开初次费率提示
    @POST("loginuser/queryRateStateByNative")
    Call<BaseResponse<Boolean>> getRateState(@Body Map<String, Object> request);

    //更新初次费率提示状态
    @POST("loginuser/updateRateState")
    Call<BaseResponse<String>> updateRateState(@Body Map<String, Object> request);

    //删除单条消息
    @POST("/message/remove")
    Call<BaseResponse<String>> removeMessage(@Body Map<String, Object> request);

    //更新消息状态为已读
    @POST("message/read")
    Call<BaseResponse<String>> updateMessage(@Body Map<String, Object> request);

    //修改业管名片微信二维码
    @POST("/pluto/broker/businessCard/info/update")
    Call<BaseResponse<String>> updateWeChatQRCode(@Body Map<String, Object> request);

    //主动拉取用户信息
    @POST("/api/app/queryMinePage")
    Call<BaseResponse<UserBaseInfo>> getUserBaseInfo();

    /**
     * Absolute path; loginName goes into the query string and is left out when null.
     */
    @GET("/pluto/loginuser/user")
    Call<BaseResponse<UserProfile>> getUserInfo(@Query("loginName") String loginName);

    @GET("/pluto/pageconfig/learn")
    Call<BaseResponse<String>> getXueaMenuId(@Query("userId") String userId);

    @POST("/pluto/policy/receipt")
    Call<BaseResponse<ReceiptJavaBean>> getReceiptDetail(@Body Map<String, Object> request);

    /**
     * userId is encoded into the path here, while getUserCommission and getMineAccount pass it as
     * a query parameter.
     */
    @GET("/pluto/policy/product/effective/market/list/{userId}")
    Call<BaseResponse<List<XueaProduct>>> getXueaProduct(@Path("userId") String userId);

    @GET("/pluto/commission/saas/type")
    Call<BaseResponse<Commission>> getUserCommission(@Query("userId") String userId);

    @GET("/pluto/prod/commission/ineffective/{userId}")
    Call<BaseResponse<BeEffectiveMoney>> getUserEffectiveMoney(@Path("userId") String userId);

    @GET("/pluto/account/acct")
    Call<BaseResponse<AccountInfo>> getMineAccount(@Query("userId") String userId);

    /**
     * Differs from updateWeChatQRCode's path only by the leading slash. The two reach the same URL
     * only if the base URL's path makes them coincide.
     */
    @POST("broker/businessCard/info/update")
    Call<BaseResponse<String>> updateCardInfo(@Body Map<String, Object> request);

    /**
     * The payload is a list of strings, not a single value.
     */
    @POST("broker/businessCard/userImg")
    Call<BaseResponse<List<String>>> uploadImage(@Body UploadImgReq request);

    /**
     * Uses its own request and response beans, as does getShareLink below.
     */
    @POST("agent/proposal/v1/shortLinkChange")
    Call<BaseResponse<ShortUrlResponseBean>> getShortUrl(@Body ShortUrlRequestBean body);

    @POST("toApply/v1/getShareLink")
    Call<BaseResponse<ProductUrlResponseBean>> getShareLink(@Body ProductUrlRequestBean body);
}
