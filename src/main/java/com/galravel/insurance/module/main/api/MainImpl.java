/*
 * Implements MainApi by turning each call into a request on the service object inherited from
 * BaseApi and passing the caller's HttpResponseListener to enqueue, so the result or failure
 * reaches the caller asynchronously through that listener. Most methods build a HashMap of named
 * parameters, often adding the current user's id, while the rest hand a caller-supplied or freshly
 * built request bean straight through. The class keeps no state of its own. It reads the logged-in
 * profile on every call, so methods that send a user id depend on that profile being set before
 * they run.
 */
package com.galravel.insurance.module.main.api;

import com.galravel.insurance.module.base.BaseApi;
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
import com.galravel.insurance.module.main.bean.FeedBackParam;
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
import com.galravel.insurance.module.main.bean.UpdateMenuList;
import com.galravel.insurance.module.main.bean.UploadImage;
import com.galravel.insurance.module.main.bean.UploadImgReq;
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean;
import com.galravel.insurance.module.main.bean.XueaProduct;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.google.gson.JsonObject;
import com.minofen.appbasemodule.securety.PackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

/**
 * Every method returns void and reports its outcome only through the listener it is given.
 * Arguments are not checked here, so a null bean or parameter object is either sent as is or fails
 * before any request is made.
 */
public class MainImpl extends BaseApi<MainService> implements MainApi {

    @Override
    public void getUnreadMsgNums(HttpResponseListener<Integer> callback) {
        // The map is sent empty: unlike isUnreadMsg, no user id is added, and the service method
        // still receives a parameter set.
        Map<String, Object> params = new HashMap<>();

        apiService.getUnreadMsgNums(params).enqueue(callback);
    }

    @Override
    public void getAppUpdateInfo(HttpResponseListener<AppUpdateInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // The "type" value is fixed at the string "1" on every call, and callers have no way to
        // change it.
        params.put("type", "1");
        apiService.getAppUpdateInfo(params).enqueue(callback);
    }


    @Override
    public void isUnreadMsg(HttpResponseListener<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        // getUserId() comes from BaseApi and is read at call time, so a change of logged-in user
        // takes effect on the next request.
        params.put("userId", getUserId());
        apiService.isUnreadMsg(params).enqueue(callback);
    }


    @Override
    public void uploadImage(String userId, List<UploadImage> imgList, HttpResponseListener<List<String>> callback) {
        UploadImgReq uploadImgReq = new UploadImgReq();
        uploadImgReq.userId = userId;
        uploadImgReq.imgList = imgList;
        // This is the only method that builds a fresh service through createService with the
        // argument 15 * 1000 (15000) instead of using the shared apiService. The request is a bean
        // holding the user id and image list rather than a map.
        createService(15 * 1000).uploadImage(uploadImgReq).enqueue(callback);
    }

    @Override
    public void updateCardInfo(String isVisiablePlan, String isVisiableProduct, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The current user's id goes under the key "id" here, not "userId"; updateWeChatQRCode
        // does the same.
        params.put("id", getUserId());
        params.put("isVisiablePlan", isVisiablePlan);
        params.put("isVisiableProduct", isVisiableProduct);
        apiService.updateCardInfo(params).enqueue(callback);
    }


    @Override
    public void getAppConfig(HttpResponseListener<List<AppConfigInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        apiService.getAppConfig(params).enqueue(callback);
    }

    @Override
    public void getAppBottomTabInfo(HttpResponseListener<List<NavigationBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        apiService.getAppBottomTabInfo(params).enqueue(callback);
    }


    @Override
    public void getHomeData(HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        apiService.getHomeData(params).enqueue(callback);
    }

    @Override
    public void editToolsData(Integer[] iconIds, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The Integer array is put into the map unchanged, and how it is encoded is left to the
        // service method's serialization.
        params.put("iconIds", iconIds);
        params.put("userId", getUserId());
        apiService.editToolsData(params).enqueue(callback);
    }

