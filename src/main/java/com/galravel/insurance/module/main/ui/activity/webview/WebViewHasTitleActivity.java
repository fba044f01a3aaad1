/*
 * Shows one web page in a ZAWebView under a title bar and answers the page's requests for native
 * features. onCreate reads the intent extras, sets up views and web settings in initView, picks
 * share-button or close-text mode in initData, loads the URL in onLoad and then registers the JS
 * bridge handlers. Page requests arrive by three routes: bridge handlers from registHandler, the
 * WebviewJsInvoke callback object, and URL interception in MyWebviewClient, while
 * MyWebChromeClient handles titles, progress, file choosers and media permissions. Many requests
 * start another activity and finish in onActivityResult, which matches the request code and pushes
 * the result back into the page through fields that hold callback names, bridge callbacks and the
 * pending file-chooser callback.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppConstant;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.download.DownloadManager;
import com.galravel.insurance.module.download.OnDownloadListener;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.main.ui.activity.VideoPlayerDetailedActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.ImportContactsActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.AndroidBug5497Workaround;
import com.galravel.insurance.util.DonwloadSaveImg;
import com.galravel.insurance.util.ImageUtil;
import com.galravel.insurance.util.MenuContrall;
import com.galravel.insurance.util.ShareFileUtils;
import com.galravel.insurance.util.StringUtils;
import com.galravel.insurance.util.UserViewInfo;
import com.galravel.insurance.util.WBH5FaceVerifySDK;
import com.galravel.insurance.util.WBH5FaceVerifySDKActivity;
import com.galravel.insurance.util.WBH5FaceWebChromeClient;
import com.galravel.insurance.util.WXShareUtil;
import com.galravel.insurance.webview.PreviewImagesParam;
import com.galravel.insurance.webview.ZAWebView;
import com.galravel.insurance.webview.ZAWebviewClient;
import com.galravel.insurance.widget.dialog.WXShareDialog;
import com.galravel.insurance.widget.zxing.ZXingScanActivity;
import com.draterio.android.insurance.webview.IVideoDelegate;
import com.draterio.android.insurance.webview.VideoDelegateImpl;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.icbc.axa.framework.utils.LocationUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaLink;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.appcore.AppEnv;
import com.minofen.appbasemodule.permissions.PermissionListener;
import com.minofen.appbasemodule.permissions.PermissionsManager;
import com.minofen.appbasemodule.utils.FrescoUtil;
import com.minofen.appbasemodule.utils.GsonUtil;
import com.minofen.appbasemodule.utils.RxViewUtils;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;
import com.minofen.appbasemodule.webview.LocalShareData;

import crossoverone.statuslib.StatusUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;

/**
 * Extends WBH5FaceVerifySDKActivity so face-verification chooser, permission and result events can
 * be routed to its SDK. It also serves as the click listener for the title-bar back and close
 * controls.
 */
public class WebViewHasTitleActivity extends WBH5FaceVerifySDKActivity implements View.OnClickListener {
    /**
     * Intent key for the page address. initData reads it, and every place here that opens a new
     * instance writes it as the literal "web_url".
     */
    public static final String EXTRA_URL = "web_url";
    public static final int REQUEST_SELECT_FILE = 100;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String TAG = WebViewHasTitleActivity.class.getSimpleName();
    private static final String imgUrl = null;
    private static final int flag = 1;
    private final int REQ_CHOOSE_PHOTO_CODE_YANGGUANG = 1008;
    /**
     * One receiver instance is shared by both share paths. They unregister it before registering
     * again so it is never registered twice, and onDestroy unregisters it.
     */
    private final MyBroadcastReceiver mReceiver = new MyBroadcastReceiver();
    /**
     * Request codes must all differ because onActivityResult tells results apart only by code. The
     * codes in use are 101, 102, 103, 104, 111, 200, 1008, 1009 and 1010.
     */
    private final int REQ_CHOOSE_PHOTO_CODE_GONGYIN = 101;
    private final int REQ_TAKE_PHOTO_CODE_GONGYIN = 102;
    private final int REQ_NEWWEBIEW = 104;
    private final int REQ_ZXING_SCAN = 111;
    /**
     * 请求使用系统相机拍照
     */
    private final int REQ_TAKE_PHOTO_CODE_YANGGUANG = 103;
    private static final int REQ_IMPORT_CUSTOMER = 1009;
    /**
     * 拍摄视频
     */
    private final int REQ_CAPTURE_VIDEO = 1010;
    /**
     * 文件选择器选择图片请求code
     */
    private final int RESULT_SELECT_IMAGE_FILE_CHOOSER = 200;
    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ZAWebView webView;
    private TextView tvTitle;
    private TextView tvClose;


    /**
     * Name of the page's JS function that receives the imported contacts. getContacks sets it and
     * the REQ_IMPORT_CUSTOMER result uses it.
     */
    String importCustomerCallback = "";
    IWWAPI iwwapi;
    /**
     * Bridge callback kept by the "camera" handler. The images themselves are returned to the page
     * through callHandler("acceptMultiImages") in onActivityResult.
     */
    CallBackFunction imageSelectCallBackFunction;
    private String url;
    /**
     * Callback for the page's pending file input. onShowFileChooser sets it, and
     * receverUploadMessage answers it once and then sets it to null so a later result cannot reach
     * it a second time.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Chooser parameters, accept type and capture mode are all stored in permissionGranted before
     * handleOpenFileChooser and getOpenFileAction read them.
     */
    private WebChromeClient.FileChooserParams fileChooserParam;
    /**
     * JS callback name and limit passed in by userPhotos. The callback name is used when
     * REQ_CHOOSE_PHOTO_CODE_YANGGUANG returns.
     */
    private String choosePictureCallback = null;
    private String photoLimit = null;
    /**
     * Name of the page's JS function that MyBroadcastReceiver calls with "success" or "failed"
     * after a share. Each share call overwrites it.
     */
    private String shareCallBack = "";
    private String acceptType = null;
    private String capture = null;



    /**
     * Share settings passed in by an earlier instance through openNewWebForShare. When it is null,
     * the share button only shows a toast.
     */
    ShowConfig showConfig;
    ImageView iv_Share;
    ProgressBar progressbar;
    public ValueCallback<Uri[]> uploadMessage;
    // 企业微信分享参数
    private String APPID = "YOUR_WWAPI_APP_ID"; // 从官方获取的CorpID
    /**
     * shareWXWorkForLink registers SCHEMA when it first creates the API. It puts APPID and AGENTID
     * into every link it sends.
     */
    private String AGENTID = "YOUR_WWAPI_AGENT_ID"; // 自建应用的AgentID
    private String SCHEMA = "YOUR_WWAPI_SCHEMA";

    /**
     * Bridge callback from the "geographic" handler, answered later by startLocation once the
     * permission result and location lookup are done.
     */
    private CallBackFunction locationCallBackFunction;

