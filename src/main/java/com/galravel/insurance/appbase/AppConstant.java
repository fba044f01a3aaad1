/*
 * Collects the string keys and intent action names shared across the app. The action values built
 * from AppBaseApplication.getContext().getPackageName() are computed once, when the class is first
 * loaded, so that context must already be available by then.
 */
package com.galravel.insurance.appbase;

public class AppConstant {

    /**
     * APP 内部使用的Action
     */

    public static final String APPLOGOUT = "appLogout";


    //BottomTab图下载完成保存本地成功后的本地广播
    public static final String BOTTOMTAB_DOWNLOAD_SUCCESS_ACTION = "com.galravel.insurance.BOTTOMTAB_DOWNLOAD_SUCCESS_ACTION";

    //默认的FolvorBuildType
    public final static String KEY_DEFAULT_BUILD_TYPE = "default_build_typehuarunXflow";

    /**
     * Prefixing with the package name makes the action differ per application id; for example,
     * package a.b gives a.b.webview.
     */
    public static final String ACTION_WEBVIEW = AppBaseApplication.getContext().getPackageName() + ".webview";

    //获取图片的所有渠道
    public static final String ACTION_IMAGE_GET_ALL = AppBaseApplication.getContext().getPackageName() + ".imageselect.all";

    //从相册获取图片的action
    public static final String ACTION_IMAGE_GET_GALLERY = AppBaseApplication.getContext().getPackageName() + ".imageselect.gallery";

    //从照相获取图片的action
    public static final String ACTION_IMAGE_GET_CAPTURE = AppBaseApplication.getContext().getPackageName() + ".imageselect.capture";

    //微信支付结果返回过来的通知action
    public static final String WECHAT_PAY_RESULT_ACTION = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_ACTION";
    //微信支付通知返回过来的code值
    public static final String WECHAT_PAY_RESULT_EXTRA = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_EXTRA";

    public static final String KEY_SECRET_TOPTIC = "topicId";


    /**
     * These three keys are plain literals with no package prefix, so they are the same in every
     * build.
     */
    public static final String sLoginByWechat = "loginWechat";
    public static final String sBindWechat = "bindWechat";
    public static final String sFrom = "from";


}