    @Override
    public void updateMessage(String id, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", getUserId());
        apiService.updateMessage(params).enqueue(callback);
    }

    @Override
    public void getRateState(HttpResponseListener<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        apiService.getRateState(params).enqueue(callback);
    }

    @Override
    public void updateRateState(Boolean status, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // The Boolean status travels under the key "type", so a caller passing null sends a null
        // "type" value.
        params.put("type", status);
        params.put("userId", getUserId());
        apiService.updateRateState(params).enqueue(callback);
    }

    @Override
    public void removeMessage(String id, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", getUserId());
        apiService.removeMessage(params).enqueue(callback);
    }

    @Override
    public void updateWeChatQRCode(String weChatImageStr, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("weChatImageStr", weChatImageStr);
        params.put("id", getUserId());
        apiService.updateWeChatQRCode(params).enqueue(callback);
    }

    @Override
    public void getContactUsBackground(HttpResponseListener<List<ContactUsBg>> callback) {
        // The user id is read from UserProfile.getUserProfile() directly rather than through
        // getUserId(), and the fixed string "9" is passed as the second argument on every call.
        apiService.getContactUsBackground(UserProfile.getUserProfile().getUserId(), "9").enqueue(callback);
    }

    @Override
    public void getXueaMenuId(String id, HttpResponseListener<String> callback) {
        // The id parameter is not used; only the profile's user id is sent.
        apiService.getXueaMenuId(UserProfile.getUserProfile().getUserId()).enqueue(callback);
    }

    @Override
    public void feedBack(FeedBackParam feedBackParam, HttpResponseListener<String> callback) {
        Map<String, Object> params = new HashMap<>();
        // Each field is copied from feedBackParam, so a null feedBackParam throws before any
        // request is sent.
        params.put("loginName", feedBackParam.getLoginName());
        params.put("opinionContent", feedBackParam.getOpinionContent());
        params.put("opinionImg", feedBackParam.getOpinionImg());
        params.put("opinionType", feedBackParam.getOpinionType());
        params.put("userEmail", feedBackParam.getUserEmail());
        // The user id comes from the current profile, not from feedBackParam, so the feedback is
        // always tied to whoever is logged in.
        params.put("userId", UserProfile.getUserProfile().getUserId());
        params.put("userTel", feedBackParam.getUserTel());
        apiService.feedBack(params).enqueue(callback);
    }

    @Override
    public void getReceiptDetail(String orderId, HttpResponseListener<ReceiptJavaBean> callback) {
        Map<String, Object> params = new HashMap<>();
        // The order id is sent under the key "id" alongside the user id.
        params.put("id", orderId);
        params.put("userId", getUserId());
        apiService.getReceiptDetail(params).enqueue(callback);
    }

    @Override
    public void getMine(HttpResponseListener<String> callback) {
        // This request body is a Gson JsonObject rather than a HashMap, so addProperty chooses its
        // overload from the type getUserId() returns.
        JsonObject params = new JsonObject();
        params.addProperty("userId", getUserId());
        apiService.getMine(params).enqueue(callback);
    }

    @Override
    public void getCommonQuestion(HttpResponseListener<List<CommonQuestion>> callback) {
        // The same fixed app type string "app_baoa" is sent by getContactUs, so the two stay in
        // step only if both literals are changed together.
        String appType = "app_baoa";
        apiService.getCommonQuestion(appType).enqueue(callback);

    }

    @Override
    public void getContactUs(HttpResponseListener<ContactUs> callback) {
        String appType = "app_baoa";
        apiService.getContactUs(appType).enqueue(callback);

    }

    @Override
    public void getXueaProduct(HttpResponseListener<List<XueaProduct>> callback) {
        apiService.getXueaProduct(getUserId()).enqueue(callback);

    }

    @Override
    public void getMineAccount(HttpResponseListener<AccountInfo> callback) {
        apiService.getMineAccount(getUserId()).enqueue(callback);

    }


