package com.galravel.insurance.module.main.api;

import com.galravel.insurance.module.main.bean.AccountInfo;
import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.bean.AppConfigInfo;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.AppUpdateInfo;
import com.galravel.insurance.module.main.bean.BeEffectiveMoney;
import com.galravel.insurance.module.main.bean.Commission;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.module.main.bean.ContactUsBg;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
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
import com.galravel.insurance.module.main.bean.UploadImage;
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean;
import com.galravel.insurance.module.main.bean.XueaProduct;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.List;

import retrofit2.Callback;

/**
 * 主页接口类
 */

public interface MainApi {

    /**
     * 获取首页数据
     */
    void getHomeData(HttpResponseListener<String> httpResponseListener);

    /**
     * <b>删除消息记录（父）</b>
     */
    void deleteMessageCategory(DeleteMessageRequestBody resetRequestBody, HttpResponseListener<String> httpResponseListener);

    /**
     * 删除消息记录（子）
     */
    void deleteMessageDetails(DeleteMessageDetailRequestBody deleteRequest,HttpResponseListener<String> httpResponseListener);

    /**
     * 查询消息列表
     */
    void queryMessageList(MessageRequestBody messageRequestBody ,HttpResponseListener<List<MessageEntry>> httpResponseListener);


    /**
     * 查询联系我们背景图
     */
    void getContactUsBackground(HttpResponseListener<List<ContactUsBg>> httpResponseListener);

    /**
     * 查询消息详情
     */
    void queryMessageDetail(MessageDetailRequestBody messageDetailRequestBody, HttpResponseListener<EntryList<MessageEntry>> httpResponseListener);

    /**
     * 查询产品列表
     */
    void queryProductList(ProductRequestBody productRequestBody, HttpResponseListener<EntryList<ProductEntry>> httpResponseListener);

    /**
     * <b>查询产品列表</b>
     */
    void queryProductList(QueryProductListRequestBean queryProductListRequestBean, HttpResponseListener<ProductListBeanResponse> httpResponseListener);

    /**
     * 查询产品列表
     */
    void queryProductList2(QueryProductListRequest queryProductListRequest, HttpResponseListener<ProductListBean> httpResponseListener);


    /**
     * 从首页进入，添加应用（工具桌面目录）
     */
    void editToolsData(Integer[] menuIdList,HttpResponseListener<String> httpResponseListener);

    /**
     * <b>商品下分享图</b>
     */
    void getShareLink(ProductUrlRequestBean productUrlRequestBean,HttpResponseListener<ProductUrlResponseBean> httpResponseListener);

    /**
     * 根据url获取短链
     */
    void getShortUrl(ShortUrlRequestBean shortUrlRequestBean, HttpResponseListener<ShortUrlResponseBean> httpResponseListener);

    /**
     * 更新用户图像
     */
    void updateCardInfo(String userId,String imageUrl, HttpResponseListener<String> httpResponseListener);

    /**
     * <b>获取menuId</b>
     */
    void getXueaMenuId(String menuType,HttpResponseListener<String> stringHttpResponseListener);

    /**
     * <b>判断用户是否报名练业会</b>
     */
    void getXinxueYuan(XinxueYuanRequestBean xinxueYuanRequestBean,HttpResponseListener<String> httpResponseListener);

    /**
     * <b>查询收益练习列表</b>
     */
    void getXueaProduct(HttpResponseListener<List<XueaProduct>> httpResponseListener);

    /**
     * <b>修改二维码</b>
     */
    void updateWeChatQRCode(String wechatQR, HttpResponseListener<String> httpResponseListener);


    /**
     * <b>获取app主页入口表（保险到账， 保险报价，新人专区等等）</b>
     */
    void queryAppMainInfo(HttpResponseListener<AppMainEntry> httpResponseListener);

    /**
     * 查询底部栏各个tab
     */
    void getAppBottomTabInfo(HttpResponseListener<List<NavigationBean>> httpResponseListener);

    /**
     * 从H5 点击事件中传入H5 获取url后缀 地址
     */
    void getRedirect(String redirectUrlParam,HttpResponseListener<RedirectEntry> httpResponseListener);

    /**
     * 查询联系我们
     */
    void getContactUs(HttpResponseListener<ContactUs> httpResponseListener);
    