    /**
     * The order of calls matters. showConfig must be read before any share click. initView must
     * run before initData, which uses tvClose and iv_Share, and before onLoad, which uses webView.
     * initData sets the url field that onLoad reads. A failing or mismatched extra is caught and
     * leaves showConfig null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            showConfig = (ShowConfig) getIntent().getSerializableExtra("showConfig");
        } catch (Exception e) {
            e.printStackTrace();
            showConfig = null;
        }
        StatusUtil.setSystemStatus(this, true, true);
        setContentView(R.layout.activity_web_view);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
        initData();
        onLoad();

        registHandler();

    }

    /**
     * Each handler receives the page's raw data string and a CallBackFunction to reply on. Only
     * tokenExpired and geographic (through startLocation) ever reply.
     */
    private void registHandler() {
        // Expects JSON with title, desc, link and imgUrl. optString turns missing keys into empty
        // strings, empty data does nothing, and a parse failure is logged with no dialog shown.
        // The key "imgUrl" is copied into the imageUrl field.
        webView.registerHandler("shareWeChat", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, "handler() shareWeChat called with: data = [" + data + "], function = [" + function + "]");
                ZALog.d(TAG, "handler: " + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject share = new JSONObject(data);
                        LocalShareData localShareData = new LocalShareData();
                        localShareData.title = share.optString("title");
                        localShareData.desc = share.optString("desc");
                        localShareData.link = share.optString("link");
                        localShareData.imageUrl = share.optString("imgUrl");
                        WXShareDialog wxShareDialog = new WXShareDialog(WebViewHasTitleActivity.this, localShareData);
                        wxShareDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Only isCamera and isMultiple decide the flow here: the camera goes to
        // REQ_TAKE_PHOTO_CODE_GONGYIN, and the gallery goes to REQ_CHOOSE_PHOTO_CODE_GONGYIN with
        // multi-select when isMultiple is true. Empty data is ignored and the stored callback is
        // not replaced.
        webView.registerHandler("camera", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                ZALog.d(TAG, "handler: " + data);
                if (!TextUtils.isEmpty(data)) {
                    imageSelectCallBackFunction = function;
                    try {
                        JSONObject share = new JSONObject(data);
                        Boolean ocr = share.optBoolean("isOCR");
                        boolean carmera = share.optBoolean("isCamera");
                        boolean multiple = share.optBoolean("isMultiple");
                        int count = share.optInt("count", 1);
                        //打开相机
                        if (carmera) {

                            ImagePicker.getInstance().takePicture(WebViewHasTitleActivity.this, REQ_TAKE_PHOTO_CODE_GONGYIN);
                        } else {
                            // ImagePicker is a singleton, so this setting persists.
                            // openImageSelectActivity sets it back to true before its own picker
                            // opens.
                            ImagePicker.getInstance().setShowCamera(false);
                            ImagePicker.chooisePicture(WebViewHasTitleActivity.this, REQ_CHOOSE_PHOTO_CODE_GONGYIN, false, multiple);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        webView.registerHandler("geographic", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                ZALog.d(TAG, "handler: " + data);
                // The callback is stored before startLocation because the answer only comes back
                // after the asynchronous permission prompt.
                locationCallBackFunction = function;
                startLocation();
            }
        });

        //添加h5 token失效的回调
        webView.registerHandler("tokenExpired", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, "handler() tokenExpired called with: data = [" + data + "], function = [" + function + "]");
                // Replies with the current user token only when data is exactly "TRUE" and the
                // page currently shown passes WebViewFragment.isAppH5Url. In every other case the
                // callback is never invoked.
                if ("TRUE".equals(data) && WebViewFragment.isAppH5Url(webView.getUrl())) {
                    function.onCallBack(UserProfile.getUserProfile().getToken());
                }
            }
        });

        webView.registerHandler("showDownload", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, "handler() showDownload called with: data = [" + data + "], function = [" + function + "]");
                // Expects {"downloadUrl": ...}. getString throws when the key is missing or the
                // data is not JSON, and the exception is caught. The URL is handed to any app that
                // handles ACTION_VIEW.
                try {
                    JSONObject d = new JSONObject(data);
                    Intent webSite = new Intent("android.intent.action.VIEW",
                            Uri.parse(d.getString("downloadUrl")));
                    webView.getContext().startActivity(webSite);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Case-sensitive suffix test on the url field. For example ".../a.png" matches but ".../a.PNG"
     * and ".../a.png?x=1" do not. url must already be set by initData.
     */
    private boolean isPicUrl() {
        return url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png");
    }

    private void onLoad() {
        Log.i(TAG, "url:" + url);
        try {
            // An image URL is shown inside a bare img tag rather than loaded as a page. The title
            // becomes the URL-decoded last path segment, so ".../a%20b.png" shows "a b.png".
            if (isPicUrl()){
                webView.loadDataWithBaseURL(null, "<img "+" src="+url+">", "text/html", "charset=UTF-8", null);
                String title = url.substring(url.lastIndexOf("/") + 1);
                Log.d( TAG, "shouldOverrideUrlLoading: title " + title);

                String titleDecode = URLDecoder.decode(title, "utf-8");
                tvTitle.setText(titleDecode);
                // The return skips loadUrl below. If anything in the image branch throws, control
                // falls through and the URL is also loaded normally.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            webView.loadUrl(url);
            // Cookies are synced for the same url right after the load call, through ZAWebView's
            // own method.
            webView.synCookies(this,url);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Binds the title bar and web view, configures WebView settings, and installs the web client,
     * chrome client and JS callback object. The chrome client is also handed to the face-verify
     * base class.
     */
    protected void initView(){

        ivBack = (ImageView) findViewById(R.id.iv_web_back);
        rlTitle = (RelativeLayout) findViewById(R.id.ly_web_bar);
        ivClose = (ImageView) findViewById(R.id.iv_web_close);
        tvClose = (TextView) findViewById(R.id.tv_web_close);
        iv_Share = (ImageView) findViewById(R.id.iv_share);
        webView = (ZAWebView) findViewById(R.id.web_view);
        tvTitle = (TextView) findViewById(R.id.txt_web_title);
        progressbar = (ProgressBar) findViewById(com.huarunbao.baoa.R.id.progressbar);

        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // 隐藏标题栏
        boolean noShowToolbar = getIntent().getBooleanExtra("noShowToolbar", false);
        if (noShowToolbar){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
            layoutParams.height = Utils.dip2px(this, 36);
            rlTitle.setLayoutParams(layoutParams);
            rlTitle.setVisibility(View.INVISIBLE);
        }

        webView.getSettings().setBlockNetworkImage(false);
        // 设置此WebView支持JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //设置是否开启dom存储
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAllowFileAccess(false);
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Remote debugging of page content is turned on only for test build types.
        if (AppBuildConfig.isTestBuildType()) {
            // chrome://inspect/#devices
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，必须覆盖 webview的 WebViewClient对象
        webView.setWebViewClient(new MyWebviewClient());
        // The chrome client gets a VideoDelegateImpl for fullscreen video. The same instance goes
        // to setWBH5FaceWebChromeClient below, so the face-verify base and this activity share one
        // client.
        MyWebChromeClient wcc = new MyWebChromeClient(this);
        wcc.setVideoDelegate(new VideoDelegateImpl(this));
        webView.setWebChromeClient(wcc);
        // ZAWebView routes the page's named JS calls to this object. Each method of
        // WebviewJsInvoke handles one such call.
        WebviewJsInvoke webviewJsInvoke = new WebviewJsInvoke();
        webView.setWebViewShareCallback(webviewJsInvoke);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSavePassword(false);

        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        setWBH5FaceWebChromeClient(wcc);

    }

    /**
     * url must be a non-null string or the contains checks throw. A URL containing either
     * product-link path shows the share button and hides the close text. Any other URL shows the
     * close text with this activity as its listener.
     */
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("web_url");
        if (url.contains("v1/redirectInsureProductListLink") || url.contains("v1/redirectInsurePageLink")){
            iv_Share.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.GONE);
            iv_Share.setOnClickListener(this);
            // The share click builds LocalShareData from showConfig, the intent's goodsCode and
            // the current page URL, and then opens WXShareDialog.
            RxViewUtils.rxClick(iv_Share).subscribe(new Action1<View>() {
                @Override
                public void call(View view) {

                    if (showConfig == null){
                        Toast.makeText(WebViewHasTitleActivity.this, "分享要素缺失,暂不可分享", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LocalShareData localShareData = new LocalShareData();
                    localShareData.setDesc(showConfig.getDesc());
                    if (intent.getStringExtra("goodsCode") != null){
                        localShareData.goodsCode =  intent.getStringExtra("goodsCode");
                    }
                    // needPoster is set to the string literal shown whenever the page URL contains
                    // "includePoster". appLocalShare applies the same rule.
                    if (url.contains("includePoster")){
                        localShareData.needPoster =  "Ture";
                    }

                    if (!TextUtils.isEmpty(showConfig.getShareLink()) && showConfig.getShareLink().startsWith("http")) {
                        if (AppBuildConfig.isHuarunApp()){
                            localShareData.setLink(showConfig.getShareLink()+"&callbackUrl="+ URLEncoder.encode(webView.getUrl()));
                        } else {
                            localShareData.setLink(showConfig.getShareLink());
                        }
                    } else {
                        localShareData.setLink(webView.getUrl());
                    }

                    // 华润需要去掉链接上的cpsAgent参数并转换到baodan100
                    if (AppBuildConfig.isHuarunApp()
                            && localShareData.getLink() != null
                            && (localShareData.getLink().contains("insurancePlan#/custom/plan")
                            || localShareData.getLink().contains("InsurancePlan#/custom/plan"))) {
                        // This local url shadows the field, so only the share link is edited. The
                        // host swap uses replaceAll, so the dots in the pattern are regex
                        // wildcards.
                        String url = localShareData.getLink();
                        url = removeParam(url, "cpsAgent");
                        url = url.replaceAll("m.niubao100.com", "m.baodan100.com");
                        localShareData.setLink(url);
                    }
                    localShareData.setTitle(showConfig.getTitle());
                    // getImage() is preferred, and getImg() is used only when getImage() is null.
                    localShareData.setImg(showConfig.getImage() == null ? showConfig.getImg(): showConfig.getImage());
                    WXShareDialog shareDialog = new WXShareDialog(WebViewHasTitleActivity.this, localShareData);
                    shareDialog.show();
                }
            });
        }else {
            tvClose.setVisibility(View.VISIBLE);
            iv_Share.setVisibility(View.GONE);
            tvClose.setOnClickListener(this);
        }
    }

    /**
     * 移除url中的参数.
     */
    public static String removeParam(String url, String... name) {

        // Each name is used as a regex that removes "name=value" together with one preceding "&".
        // For example removeParam("a?x=1&cpsAgent=9&y=2", "cpsAgent") gives "a?x=1&y=2", while a
        // leading parameter such as "a?cpsAgent=9&y=2" gives "a?&y=2".
        for (String n : name) {
            url = url.replaceAll("&?" + n + "=[^&]*", "");
        }
        return url;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Back asks the page first, and close finishes at once. Exam and course URLs return RESULT_OK
     * with callback "cbname" to the caller in both cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_web_back:
                // A null URL or the payment-success page finishes without asking the page. The
                // tracking call is made here because this return skips the one at the end.
                if (webView.getUrl() == null || webView.getUrl().contains("#/page/policy/policyPayState/true")){
                    finish();
                    DSLXflowAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String name = AppBuildConfig.isHuarunApp() ? "saveAlert" : "saveAlert";
                // invokeBackMethod runs the page's "saveAlert" (both branches give the same name).
                // Only a null or "null" reply lets native code go back in history or finish; any
                // other reply means the page handled back itself.
                webView.invokeBackMethod(name, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        ZALog.d(TAG, "onReceiveValue: " + value);
                        if (value == null || value.equals("null")) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                if (url.contains("mobile/exam/home") || url.contains("mobile/course")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("callback", "cbname");
                                    WebViewHasTitleActivity.this.setResult(Activity.RESULT_OK, intent);
                                }
                                finish();
                            }
                        }
                    }
                });
                break;
            case R.id.iv_web_close:
            case R.id.tv_web_close:
                if (url.contains("mobile/exam/home") || url.contains("mobile/course")) {
                    Intent intent = new Intent();
                    intent.putExtra("callback", "cbname");
                    WebViewHasTitleActivity.this.setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * super runs first, then the receiver is unregistered and the WebView destroyed. webView is
     * null-checked for the case where setup never finished.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * PermissionsManager must see every result, or the PermissionListener callbacks used
     * throughout the activity are never invoked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Chrome client that sends face-verify events to its WBH5FaceWebChromeClient parent and
     * handles titles, progress, file inputs, fullscreen video and camera or microphone requests
     * for everything else.
     */
    class MyWebChromeClient extends WBH5FaceWebChromeClient {
        private IVideoDelegate videoDelegate;
        public MyWebChromeClient(WBH5FaceVerifySDKActivity mActivity) {
            super(mActivity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.d(TAG, "onReceivedTitle() called with: view = [" + view + "], title = [" + title + "]");
            super.onReceivedTitle(view, title);
            // Image URLs keep the decoded file name that onLoad set. Any title containing "http"
            // is skipped so that a URL-like title never replaces the bar text.
            if (isPicUrl()) return;
            if (!title.contains("http")) {
                tvTitle.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress goes only to ZAWebView's own loading indicator. super is not called.
            if (view instanceof ZAWebView) {
                ZAWebView v = (ZAWebView) view;
                v.updateLoadingProgress(newProgress);
            }
        }

        /**
         * Turns accept values into MIME types MimeTypeMap knows, dropping duplicates. A single
         * comma-joined entry is split first, so [".jpg,.png"] becomes ["image/jpeg", "image/png"].
         * A plain MIME type is kept only if MimeTypeMap maps it to an extension.
         */
        private List<String> extractValidMimeTypes(String[] mimeTypes) {
            List<String> results = new ArrayList<String>();

            // 兼容accept字符串中以逗号分隔的情况
            List<String> mimes = null;
            if (mimeTypes.length == 1 && mimeTypes[0].contains(",")) {
                mimes = Arrays.asList(mimeTypes[0].split(","));
            } else {
                mimes = Arrays.asList(mimeTypes);
            }

            // 这里需要将扩展名(.jpg之类)转换为类型，否则点击的时候是置灰的
            MimeTypeMap mtm = MimeTypeMap.getSingleton();

            for (String mime : mimes) {
                if (mime != null && mime.trim().startsWith(".")) {
                    String extensionWithoutDot = mime.trim().substring(1);
                    String derivedMime = mtm.getMimeTypeFromExtension(extensionWithoutDot);
                    if (derivedMime != null && !results.contains(derivedMime)) {
                        results.add(derivedMime);
                    }
                } else {
                    if (mtm.getExtensionFromMimeType(mime) != null && !results.contains(mime)) {
                        results.add(mime);
                    }
                }
            }
            return results;
        }


        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            try {
                Log.d(TAG, "onShowFileChooser() called with: fileChooserParams.acceptTypes = [" + Arrays.toString(fileChooserParams.getAcceptTypes()) + "], fileChooserParams.isCaptureEnabled = [" + fileChooserParams.isCaptureEnabled() + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Face-verify choosers go to the parent client. For all others the callback is kept,
            // camera and storage permission is requested, and true is returned because this
            // activity now owns the callback.
            if (isNewH5SDK() && isTencentH5FaceVerify(webView, filePathCallback, fileChooserParams)) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            uploadMessageAboveL = filePathCallback;

            PermissionsManager.getInstance().requestPermission(WebViewHasTitleActivity.this, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                @Override
                public void permissionGranted() {

                    ZALog.d(TAG, "permissionGranted: 11111");

                    // 腾讯人脸识别录制视频
                    if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, WebViewHasTitleActivity.this, fileChooserParams)) {
                         return;
                    }

                    ZALog.d(TAG, "permissionGranted: 222222");
                    fileChooserParam = fileChooserParams;
                    // Only the first accept type drives the choice. An extension such as ".png" is
                    // converted to "image/png" so that handleOpenFileChooser's "image" prefix test
                    // can match.
                    acceptType = fileChooserParams.getAcceptTypes().length == 0? null: fileChooserParams.getAcceptTypes()[0];
                    Log.d(TAG,  "permissionGranted: acceptType " + acceptType);
                    if (acceptType != null && acceptType.startsWith(".")) {
                        List<String> accValid = extractValidMimeTypes(fileChooserParams.getAcceptTypes());
                        if (accValid.size() > 0) {
                            acceptType = accValid.get(0);
                        }
                    }
                    capture =  fileChooserParams.isCaptureEnabled()? "camera" : null;

                    handleOpenFileChooser();
                }

                @Override
                public void permissionDenied() {

                    ZALog.d(TAG, "permissionGranted: 222222");

                    Toast.makeText(WebViewHasTitleActivity.this, "请赋予相机权限!", Toast.LENGTH_SHORT).show();
                    // Answering with null on denial releases the page's file input instead of
                    // leaving it waiting.
                    receviveUploadMessage(null);
                }
            });
            return true;
        }

        /**
         * A "video" prefix opens camera capture, an "image" prefix opens the picker, and any other
         * type is answered with null at once.
         */
        private void handleOpenFileChooser() {
            if (acceptType.startsWith("video")) {
                //拍摄视频
                openVideoSelectActivity();
            } else if (acceptType.startsWith("image")) {
                openImageSelectActivity(getOpenFileAction());
            } else {
                //不支持的上传类型
                uploadMessageAboveL.onReceiveValue(null);
            }
        }

        /**
         * 打开图片选择（带拍照）
         */
        private void openImageSelectActivity(String action) {
            // Opens a single-select picker with a camera entry. The result arrives as
            // RESULT_SELECT_IMAGE_FILE_CHOOSER and only its first path is returned to the page.
            ImagePicker.getInstance().setShowCamera(true);
            ImagePicker.chooisePicture(WebViewHasTitleActivity.this, RESULT_SELECT_IMAGE_FILE_CHOOSER, false, false);
        }

        /**
         * 拍摄视频，并直接获取视频文件
         */
        private void openVideoSelectActivity() {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Capture is limited to 5 seconds (MediaStore measures this in seconds). The returned
            // content URI is passed straight to the file input under REQ_CAPTURE_VIDEO.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
            startActivityForResult(intent, REQ_CAPTURE_VIDEO);
        }

        /**
         * 根据accept和capture获取打开文件的方式
         */
        private String getOpenFileAction() {
            // Empty accept gives GET_ALL, accept without capture gives GET_GALLERY, and accept
            // with capture gives GET_CAPTURE. For example "image/png" with capture "camera" gives
            // ACTION_IMAGE_GET_CAPTURE.
            String action = AppConstant.ACTION_IMAGE_GET_ALL;
            if (TextUtils.isEmpty(acceptType)) {
                //不限制
                action = AppConstant.ACTION_IMAGE_GET_ALL;
            } else {
                if (TextUtils.isEmpty(capture)) {
                    //从拍照或图库选择图片
                    action = AppConstant.ACTION_IMAGE_GET_GALLERY;
                } else {
                    //capture则表示该文件可以直接使用capture获取相机
                    action = AppConstant.ACTION_IMAGE_GET_CAPTURE;
                }
            }
            return action;
        }


        /**
         * 视频全屏播放时的回调方法
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The parent is called first, then the video delegate with orientation 0. The delegate
            // is null-checked because setVideoDelegate is separate from construction.
            Log.i(TAG, "onShowCustomView~");
            super.onShowCustomView(view, callback);
            if (videoDelegate != null) {
                videoDelegate.onShowCustomView(view, 0, callback);
            }
        }


        /**
         * Same forwarding as above, but the page's requested orientation is passed on.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            Log.i(TAG, "onShowCustomView2~");
            super.onShowCustomView(view, requestedOrientation, callback);
            if (videoDelegate != null) {
                videoDelegate.onShowCustomView(view,requestedOrientation, callback);
            }
        }

        /**
         * 视频播放退出全屏会被调用的
         */
        @Override
        public void onHideCustomView() {
            // The delegate is told to leave fullscreen after the parent has handled it.
            Log.i(TAG, "onHideCustomView~");
            super.onHideCustomView();
            if (videoDelegate != null) {
               videoDelegate.onHideCustomView();
            }
        }

        /**
         * Face-verify requests go to the parent. For the rest, each WebView resource is mapped to
         * an Android permission, and any resource other than video or audio capture denies the
         * whole request at once.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            //人脸识别需要
            if (isNewH5SDK() && isTencentH5FaceVerify(request)) {
                super.onPermissionRequest(request);
                return;
            }

            String[] resources = request.getResources();

            for (String p : resources) {
                Log.d(TAG, "onPermissionRequest() called with: request = [" + p + "]");
            }

            // Positions in this array match positions in the resources array, so [VIDEO_CAPTURE,
            // AUDIO_CAPTURE] becomes [CAMERA, RECORD_AUDIO].
            String[] permissions = new String[request.getResources().length];
            for (int i = 0; i < request.getResources().length; i++) {
                if (request.getResources()[i].equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    permissions[i] = Manifest.permission.CAMERA;
                } else if (request.getResources()[i].equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    permissions[i] = Manifest.permission.RECORD_AUDIO;
                } else {
                    request.deny();
                    return;
                }
            }

            for (String p : permissions) {
                Log.d(TAG, "onPermissionRequest()2 called with: request = [" + p + "]");
            }

            PermissionsManager.getInstance().requestPermission(WebViewHasTitleActivity.this, permissions, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    // Granting the runtime permissions grants every resource the page asked for.
                    request.grant(request.getResources());
                }

                @Override
                public void permissionDenied() {
                    request.deny();
                }
            });
        }

        /**
         * Has to be called before fullscreen video for the delegate to be used. initView does this
         * right after construction.
         */
        public void setVideoDelegate(IVideoDelegate videoDelegate) {
            this.videoDelegate = videoDelegate;
        }
    }

    /**
     * Receives the page's named calls through ZAWebView. Each method either acts at once or starts
     * an activity whose result onActivityResult sends back into the page.
     */
    class WebviewJsInvoke implements ZAWebView.webViewJavaScriptCallback {

        /**
         * A child instance is opened with REQ_NEWWEBIEW. When it returns with data, this page's
         * fkq_BackHandle is run. The title argument is not passed on.
         */
        @Override
        public void openWebViewForResult(String title, String url) {
            Intent jsIntent = new Intent(WebViewHasTitleActivity.this, WebViewHasTitleActivity.class);
            jsIntent.putExtra("web_url", url);
            WebViewHasTitleActivity.this.startActivityForResult(jsIntent, REQ_NEWWEBIEW);

        }

        /**
         * After camera permission, a capture activity is asked to save to a timestamped file in
         * the external cache. The REQ_TAKE_PHOTO_CODE_YANGGUANG result goes to the page's
         * getNewAImage. A denial does nothing.
         */
        @Override
        public void startCapture() {

            PermissionsManager.getInstance().requestPermission(WebViewHasTitleActivity.this, new String[] { Manifest.permission.CAMERA }, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    Intent i = new Intent(AppConstant.ACTION_IMAGE_GET_CAPTURE);
                    i.putExtra("crop", false);
                    i.putExtra("type", "FeedBack");
                    i.putExtra("path", AppEnv.instance.getExternalCacheDirectoryPath() + File.separator + System.currentTimeMillis() + "photo.jpg");
                    startActivityForResult(i, REQ_TAKE_PHOTO_CODE_YANGGUANG);
                }

                @Override
                public void permissionDenied() {

                }
            });
        }

        /**
         * The receiver is registered for the WeChat result action before the share so the outcome
         * reaches shareCallBack. Image shares treat a non-URL link as base64. Link shares use the
         * fetched thumbnail, falling back to the launcher icon. All go to the chat scene.
         */
        @Override
        public void shareWXForFriend(LocalShareData localShareData) {
            Log.d(TAG, ": " + localShareData.toString());
            LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            IntentFilter filter = new IntentFilter(AppConstant.WECHAT_PAY_RESULT_ACTION);
            mBroadcastManager.unregisterReceiver(mReceiver);
            mBroadcastManager.registerReceiver(mReceiver, filter);

            shareCallBack = localShareData.cbname;
            WXShareUtil wxShare = WXShareUtil.getInstance(getApplicationContext());
            if ("image".equals(localShareData.type)) {
                if (!StringUtils.isUrlPrefix(localShareData.link)) {
                    Bitmap bitmap = ImageUtil.base64ToBitmap(localShareData.link);
                    wxShare.sharePic(bitmap, SendMessageToWX.Req.WXSceneSession);
                } else {
                    FrescoUtil.getBitmapByUrl(localShareData.link, WebViewHasTitleActivity.this, new FrescoUtil.GetBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            wxShare.sharePic(bitmap, SendMessageToWX.Req.WXSceneSession);
                        }

                        @Override
                        public void onFail() {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            wxShare.sharePic(bitmap, SendMessageToWX.Req.WXSceneSession);
                        }
                    });
                }
            } else {
                if (TextUtils.isEmpty(localShareData.img)) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, SendMessageToWX.Req.WXSceneSession);
                } else {
                    FrescoUtil.getBitmapByUrl(localShareData.img, WebViewHasTitleActivity.this, new FrescoUtil.GetBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, SendMessageToWX.Req.WXSceneSession);
                        }

                        @Override
                        public void onFail() {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            wxShare.shareUrl(localShareData.link, localShareData.title, localShareData.productId, bitmap, localShareData.desc, SendMessageToWX.Req.WXSceneSession);
                        }
                    });
                }
            }
        }

        /**
         * Goes back in page history while possible, otherwise finishes.
         */
        @Override
        public void goBack() {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

        }

        @Override
        public void openNewWebForShare(ShowConfig showConfig) {
            String infix = "";
            if (AppBuildConfig.isHuarunApp() && WebViewFragment.isAppH5Url(showConfig.getLink())){
                infix = (showConfig.getLink().contains("?") ? "&" : "?") + "token=" + UserProfile.getUserProfile().getToken();
            }
            Intent intent = new Intent(WebViewHasTitleActivity.this, WebViewHasTitleActivity.class);
            intent.putExtra("web_url", showConfig.getLink() + infix);
            intent.putExtra("showConfig", showConfig);
            intent.putExtra("goodsCode", showConfig.getGoodsCode());
            startActivity(intent);
        }

        /**
         * The same receiver is registered for both the WeChat result action and "appLogout". An
         * "appLogout" broadcast without the result extra reads -100 and is reported to
         * shareCallBack as "failed".
         */
        @Override
        public void appLocalShare(LocalShareData data) {
            LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            IntentFilter filter = new IntentFilter(AppConstant.WECHAT_PAY_RESULT_ACTION);
            IntentFilter logoutFilter = new IntentFilter("appLogout");
            mBroadcastManager.unregisterReceiver(mReceiver);
            mBroadcastManager.registerReceiver(mReceiver, filter);
            mBroadcastManager.registerReceiver(mReceiver, logoutFilter);

            shareCallBack = data.cbname;
            if (url.contains("includePoster")){
                data.needPoster =  "Ture";
            }
            WXShareDialog wxShareDialog = new WXShareDialog(WebViewHasTitleActivity.this, data);
            wxShareDialog.show();

        }

        /**
         * Opens the main screen's index "1" with the page's param, clearing activities above it.
         * NEW_TASK is needed because navigation uses the application context.
         */
        @Override
        public void jumpProduct(String param) {
            ARouter.getInstance().build("/main/index")
                    .withString("index","1")
                    .withString("param",param)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getApplicationContext());
        }

        /**
         * INVISIBLE keeps the bar's layout space when it is hidden.
         */
        @Override
        public void showAppLocalProgress(boolean show) {
            if (show){
                progressbar.setVisibility(View.VISIBLE);
            } else {
                progressbar.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The result returns under REQ_CHOOSE_PHOTO_CODE_YANGGUANG. Only the first chosen image is
         * converted and sent to the callback.
         */
        @Override
        public void userPhotos(String callback, String limit) {
            Log.i(TAG, "userPhotos:" + callback + "---" + limit);
            choosePictureCallback = callback;
            photoLimit = limit;
            ImagePicker.chooisePicture(WebViewHasTitleActivity.this, REQ_CHOOSE_PHOTO_CODE_YANGGUANG, false, false);//打开相册
        }

        /**
         * Either way the page's callback gets a map with success and message, and failure also
         * includes code. Only on success is MainActivity opened with the "logout" flag, clearing
         * the activities above it.
         */
        @Override
        public void appLogout(String callback) {
            BaoaApi.getInstance().getUserApi().userLogout(new HttpResponseListener<String>() {

                @Override
                public void onResponse(String response) {
                    Toast.makeText(WebViewHasTitleActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                    Map<String, Object> result = new HashMap();
                    result.put("success", true);
                    result.put("message", response);
                    webView.invokeJsMethod(callback, result);
                    Intent intent = new Intent(WebViewHasTitleActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("logout",true);
                    startActivity(intent);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toast.makeText(WebViewHasTitleActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                    Map<String, Object> result = new HashMap();
                    result.put("success", false);
                    result.put("message", msg);
                    result.put("code", errorCode);
                    webView.invokeJsMethod(callback, result);
                }
            });
        }

        /**
         * The image is saved through DonwloadSaveImg only after storage permission is granted. A
         * denial does nothing.
         */
        @Override
        public void downloading(String url) {
            PermissionsManager.getInstance().requestPermission(WebViewHasTitleActivity.this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    DonwloadSaveImg.donwloadImg(WebViewHasTitleActivity.this, url);
                }

                @Override
                public void permissionDenied() {
                }
            });
        }

        @Override
        public void jumpSignResult() {
            Intent intent = new Intent(WebViewHasTitleActivity.this, SignResultActivity.class);
            intent.putExtra("isSigned", false);
            startActivity(intent);
        }

        /**
         * The menu module is opened before finishing. A non-empty cbname becomes the "callback"
         * extra of a RESULT_OK result, so a caller using REQ_NEWWEBIEW runs fkq_BackHandle.
         */
        @Override
        public void closeWebview(String cbname,MenuEntry menuEntry) {

            Log.d(TAG, ":closeWebview ");
            if (menuEntry != null) {
                MenuContrall.INSTANCE.openModule(WebViewHasTitleActivity.this, menuEntry);
            }
            if (cbname != null && !"".equals(cbname)) {
                Intent intent = new Intent();
                intent.putExtra("callback", cbname);
                WebViewHasTitleActivity.this.setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }

        /**
         * Uses the same PDFActivity extras as the ".pdf" interception in MyWebviewClient.
         */
        @Override
        public void openPDFWithUrl(String title, String url) {
            showPPT(url, title);
        }

        /**
         * Opens a plain child instance without a result. title, showProgress and closeable are not
         * passed on.
         */
        @Override
        public void openWebView(String title,String url,String showProgress,boolean closeable) {
            Intent jsIntent = new Intent(WebViewHasTitleActivity.this, WebViewHasTitleActivity.class);
            jsIntent.putExtra("web_url", url);
            WebViewHasTitleActivity.this.startActivity(jsIntent);
        }

        /**
         * The picked contacts come back under REQ_IMPORT_CUSTOMER and are sent only on RESULT_OK.
         */
        @Override
        public void getContacks(String callback) {
            importCustomerCallback = callback;
            Intent intent = new Intent(WebViewHasTitleActivity.this, ImportContactsActivity.class);
            WebViewHasTitleActivity.this.startActivityForResult(intent, REQ_IMPORT_CUSTOMER);
        }

        @Override
        public void showNavShadow(boolean show) {

        }

        /**
         * 跳转ppt的显示界面
         */
        void showPPT(String url, String title) {

            // PDFActivity takes the document address in "ppt_content_str" and the heading in
            // "ppt_title".
            Intent intent = new Intent(WebViewHasTitleActivity.this, PDFActivity.class);
            intent.putExtra("ppt_content_str", url);
            intent.putExtra("ppt_title", title);
            startActivity(intent);
        }

        /**
         * All downloads start at once. Progress appears at index 0 and is hidden, with the JS
         * callback and toast, only when the last-indexed image arrives, even if earlier ones are
         * still loading. Any failure hides progress. An empty list does nothing and never calls
         * the callback.
         */
        @Override
        public void downloadImgs(ArrayList<String> urls, String cbname) {

            for (int index = 0; index < urls.size(); index++) {
                if (index == 0) {
                    showAppLocalProgress(true);
                }
                final int finalI = index;
                FrescoUtil.getBitmapByUrl(urls.get(index), WebViewHasTitleActivity.this, new FrescoUtil.GetBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // 保存到相册
                        try {
                            // getExternalCacheDir can return null. That error, and any save
                            // failure, is caught and shown as a toast while the loop continues.
                            com.minofen.appbasemodule.utils.ImageUtil.saveImageToGallery(WebViewHasTitleActivity.this, bitmap, getExternalCacheDir().getAbsolutePath() + "/moment");
                        } catch (Exception e) {
                            Toast.makeText(WebViewHasTitleActivity.this, "保存到相册失败!", Toast.LENGTH_SHORT).show();
                        }
                        if (finalI == urls.size() - 1) {
                            showAppLocalProgress(false);
                            webView.invokeJsMethod(cbname);
                            Toast.makeText(WebViewHasTitleActivity.this, "保存到相册成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail() {
                        showAppLocalProgress(false);
                    }
                });
            }
        }

        /**
         * A "link" type only flashes the progress bar and returns. Every other type treats link as
         * an image URL and shares the fetched bitmap to the timeline scene.
         */
        @Override
        public void shareWXMoments(String type, String link) {
            showAppLocalProgress(true);
            if (type.equals("link")) {
                showAppLocalProgress(false);
                return;
            }
            FrescoUtil.getBitmapByUrl(link, WebViewHasTitleActivity.this, new FrescoUtil.GetBitmapListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    showAppLocalProgress(false);
                    WXShareUtil.getInstance(WebViewHasTitleActivity.this).sharePic(bitmap, SendMessageToWX.Req.WXSceneTimeline);
                }

                @Override
                public void onFail() {

                    showAppLocalProgress(false);
                    Toast.makeText(WebViewHasTitleActivity.this, "分享失败!", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * The launch intent is used only to find WeChat's main component. A fresh MAIN/LAUNCHER
         * intent with NEW_TASK then starts it, and a toast shows if the app is absent.
         */
        @Override
        public void openWeiXin() {
            Intent lan = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (lan == null) {
                Toast.makeText(WebViewHasTitleActivity.this, "应用未找到", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(lan.getComponent());
            startActivity(intent);
        }

        /**
         * On Q or later, when targetSdk is also Q or later, a MediaStore entry is created and
         * filled, and false is returned if the insert fails. Otherwise the file is copied to
         * DCIM/Camera under pathToAlbum; an existing target returns true without copying, and a
         * failed copy returns false. Both paths end with a media-scan broadcast.
         */
        public boolean saveVideoToAlbumIfNeed(String path, String pathToAlbum) {

            File file = new File(path);
            Uri fileUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.TITLE, file.getName());
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");

                ContentResolver resolver = getContentResolver();
                Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (videoUri == null) {
                    return false;
                }


                try {
                    OutputStream out = getContentResolver().openOutputStream(videoUri);
                    copyFile(path, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileUri = videoUri;
            } else {
                String targetPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + pathToAlbum;
                File targetFile = new File(targetPath);
                if (targetFile.exists()) {
                    return true;
                }

                // mkdir creates only the last missing directory level, so the DCIM folder itself
                // must already exist.
                String parent = targetPath.substring(0, targetPath.lastIndexOf("/"));
                File parentFile = new File(parent);
                if (!parentFile.exists()) {
                    parentFile.mkdir();
                }

                try {
                    boolean success = copyFile(path, new FileOutputStream(targetPath));
                    if (!success) {
                        return false;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                fileUri = Uri.fromFile(targetFile);
            }

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            scanIntent.setData(fileUri);
            sendBroadcast(scanIntent);
            return true;
        }

        /**
         * Returns true only when the source exists and the whole copy finishes, in which case both
         * streams are closed. A missing source or any exception returns false.
         */
        public boolean copyFile(String oldPath, OutputStream out) {
            int bytesum = 0;
            int byteread = 0;
            try {
                File oldfile = new File(oldPath);
                if (oldfile.exists()) { // 文件存在时
                    InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        out.write(buffer, 0, byteread);
                    }
                    inStream.close();
                    out.close();
                    return true;
                } else {
                    Log.w(TAG, String.format("文件(%s)不存在。", oldPath));
                }
            } catch (Exception e) {
                Log.e(TAG, ("复制单个文件操作出错"));
                e.printStackTrace();
            }
            return false;
        }

        /**
         * The page callback is invoked and progress hidden before the video is copied to the
         * album, under a name of "baoa" plus the current millis plus ".mp4".
         */
        @Override
        public void downloadVideo(String param, String cbName) {
            showAppLocalProgress(true);
            DownloadManager.getInstance().downloadVideo(param, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    ZALog.d(TAG, "onDownloadSuccess: " + filePath);

                    webView.invokeJsMethod(cbName);
                    showAppLocalProgress(false);
                    saveVideoToAlbumIfNeed(filePath, "baoa" + System.currentTimeMillis() + ".mp4");
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    e.printStackTrace();
                    showAppLocalProgress(false);
                    Toast.makeText(WebViewHasTitleActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Each URL is wrapped as a UserViewInfo in its original order, so param.getIndex() selects
         * the starting image with a numeric indicator.
         */
        @Override
        public void previewImgs(PreviewImagesParam param) {
            List<UserViewInfo> userViewInfos = new ArrayList<>();
            for (int i = 0; i < param.getUrls().size(); i++) {
                userViewInfos.add(new UserViewInfo(param.getUrls().get(i)));
            }

            GPreviewBuilder.from(WebViewHasTitleActivity.this)
                    .setData(userViewInfos)
                    .setUserFragment(UserFragment.class)
                    .setCurrentIndex(param.getIndex())
                    .setSingleFling(false)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        }

        @Override
        public void previewVideo(String param) {
            Intent intent = new Intent(WebViewHasTitleActivity.this, VideoPlayerDetailedActivity.class);
            intent.putExtra("url", param);
            startActivity(intent);
        }

        /**
         * Copies the page's text as plain-text clip data and confirms it with a toast.
         */
        @Override
        public void copyToClipboard(String param) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", param);
            cm.setPrimaryClip(mClipData);

            Toast.makeText(WebViewHasTitleActivity.this, "文字已拷贝到粘贴板！", Toast.LENGTH_SHORT).show();
        }

        /**
         * The WeCom API is created and registered with SCHEMA on first use and reused for later
         * shares. Each link carries the app's package, name, APPID and AGENTID.
         */
        @Override
        public void shareWXWorkForLink(LocalShareData localShareData) {

            if (iwwapi == null) {
                iwwapi = WWAPIFactory.createWWAPI(WebViewHasTitleActivity.this);
                iwwapi.registerApp(SCHEMA);
            }

            WWMediaLink link = new WWMediaLink();
            link.thumbUrl = localShareData.getImg();
            link.webpageUrl = localShareData.getLink();
            link.title = localShareData.title;
            link.description = localShareData.desc;

            // 应用的包名和应用的名称
            link.appPkg = getPackageName();
            link.appName = getString(R.string.app_name);
            link.appId = APPID;
            link.agentId = AGENTID;
            iwwapi.sendMessage(link);
        }

        /**
         * The progress dialog blocks the screen until the PDF download succeeds or fails, and is
         * dismissed in both cases. The share URL is decoded before download.
         */
        @Override
        public void downloadFileForShare(LocalShareData shareData) {
            final ProgressDialog dialog = ProgressDialog.show(WebViewHasTitleActivity.this, "正在导出文件...", "正在导出文件，请稍后...", true);
            String url = Uri.decode(shareData.url);
            DownloadManager.getInstance().downloadPdf(url, new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    Log.d(TAG, "onDownloadSuccess() called with: filePath = [" + filePath + "]");
                    dialog.dismiss();
                    ShareFileUtils.shareFile(WebViewHasTitleActivity.this, filePath);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    Log.d(TAG, "onDownloadFailed() called with: e = [" + e + "]");
                    dialog.dismiss();
                }
            });
        }

        /**
         * The scanner's "result" extra is passed to the page's getScanValue under REQ_ZXING_SCAN.
         */
        @Override
        public void openScan() {
            PermissionsManager.getInstance().requestPermission(WebViewHasTitleActivity.this, new String[] { Manifest.permission.CAMERA }, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    Intent i = new Intent(WebViewHasTitleActivity.this, ZXingScanActivity.class);

                    startActivityForResult(i, REQ_ZXING_SCAN);
                }

                @Override
                public void permissionDenied() {

                    Log.d(TAG, "CAMERA permissionDenied() called");
                }
            });

        }
    }

    /**
     * PermissionsManager sees every result first. Video capture is handled before the null check
     * so a cancelled recording still answers the file input with null. With no data, only the
     * image file chooser is answered and every other request is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        super.onActivityResult(requestCode, resultCode, data);
        PermissionsManager.getInstance().handleOnActivityResult(this, requestCode);
        if (requestCode == REQ_CAPTURE_VIDEO) {
            receverUploadMessage(data == null ? null : data.getData());
            return;
        }
        if (data == null) {
            if (requestCode == RESULT_SELECT_IMAGE_FILE_CHOOSER) {
                receviveUploadMessage(null);
            }
            return;
        }
        if (requestCode == REQ_NEWWEBIEW) {
            String callback = data.getStringExtra("callback");
            Log.d(TAG, "  REQ_NEWWEBIEW    callback" + callback);
            // The child's "callback" extra is only logged. The page function run is always
            // fkq_BackHandle.
            webView.invokeJsMethod("fkq_BackHandle");
        } else if(requestCode == REQ_ZXING_SCAN) {
            String result = data.getStringExtra("result");
            webView.invokeJsMethod("getScanValue", result);
        } else if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;

        } else if (requestCode == RESULT_SELECT_IMAGE_FILE_CHOOSER) {
            ZALog.d(TAG, "onActivityResult: " + resultCode);
            // A picker closed without items answers the page's file input with null.
            if (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) == null) {
                receviveUploadMessage(null);
            } else {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                receviveUploadMessage(images.get(0).path);
            }
        }else if(requestCode == REQ_IMPORT_CUSTOMER) {
                ZALog.d(TAG, "onActivityResult: " + resultCode);
                // Contacts are wrapped in ZAWebView.Contacts and sent to the stored callback as
                // Gson JSON.
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ContactsEntity2> list = data.getParcelableArrayListExtra("list");
                    ZALog.d(TAG, "onActivityResult: " + list);
                    ZALog.d(TAG, "onActivityResult:importCustomerCallback " + importCustomerCallback);
                    ZAWebView.Contacts contacts = new ZAWebView.Contacts();
                    contacts.contacts = list;
                    webView.invokeJsMethod(importCustomerCallback, GsonUtil.gson.toJson(contacts));
                }
            } else if (requestCode == REQ_CHOOSE_PHOTO_CODE_YANGGUANG) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images == null) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first picked image goes through getZooOcrImg and bitmapToString before its
                // string is passed to the stored callback.
                String filepaath = ImageUtil.instance().getZooOcrImg(images.get(0).path);
                String fileSaveUrl = ImageUtil.bitmapToString(filepaath);
                webView.invokeJsMethod(choosePictureCallback, fileSaveUrl, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d(TAG, "onReceiveValue: " + value);
                    }
                });
            } else if (requestCode == REQ_TAKE_PHOTO_CODE_YANGGUANG) {
                String file = data.getStringExtra("file");
                String filepaath = ImageUtil.instance().getZooOcrImg(file);
                String fileSaveUrl = ImageUtil.bitmapToString(filepaath);
                // 调用js方法
                webView.invokeJsMethod("getNewAImage", fileSaveUrl, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d(TAG, "onReceiveValue: " + value);
                    }
                });
            } else if (requestCode == REQ_TAKE_PHOTO_CODE_GONGYIN) {
                // The photo path comes from the ImagePicker singleton that takePicture used. The
                // size test is in whole KB, so a 3,000,000-byte file is 2929 KB, over 2048, and is
                // compressed toward 1024 KB before encoding.
                if (ImagePicker.getInstance().getTakeImageFile() != null) {
                    try {
                        String path = ImagePicker.getInstance().getTakeImageFile().getAbsolutePath();
                        File f = new File(path);
                        Bitmap bitmp = BitmapFactory.decodeFile(path);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("count", 1);

                        if (f.length() / 1024 > 2048) {
                            Bitmap newBitmap = compressByQuality(bitmp, 1024L);
                            if (newBitmap != null) {
                                jsonObject.put("image", bitmapToBase64(newBitmap));
                            }
                        } else {
                            jsonObject.put("image", bitmapToBase64(bitmp));
                        }

                        // The result is pushed through the page's "acceptMultiImages" bridge
                        // handler, not the stored imageSelectCallBackFunction.
                        webView.callHandler("acceptMultiImages", jsonObject.toString(), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
                }

            } else if (requestCode == REQ_CHOOSE_PHOTO_CODE_GONGYIN) {
                try {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null && images.size() > 0) {
                        for (ImageItem i : images) {
                            String path = i.path;
                            File f = new File(path);
                            Bitmap bitmp = BitmapFactory.decodeFile(path);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Each image is sent in its own call, and each call carries count
                                // as the total selected, so the page can tell when all have
                                // arrived. Large images are compressed toward 50 KB.
                                jsonObject.put("count", images.size());
                                if (f.length() / 1024 > 2048) {
                                    jsonObject.put("image", bitmapToBase64(compressByQuality(bitmp, 50L)));
                                } else {
                                    jsonObject.put("image", bitmapToBase64(bitmp));
                                }
                                webView.callHandler("acceptMultiImages", jsonObject.toString(), new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
                }

            }

    }

    /**
     * Back mirrors the title-bar back button and returns true right away, so the system never
     * finishes the activity itself. Navigation happens later inside the page's saveAlert reply.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {

            if (webView.getUrl() == null) {
                finish();
                return true;
            }

            if (webView.getUrl().contains("#/page/policy/policyPayState/true")){
                finish();
                return true;
            }

            String name = AppBuildConfig.isHuarunApp() ? "saveAlert" : "saveAlert";
            webView.invokeBackMethod(name, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    ZALog.d(TAG, "onReceiveValue: " + value);
                    if (value == null || value.equals("null")) {
                        ZALog.d(TAG, "webView.canGoBack(): " + webView.canGoBack());
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            Log.d(TAG, "finish: ");
                            if (url.contains("mobile/exam/home") || url.contains("mobile/course")) {
                                Intent intent = new Intent();
                                Log.d(TAG, "finish: " + url);
                                intent.putExtra("callback", "cbname");
                                WebViewHasTitleActivity.this.setResult(Activity.RESULT_OK, intent);
                            }
                            finish();
                        }
                    }
                }
            });
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Intercepts navigation for bridge messages, payment and other app schemes, the face-auth link
     * and PDFs. For test builds only, it also proceeds past SSL errors and sets a debug
     * localStorage flag.
     */
    class MyWebviewClient extends ZAWebviewClient {

        /**
         * Persists across calls and changes only when a host test matches, so a value from an
         * earlier URL stays in place for a later payment URL that matches none.
         */
        String referer = "";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            ZALog.d(TAG, "shouldOverrideUrlLoading() called with: url = [" + url + "]");


            // Hosts are matched with contains in this order, and the first match sets referer.
            if (url.contains("baodan100")) {
                referer = "https://m.baodan100.com";
                Log.d(TAG, "shouldOverrideUrlLoading: isLeiGenApp baodan100   " + url);
            } else if (url.contains("www.yuque.com")) {
                referer = "https://www.yuque.com/books/share/placeholder";
            } else if (url.contains("baoinsurance")) {
                referer = "https://baoinsurance.com";
            } else if (url.contains("baoyun18")) {
                referer = "https://baoyun18.com";
                Log.d(TAG, "shouldOverrideUrlLoading: baoyun18 ");
            }  else if (url.contains("minofen.com")) {
                referer = "https://www.minofen.com";
            }  else if (url.contains("axa")) {
                referer = "https://pay.axa.cn";
            } else if (url.contains("mallu")) {
                // Tested before the plain "mall" test below because any URL containing "mallu"
                // also contains "mall".
                referer = "https://mallu.aig.com.cn";
            } else if (url.contains("mall")) {
                referer = "https://mall.aig.com.cn";
            } else if (url.contains("test-mobile.health.pingan.com")) {
                referer = "https://test-mobile.health.pingan.com";
            }else if (url.contains("waptest.huaguilife.cn")){
                referer = "https://waptest.huaguilife.cn";
            }else if (url.contains("wap.huaguilife.cn")){
                referer = "https://wap.huaguilife.cn";
            }



            if (url.startsWith("yy://return/")) {
                ((ZAWebView) view).handlerReturnData(url);
                return true;
            } else if (url.startsWith("wvjbscheme://")) {
                return true;
            } else if (url.startsWith("yy://")) {
                ((ZAWebView) view).flushMessageQueue();
                return true;
            } else if (url.startsWith("tel:")) {
                // Opens the dialer with the number filled in, not a direct call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // startsWith("alipay") also covers "alipays:". If no app can open it, a dialog
                // offers the download page.
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(view.getContext())
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    DSLXflowAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (url.contains("wx.tenpay.com")) {//判断是否包含微信支付链接
                Map<String, String> extraHeaders = new HashMap();         //加载需要验证的网址
                if (AppBuildConfig.isHuarunApp()) {
                    String decode;
                    try {
                        decode = Uri.decode(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decode = url;
                    }

                    try {
                        String redirectUrl = Uri.parse(decode).getQueryParameter("redirect_url");
                        String scheme = Uri.parse(redirectUrl).getScheme();
                        String domain = Uri.parse(redirectUrl).getHost();
                        referer = scheme + "://" + domain;
                        extraHeaders.put("Referer", referer);

                    } catch (Exception e) {
                        e.printStackTrace();
                        switch (AppBuildConfig.getBuildType()) {
                            case "huarun_sit":
                                extraHeaders.put("Referer", "https://sit-pay.example/pay");
                                break;
                            case "huarun_uat":
                                extraHeaders.put("Referer", "https://uat-pay.example/pay");
                                break;
                            case "huarun_dev":
                                extraHeaders.put("Referer", "https://uat-pay.example/pay");
                                break;
                            case "huarun_prd":
                                extraHeaders.put("Referer", "https://pay.example");
                                break;
                        }
                    }
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                else if (AppBuildConfig.isPaipaiApp()) {
                    if (AppBuildConfig.isTestBuildType()){
                        extraHeaders.put("Referer", "https://ssptest.pc.ehuatai.com");
                    }else{
                        extraHeaders.put("Referer", "https://ssp.pc.ehuatai.com");
                    }
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else {
                    // The remaining builds use the referer from the host tests. Only when it is
                    // empty is it taken from redirect_url, and then it is the host alone without a
                    // scheme.
                    if (TextUtils.isEmpty(referer)) {
                        try {
                            String decode;
                            try {
                                decode = Uri.decode(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                decode = url;
                            }
                            String redirectUrl = Uri.parse(decode).getQueryParameter("redirect_url");
                            referer = Uri.parse(redirectUrl).getHost();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                extraHeaders.put("Referer", referer);   //设置referer
                view.loadUrl(url, extraHeaders);
                return true;

            } else if (url.startsWith("sms:") || url.startsWith("weixin:") || url.startsWith("upwrp://")) {
                // These schemes are handed to whichever app claims them, with a toast when none
                // does.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebViewHasTitleActivity.this, "应用未找到", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                // With no mail app the link is silently consumed.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理邮件的应用时忽略
                }
                return true;
            } else if (url.startsWith("https://www.zetech.com/faceAuth")) {
                // Every query parameter is copied as a string into the Bundle for the identity
                // screen. greenChannel makes ARouter skip its interceptors.
                Uri sourceUri = Uri.parse(url);
                Set<String> queryParameterNames = sourceUri.getQueryParameterNames();
                Bundle data = new Bundle();
                for (String key : queryParameterNames) {
                    String value = sourceUri.getQueryParameter(key);
                    data.putString(key, value);
                }
                ARouter.getInstance().build("/sign/identity")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withString("url", url)
                        .withBundle("data", data).greenChannel().navigation(view.getContext());
                return true;
            } else if (url.endsWith(".pdf")) {
                // The title is the URL-decoded last segment, so ".../a%20b.pdf" gives "a b.pdf".
                // If decoding fails the PDF still opens without a title.
                Intent intent = new Intent(WebViewHasTitleActivity.this, PDFActivity.class);
                intent.putExtra("ppt_content_str", url);
                try {
                    String title = url.substring(url.lastIndexOf("/") + 1);
                    Log.d(TAG, "shouldOverrideUrlLoading: title " + title);
                    String titleDecode = URLDecoder.decode(title, "utf-8");
                    Log.d(TAG, "shouldOverrideUrlLoading: titleDecode " + titleDecode);
                    intent.putExtra("ppt_title", titleDecode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                return true;
            }
            Log.d(TAG, "shouldOverrideUrlLoading: false");
            // false lets the WebView load the URL itself.
            return false;
        }

        /**
         * Logs and then defers to ZAWebviewClient's handling of request-based navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], request = [" + request + "]");
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * Only logs the cookies stored for each resource URL and leaves loading to the parent.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.i(TAG, "shouldInterceptRequest~");
            Log.i(TAG, "getUrl:"+url);
            String cookies = CookieManager.getInstance().getCookie(url);
            Log.i(TAG, "cookies = " + cookies);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.d(TAG, "shouldInterceptRequest() called with: view = [" + view + "], request = [" + request.getUrl() + "]");
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (AppBuildConfig.isTestBuildType()) {
                handler.proceed();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * 页面加载完成，测试包开启eruda调试
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Release builds stop here. Test builds store 'active-eruda' = 'true' in the page's
            // localStorage after every page load.
            super.onPageFinished(view, url);

             if (!AppBuildConfig.isTestBuildType()) {
                 return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("window.localStorage.setItem(");
            sb.append("'active-eruda'");
            sb.append(",'");
            sb.append("true");
            sb.append("');");

            String localStorage = "window.localStorage",
                    setItem = "setItem",
                    erudaItem = "active-eruda",
                    storageValue = "true";
            StringBuilder sb2 = new StringBuilder();
            sb2.append("javascript:(function(){ var localStorage = ");
            sb2.append(localStorage);
            sb2.append(";localStorage.");
            sb2.append(setItem);
            sb2.append("('");
            sb2.append(erudaItem);
            sb2.append("','");
            sb2.append(storageValue);
            sb2.append("')})()");

            // evaluateJavascript runs the plain statement on KitKat and later. Older versions use
            // the javascript: URL form and then reload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript(sb.toString(), null);
            } else {
                view.loadUrl(sb2.toString());
                view.reload();
            }
        }
    }

    /**
     * After fine-location permission, the best enabled provider matching the criteria is chosen,
     * and then replaced by the first provider in getAllProviders that has a cached fix. Only
     * last-known locations are read; no new fix is requested.
     */
    private void startLocation() {
        PermissionsManager.getInstance().requestPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        Criteria criteria = new Criteria();
                        criteria.setAccuracy(Criteria.ACCURACY_FINE);
                        criteria.setAltitudeRequired(true);//设置是否需要海拔
                        criteria.setBearingRequired(true);//设置方位
                        criteria.setCostAllowed(true);//设置是否允许运营商收费
                        criteria.setPowerRequirement(Criteria.POWER_LOW);//设置对电源的需求
                        String provider = locationManager.getBestProvider(criteria, true);
                        List<String> privatelist = locationManager.getAllProviders();
                        for (String privates : privatelist) {
                            // If neither location permission is held, a toast is shown and the
                            // callback is never answered.
                            if (ActivityCompat.checkSelfPermission(WebViewHasTitleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WebViewHasTitleActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(WebViewHasTitleActivity.this, "请赋予定位权限!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Location locat = locationManager.getLastKnownLocation(privates);
                            if (locat != null) {
                                provider = privates;
                                break;
                            }
                        }
                        Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
                        if (location == null) {
                            // No cached fix on any provider yields code "0" and message "fail".
                            locationCallBackFunction.onCallBack("{\"code\":\"0\",\"message\":\"fail\"}");
                            return;
                        }
                        String adrs = LocationUtils.getAddress(WebViewHasTitleActivity.this, location);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("code","1");
                            json.put("message","success");
                            // LocationUtils.getAddress must return JSON object text. Otherwise the
                            // exception is caught and the page gets no reply.
                            json.put("data", new JSONObject(adrs));
                            locationCallBackFunction.onCallBack(json.toString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void permissionDenied() {
                        Toast.makeText(WebViewHasTitleActivity.this, "请赋予定位权限!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * bitmap转为base64
     */
    public String bitmapToBase64(Bitmap bitmap) {
        // Encodes at JPEG quality 100 into a "data:image/jpg;base64," URL. Base64.DEFAULT inserts
        // line breaks every 76 characters. An IOException returns the empty string.
        String result = "";
        ByteArrayOutputStream baos = null;
        try {

            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            byte[] bitmapByte = baos.toByteArray();
            result = "data:image/jpg;base64," + Base64.encodeToString(bitmapByte, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The second argument is passed through as the size limit in KB, not as a JPEG quality.
     */
    Bitmap compressByQuality(Bitmap src, Long quality) {
        return compressByQuality(src, quality, false);
    }

    /**
     * Returns null for a limit of zero or less. Otherwise it re-encodes at quality 100, 90, ...
     * down to 0, at most 11 passes, until the output fits the limit, and decodes the last
     * encoding. For example, with a limit of 1024 and sizes 1500, 1100 and 900 KB it stops at
     * quality 80.
     */
    Bitmap compressByQuality(Bitmap src, Long maxByteSize, Boolean recycle) {
        if (maxByteSize <= 0) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division in KB means up to 1023 extra bytes still count as within the limit.
        while (
                baos.toByteArray().length / 1024 > maxByteSize
                        && quality > 0) {
            baos.reset();
            quality -= 10;
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        if (recycle && (!src.isRecycled())) {
            src.recycle();
        }

        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }



    /**
     * An empty or null path becomes a null URI, which receverUploadMessage passes on as a
     * cancelled selection.
     */
    private void receviveUploadMessage(String path) {
        File file;
        file = TextUtils.isEmpty(path) ? null : new File(path);
        Uri uri = file != null ? Uri.fromFile(file) : null;
        receverUploadMessage(uri);
    }

    /**
     * Does nothing when no chooser is pending. Otherwise the callback is answered with null or a
     * one-element array and then cleared, so it can be answered only once.
     */
    private void receverUploadMessage(Uri uri) {
        if (uploadMessageAboveL == null) return;
        if (uri == null) {
            uploadMessageAboveL.onReceiveValue(null);
        } else {
            uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
        }
        uploadMessageAboveL = null;
    }

    /**
     * Black container for fullscreen content. Its onTouchEvent returns true, so touches that reach
     * it are consumed and never get to the views below.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Turns the share-result broadcast into a call to the page's shareCallBack, posted through a
     * Handler on the thread that received it.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            //根据结果回调js
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // A missing extra reads as -100. Any value other than ERR_OK, including that
                    // default, is reported as "failed".
                    int result = intent.getIntExtra(AppConstant.WECHAT_PAY_RESULT_EXTRA, -100);
                    if (result == BaseResp.ErrCode.ERR_OK) {
                        webView.invokeJsMethod(shareCallBack, "success");
                    } else {
                        webView.invokeJsMethod(shareCallBack, "failed");
                    }
                }
            });

        }
    }
}