    @Override
    public void test(Callback<String> call) {
    }


    @Override
    public void getUserInfo(HttpResponseListener<UserProfile> callback) {
        // The user is identified by login name here, whereas the commission and effective-money
        // calls below use the user id.
        apiService.getUserInfo(UserProfile.getUserProfile().getLoginName()).enqueue(callback);

    }

    @Override
    public void getUserBaseInfo(HttpResponseListener<UserBaseInfo> callback) {
        // No arguments are passed to the service, so nothing from the profile is added here.
        apiService.getUserBaseInfo().enqueue(callback);
    }

    @Override
    public void getUserCommission(HttpResponseListener<Commission> callback) {
        apiService.getUserCommission(UserProfile.getUserProfile().getUserId()).enqueue(callback);
    }

    @Override
    public void getUserBeEffectiveMoney(HttpResponseListener<BeEffectiveMoney> callback) {
        apiService.getUserEffectiveMoney(UserProfile.getUserProfile().getUserId()).enqueue(callback);
    }

    @Override
    @Deprecated
    public void getRedirect(String redirect, HttpResponseListener<RedirectEntry> callback) {
        // The redirect string is forwarded unchanged, with no encoding or checks.
        apiService.getRedirect(redirect).enqueue(callback);
    }

    @Override
    public void queryAppMainInfo(HttpResponseListener<AppMainEntry> callback) {
        AppMainRequestBody appMainRequestBody = new AppMainRequestBody();
        // The request carries the running app version from PackageUtil and the fixed platform
        // string "android". Any server-side choice based on version therefore follows the
        // installed package.
        appMainRequestBody.setVersion(PackageUtil.getAppVersion());
        appMainRequestBody.setAppType("android");
        apiService.getAppMainInfo(appMainRequestBody).enqueue(callback);
    }

    @Override
    public void setMsgReadStatus(MessageOptRequestBody optRequestBody, HttpResponseListener<String> callback) {
        // The caller builds the whole operation body and it is forwarded as is. The listener only
        // receives a String result.
        apiService.setMsgReadStatus(optRequestBody).enqueue(callback);
    }

    @Override
    public void queryMessageList(MessageRequestBody messageRequestBody, HttpResponseListener<List<MessageEntry>> callback) {
        // queryMessageList maps onto the service's queryMsgList, so the names differ between this
        // layer and the service.
        apiService.queryMsgList(messageRequestBody).enqueue(callback);
    }

    @Override
    public void queryUnreadMsgCount(HttpResponseListener<Integer> callback) {
        // The unread count is requested with no parameters at all, while getUnreadMsgNums, which
        // also yields an Integer, sends an empty map.
        apiService.queryUnreadMsgCount().enqueue(callback);

    }

    @Override
    public void queryProductList(ProductRequestBody productRequestBody, HttpResponseListener<EntryList<ProductEntry>> callback) {
        apiService.queryProductList(productRequestBody).enqueue(callback);
    }

    @Override
    public void getAllMenu(HttpResponseListener<List<MenuWrap>> callback) {
        apiService.getAllMenu().enqueue(callback);
    }

    @Override
    public void queryMessageDetail(MessageDetailRequestBody messageRequestBody, HttpResponseListener<EntryList<MessageEntry>> callback) {
        // The detail query returns an EntryList wrapper, unlike queryMessageList, which returns a
        // plain List.
        apiService.queryMsgDetail(messageRequestBody).enqueue(callback);
    }


    @Override
    public void deleteMessageCategory(DeleteMessageRequestBody messageRequestBody, HttpResponseListener<String> callback) {
        // deleteMessageCategory forwards to the service's deleteMsg, while per-item removal uses
        // deleteMsgDetails below.
        apiService.deleteMsg(messageRequestBody).enqueue(callback);
    }

    @Override
    public void deleteMessageDetails(DeleteMessageDetailRequestBody messageRequestBody, HttpResponseListener<String> callback) {
        apiService.deleteMsgDetails(messageRequestBody).enqueue(callback);
    }