    /**
     * 设置消息阅读状态
     */
    void setMsgReadStatus(MessageOptRequestBody updateRequest,HttpResponseListener<String> httpResponseListener);

    /**
     * <b>查询未读消息数量</b>
     */
    void queryUnreadMsgCount(HttpResponseListener<Integer> httpResponseListener);

    /**
     * 查询公告消息
     */
    void getAnnouncement(HttpResponseListener<List<AnnouncementVo>> httpResponseListener);

    /**
     * 获取常见问题
     */
    void getCommonQuestion(HttpResponseListener<List<CommonQuestion>> httpResponseListener);

    /**
     * 获取所有保险类型
     */
    void queryInsuranceTypeList(HttpResponseListener<List<InsuranceType>> httpResponseListener);

    /**
     * 关键字搜索产品
     */
    void searchAllProduct(SearchAllProductRequest queryProductListRequest, HttpResponseListener<List<SearchAllProductBean>> httpResponseListener);

    /**
     * 查询热搜
     */
    void queryHotSearch(SearchAllProductRequest queryProductListRequest, HttpResponseListener<List<SearchHotProduct>> httpResponseListener);

    /**
     * 查询保险海报
     */
    void queryGoodsPosters(QueryPosterRequestBean queryPosterRequestBean, HttpResponseListener<List<String>> httpResponseListener);

    /**
     * 删除消息
     */
    void removeMessage(String msgId, HttpResponseListener<String> httpResponseListener);

    /**
     * 保险公司列表
     */
    void queryCompanyList(HttpResponseListener<List<InsuranceCompany>> httpResponseListener);

    /**
     * 修改更新时间
     */
    void updateMessage(String modifyTime, HttpResponseListener<String> httpResponseListener);

    /**
     * 获取当前是否评分
     */
    void getRateState(HttpResponseListener<Boolean> httpResponseListener);

    /**
     * 更新评分状态
     */
    void updateRateState(Boolean modify, HttpResponseListener<String> httpResponseListener);

    /**
     * 获取未读消息数量
     */
    void getUnreadMsgNums(HttpResponseListener<Integer> httpResponseListener);


    /**
     * 是否有未读消息
     */
    void isUnreadMsg(HttpResponseListener<Boolean> httpResponseListener);

    /**
     * 获取收单详情
     */
    void getReceiptDetail(String receiptBillId, HttpResponseListener<ReceiptJavaBean> httpResponseListener);

    /**
     * 获取用户信息首页
     */
    void getMine(HttpResponseListener<String> httpResponseListener);

    /**
     * 获取APP更新信息
     */
    void getAppUpdateInfo(HttpResponseListener<AppUpdateInfo> httpResponseListener);

    /**
     * 反馈接口
     */
    void feedBack(FeedBackParam feedBackParam, HttpResponseListener<String> httpResponseListener);

    /**
     * 获取用户待生效金额
     */
    void getUserBeEffectiveMoney(HttpResponseListener<BeEffectiveMoney> httpResponseListener);

    /**
     * 获取用户收益
     */
    void getUserCommission(HttpResponseListener<Commission> httpResponseListener);

    /**
     * 获取用户账户信息
     */
    void getMineAccount(HttpResponseListener<AccountInfo> httpResponseListener);

    /**
     * 获取当前配置
     */
    void getAppConfig(HttpResponseListener<List<AppConfigInfo>> httpResponseListener);

    /**
     * 获取用户基本信息
     */
    void getUserBaseInfo(HttpResponseListener<UserBaseInfo> httpResponseListener);

    /**
     * 获取用户个人基本信息
     */
    void getUserInfo(HttpResponseListener<UserProfile> httpResponseListener);

    /**
     * 获取启动页信息
     */
    void queryLoadingPageData(HttpResponseListener<List<LoadingPageResponse>> httpResponseListener);

    /**
     * 测试使用
     */
    void test(Callback<String> call);

    /**
     * 更新我的图标导航栏
     */
    void updateMenu(List<UpdateMenuEntry> modifyPageMenuRequestBodyList, HttpResponseListener<Boolean> modifyPageMenuRequestBodyListHttpResponseListener);

    /**
     * 获取所有可选的图标导航栏
     */
    void getAllMenu(HttpResponseListener<List<MenuWrap>> httpResponseListener);

    /**
     * 上传图片
     */
    void uploadImage(String type, List<UploadImage> images, HttpResponseListener<List<String>> httpResponseListener);
}