    @Override
    public void updateMenu(List<UpdateMenuEntry> appIconDTOList, HttpResponseListener<Boolean> callback) {
        new UpdateMenuList(appIconDTOList);
        // The caller's list of menu entries is itself the request payload, and the listener gets a
        // Boolean result.
        apiService.updateMenu(appIconDTOList).enqueue(callback);
    }


    @Override
    public void queryInsuranceTypeList(HttpResponseListener<List<InsuranceType>> callback) {
        apiService.queryInsuranceTypeList().enqueue(callback);
    }

    @Override
    public void queryCompanyList(HttpResponseListener<List<InsuranceCompany>> callback) {
        QueryHotCompany queryHotCompany = new QueryHotCompany();
        // A new QueryHotCompany is built on every call with no fields set, so the body holds only
        // that class's default values.
        apiService.queryCompanyList(queryHotCompany).enqueue(callback);
    }

    @Override
    public void queryProductList(QueryProductListRequestBean params, HttpResponseListener<ProductListBeanResponse> callback) {
        // Overload of queryProductList taking a QueryProductListRequestBean, as described at 299.
        apiService.queryProductList(params).enqueue(callback);
    }

    @Override
    public void searchAllProduct(SearchAllProductRequest params, HttpResponseListener<List<SearchAllProductBean>> callback) {
        // searchAllProduct forwards to the service's queryAllProduct. queryHotSearch takes the
        // same request type, so one request object can serve both calls.
        apiService.queryAllProduct(params).enqueue(callback);
    }

    @Override
    public void queryHotSearch(SearchAllProductRequest params, HttpResponseListener<List<SearchHotProduct>> callback) {
        apiService.queryHotSearch(params).enqueue(callback);
    }

    @Override
    public void queryProductList2(QueryProductListRequest params, HttpResponseListener<ProductListBean> callback) {
        // queryProductList2 uses its own request and response types and does not share either
        // overload of queryProductList.
        apiService.queryProductList2(params).enqueue(callback);
    }

    @Override
    public void queryLoadingPageData(HttpResponseListener<List<LoadingPageResponse>> callback) {
        // The loading-page query takes no input and yields a list, which the caller should expect
        // may be empty.
        apiService.queryLoadingPageData().enqueue(callback);
    }

    @Override
    public void getShareLink(ProductUrlRequestBean params, HttpResponseListener<ProductUrlResponseBean> callback) {
        // The caller's ProductUrlRequestBean is sent unchanged, and the result arrives as a
        // ProductUrlResponseBean.
        apiService.getShareLink(params).enqueue(callback);
    }

    @Override
    public void queryGoodsPosters(QueryPosterRequestBean queryPosterRequestBean, HttpResponseListener<List<String>> callback) {
        // Poster lookup returns a plain list of strings, parsed no further here.
        apiService.queryGoodsPosters(queryPosterRequestBean).enqueue(callback);
    }

    @Override
    public void getShortUrl(ShortUrlRequestBean shortUrlRequestBean, HttpResponseListener<ShortUrlResponseBean> callback) {
        // Short-link creation forwards the caller's bean; any length or format rules sit outside
        // this class.
        apiService.getShortUrl(shortUrlRequestBean).enqueue(callback);
    }

    @Override
    public void getXinxueYuan(XinxueYuanRequestBean xinxueYuanRequestBean, HttpResponseListener<String> callback) {
        // The XinxueYuan request bean is passed through, and the result is delivered as a raw
        // String for the caller to interpret.
        apiService.getXinxueYuan(xinxueYuanRequestBean).enqueue(callback);
    }

    @Override
    public void getAnnouncement(HttpResponseListener<List<AnnouncementVo>> callback) {
        // EmptyRequest.INSTANCE is one shared object used as the body on every call, so nothing is
        // allocated per request.
        apiService.getAnnouncementVo(EmptyRequest.INSTANCE).enqueue(callback);
    }
}
