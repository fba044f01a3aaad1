/*
 * Extends the JsBridge web view with JavaScript objects that H5 pages call by name, plus the
 * analytics manager's bridge, and forwards each call to a host-supplied callback. Calls arrive on
 * the WebView's JavaScript thread. Each method parses its string argument there with org.json or
 * Gson, then dispatch posts the callback call to the main looper, dropping it while no callback is
 * set. In the other direction, invokeJsMethod and invokeBackMethod build a JS expression and
 * evaluate it on the main thread, optionally returning its result. A thin horizontal bar added as
 * a child view tracks page loading, and synCookies writes session cookies for a URL.
 */
package com.galravel.insurance.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.galravel.insurance.module.customer.bean.ContactsEntity2;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.ShowConfig;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.minofen.analytics.android.DSLXflowManager;
import com.minofen.appbasemodule.securety.PackageUtil;
import com.minofen.appbasemodule.utils.ZALog;
import com.minofen.appbasemodule.webview.LocalShareData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's web view: JsBridge's BridgeWebView plus the JS objects the H5 pages call
 * (AppJSInterface, Native, mobile_obj, dslxflowNative). Every call is handed, on the main thread,
 * to the {@link webViewJavaScriptCallback} of the screen that hosts the page.
 */
public class ZAWebView extends BridgeWebView {

    private static final String TAG = ZAWebView.class.getSimpleName();

    /** Whether the thin loading bar on top of the page is shown while a page loads. */
    private boolean showProgress = true;

    /**
     * Shared by every interface method, all of which run on the JavaScript thread; a single Gson
     * instance can be used from several threads.
     */
    private final Gson gson = new Gson();
    /**
     * Main-looper handler: every callback call and every evaluateJavascript goes through it,
     * because interface methods run on a background thread while the WebView and the host's views
     * belong to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    /**
     * Null until setWebViewShareCallback is called; while null, dispatch drops bridge calls.
     */
    private webViewJavaScriptCallback callback;

    public ZAWebView(Context context) {
        super(context);
        init(context);
    }

    public ZAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // JavaScript and the interface objects must be set up before a page loads, because objects
        // added with addJavascriptInterface become visible only to pages loaded after the call.
        getSettings().setJavaScriptEnabled(true);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // WebView.LayoutParams is the absolute kind, taking width, height, x and y: full width, 3
        // dp high, pinned at 0,0 so the bar overlays the top of the page.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(3), 0, 0));

        // Each object is registered under the JS name that its own getName returns.
        ZAJSInterface appInterface = new AppJSInterface();
        addJavascriptInterface(appInterface, appInterface.getName());
        YangGuangJsInterface nativeInterface = new NativeInterface();
        addJavascriptInterface(nativeInterface, nativeInterface.getName());
        KunlunJsInterface kunlunInterface = new KunlunInterface();
        addJavascriptInterface(kunlunInterface, kunlunInterface.getName());
        // Lets the analytics manager attach its own bridge to this view.
        DSLXflowManager.getInstance().androidJsbridge(this);
    }

    /**
     * Rounds dp to whole pixels: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, truncated to 8.
     */
    private int dip(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setWebViewShareCallback(webViewJavaScriptCallback callback) {
        // Replaces any earlier callback; the posted runnables read this field when they run, so a
        // call posted before a change reaches the new callback.
        this.callback = callback;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /** Called by the chrome clients with the page's loading progress (0-100). */
    public void updateLoadingProgress(int progress) {
        // The bar hides at 100 or above, or at any value when progress display is off; for
        // example, 40 shows the bar at 40 of its max of 100.
        if (!showProgress || progress >= 100) {
            progressBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    /** Puts the user's session on the cookies of {@code url}, so the H5 page is signed in; the token only on the app's H5 host. */
    public void synCookies(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Only pages on the app's own H5 host get the token; other hosts still get the OS and
        // version cookies.
        if (WebViewFragment.isAppH5Url(url)) {
            cookieManager.setCookie(url, "token=" + UserProfile.getUserProfile().getToken());
        }
        cookieManager.setCookie(url, "http_ostype=android");
        cookieManager.setCookie(url, "http_appVersion=" + PackageUtil.getAppVersion());
        // flush writes the cookies to storage now instead of waiting for the manager's periodic
        // sync.
        cookieManager.flush();
    }

    public void invokeJsMethod(String methodName) {
        invokeJsMethod(methodName, null, null);
    }

    public void invokeJsMethod(String methodName, String param) {
        invokeJsMethod(methodName, param, null);
    }

    public void invokeJsMethod(String methodName, Map<String, Object> params) {
        // The map becomes one JSON text, quoted again as a JS string literal, so the page receives
        // a string rather than an object: {a=1} arrives as "{\"a\":1}".
        invokeJsMethod(methodName, new JSONObject(params).toString(), null);
    }

    /** Calls the page's global function {@code methodName}, with {@code param} as its one string argument. */
    public void invokeJsMethod(String methodName, String param, ValueCallback<String> resultCallback) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        // JSONObject.quote escapes the argument into a JS string literal: method getScanValue with
        // param QR-1 runs getScanValue("QR-1"), and a null param runs getScanValue().
        String js = methodName + "(" + (param == null ? "" : JSONObject.quote(param)) + ")";
        evaluate(js, resultCallback);
    }

    /**
     * Asks the page whether it handles the back key itself: runs its function {@code methodName}
     * if the page has one; {@code resultCallback} gets "null" when the page has none or returns nothing.
     */
    public void invokeBackMethod(String methodName, ValueCallback<String> resultCallback) {
        // methodName is pasted in as raw code, so it must be a valid JS identifier or expression;
        // the typeof guard keeps a missing function from throwing.
        String js = "(function(){ if (typeof " + methodName + " === 'function') { return " + methodName + "(); } return null; })()";
        evaluate(js, resultCallback);
    }

    /** A page opened for a result was closed: calls back the function the opener named. */
    public void invokeJsByClose(String callbackName) {
        invokeJsMethod(callbackName);
    }

    private void evaluate(final String js, final ValueCallback<String> resultCallback) {
        ZALog.d(TAG, "evaluate: " + js);
        // Posted even when already on the main thread, so the script runs after the current
        // message; a non-null resultCallback receives the JSON-encoded result on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, resultCallback);
            }
        });
    }

    /** Runs a JS call on the main thread, where the host screen may touch views and start screens. */
    private void dispatch(Runnable call) {
        // The check happens when the call is posted; the runnable reads the callback field again
        // when it runs.
        if (callback == null) {
            ZALog.d(TAG, "no webViewJavaScriptCallback set, call dropped");
            return;
        }
        mainHandler.post(call);
    }

    private JSONObject json(String param) {
        // Malformed or null text yields an empty object, so the optString reads that follow return
        // null instead of throwing.
        try {
            return new JSONObject(param);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so both give Java null;
        // optString alone would return "" or "null".
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Each method parses its argument on the JavaScript thread before posting, so only parsed
     * values cross to the main thread; the raw param is ignored where the callback takes no data.
     */
    private class AppJSInterface extends ZAJSInterface {

        @Override
        @JavascriptInterface
        public void goback(String param) {
            dispatch(() -> callback.goBack());
        }

        @Override
        @JavascriptInterface
        public void closeWebview(String param) {
            JSONObject json = json(param);
            String cbname = optString(json, "cbname");
            // A present menuEntry object is turned back into text and parsed by Gson into a
            // MenuEntry; when it is absent, the callback gets null.
            JSONObject menu = json.optJSONObject("menuEntry");
            MenuEntry menuEntry = menu == null ? null : gson.fromJson(menu.toString(), MenuEntry.class);
            dispatch(() -> callback.closeWebview(cbname, menuEntry));
        }

        @Override
        @JavascriptInterface
        public void openNewWebForShare(String param) {
            ShowConfig showConfig = gson.fromJson(param, ShowConfig.class);
            dispatch(() -> callback.openNewWebForShare(showConfig));
        }

        @Override
        @JavascriptInterface
        public void previewVideo(String param) {
            dispatch(() -> callback.previewVideo(param));
        }

        @Override
        @JavascriptInterface
        public void previewImgs(String param) {
            PreviewImagesParam images = gson.fromJson(param, PreviewImagesParam.class);
            dispatch(() -> callback.previewImgs(images));
        }

        @Override
        @JavascriptInterface
        public void downloadVideo(String param) {
            DownLoadVideoParam video = gson.fromJson(param, DownLoadVideoParam.class);
            dispatch(() -> callback.downloadVideo(video.getUrl(), video.getCbname()));
        }

        @Override
        @JavascriptInterface
        public void importCustomers(String param) {
            // The raw param is the name of the page function that the picked contacts go back to,
            // for example onContacts.
            dispatch(() -> callback.getContacks(param));
        }

        @Override
        @JavascriptInterface
        public void openWeiXin(String param) {
            dispatch(() -> callback.openWeiXin());
        }

        @Override
        @JavascriptInterface
        public void shareWXWorkForLink(String param) {
            LocalShareData data = gson.fromJson(param, LocalShareData.class);
            dispatch(() -> callback.shareWXWorkForLink(data));
        }

        @Override
        @JavascriptInterface
        public void shareWXForFriend(String param) {
            LocalShareData data = gson.fromJson(param, LocalShareData.class);
            dispatch(() -> callback.shareWXForFriend(data));
        }

        @Override
        @JavascriptInterface
        public void shareWXForMoments(String param) {
            ShareWXMomentsParam moments = gson.fromJson(param, ShareWXMomentsParam.class);
            dispatch(() -> callback.shareWXMoments(moments.getType(), moments.getLink()));
        }

        @Override
        @JavascriptInterface
        public void logout(String param) {
            // The raw param names the page function that receives the logout answer.
            dispatch(() -> callback.appLogout(param));
        }

        @Override
        @JavascriptInterface
        public void openScan(String param) {
            dispatch(() -> callback.openScan());
        }

        @Override
        @JavascriptInterface
        public void choosePhoto(String param) {
            JSONObject json = json(param);
            // The limit stays a string and is null when absent.
            dispatch(() -> callback.userPhotos(optString(json, "cbname"), optString(json, "limit")));
        }

        @Override
        @JavascriptInterface
        public void getCookies(String param) {
            // Posted directly rather than through dispatch, so it works with no callback set;
            // getUrl and the CookieManager are read on the main thread, and the cookie header of
            // the current URL goes to the page function named by param.
            mainHandler.post(() -> {
                synCookies(getContext(), getUrl());
                invokeJsMethod(param, CookieManager.getInstance().getCookie(getUrl()));
            });
        }

        @Override
        @JavascriptInterface
        public void openWebView(String param) {
            JSONObject json = json(param);
            // optBoolean gives false when closeable is absent or is not a boolean.
            dispatch(() -> callback.openWebView(optString(json, "title"), optString(json, "url"),
                    optString(json, "showProgress"), json.optBoolean("closeable")));
        }

        @Override
        @JavascriptInterface
        public void openWebViewForResult(String param) {
            JSONObject json = json(param);
            dispatch(() -> callback.openWebViewForResult(optString(json, "title"), optString(json, "url")));
        }

        @Override
        @JavascriptInterface
        public void copyToClipboard(String param) {
            CopyToClipboardParam copy = gson.fromJson(param, CopyToClipboardParam.class);
            dispatch(() -> callback.copyToClipboard(copy.getCopy()));
        }

        @Override
        @JavascriptInterface
        public void jumpProduct(String param) {
            dispatch(() -> callback.jumpProduct(param));
        }

        @Override
        @JavascriptInterface
        public void jumpSignResult(String param) {
            dispatch(() -> callback.jumpSignResult());
        }

        @Override
        @JavascriptInterface
        public void downloadImg(String param) {
            dispatch(() -> callback.downloading(param));
        }

        @Override
        @JavascriptInterface
        public void downloadImgs(String param) {
            DownLoadImageParam images = gson.fromJson(param, DownLoadImageParam.class);
            dispatch(() -> callback.downloadImgs(images.getUrls(), images.getCbname()));
        }

        @Override
        @JavascriptInterface
        public void configWXShare(String param) {
            LocalShareData data = gson.fromJson(param, LocalShareData.class);
            dispatch(() -> callback.appLocalShare(data));
        }

        @Override
        @JavascriptInterface
        public void openPDFDoc(String param) {
            // Shares openPdf with the Kunlun object, so both JS names open PDFs the same way.
            openPdf(param);
        }

        @Override
        @JavascriptInterface
        public void showNavShadow(String param) {
            // Boolean.parseBoolean ignores case and returns false for anything but "true", null
            // included.
            dispatch(() -> callback.showNavShadow(Boolean.parseBoolean(param)));
        }

        @Override
        @JavascriptInterface
        public void downloadFileForShare(String param) {
            LocalShareData data = gson.fromJson(param, LocalShareData.class);
            dispatch(() -> callback.downloadFileForShare(data));
        }
    }

    private void openPdf(String param) {
        // Expects {"title":...,"url":...}; a missing key reaches the callback as null.
        JSONObject json = json(param);
        dispatch(() -> callback.openPDFWithUrl(optString(json, "title"), optString(json, "url")));
    }

    /** Sunshine (阳光) pages: camera and photos come back through the page's getNewAImage. */
    private class NativeInterface extends YangGuangJsInterface {

        @Override
        @JavascriptInterface
        public void takePhoto(int ratioX, int ratioY, int outputX) {
            dispatch(() -> callback.startCapture());
        }

        @Override
        @JavascriptInterface
        public void takePhoto(int ratioX, int ratioY, int outputX, boolean showVerticalErrorMessage) {
            dispatch(() -> callback.startCapture());
        }

        @Override
        @JavascriptInterface
        public void takeMultiPhoto(int maxPictureNum) {
            // The count limit is not passed on; the pictures come back through the page function
            // getNewAImage.
            dispatch(() -> callback.userPhotos("getNewAImage", null));
        }

        @Override
        @JavascriptInterface
        public void recommendationShareClicked(String params) {
            // The two share shapes name their fields differently, so the values are copied across:
            // content becomes desc, url becomes link, and imagePath becomes img.
            YangGuangShareData share = gson.fromJson(params, YangGuangShareData.class);
            LocalShareData data = new LocalShareData();
            data.title = share.title;
            data.desc = share.content;
            data.link = share.url;
            data.img = share.imagePath;
            dispatch(() -> callback.appLocalShare(data));
        }

        @Override
        @JavascriptInterface
        public void startCapture() {
            dispatch(() -> callback.startCapture());
        }
    }

    /** Kunlun (昆仑) pages. */
    private class KunlunInterface extends KunlunJsInterface {

        @Override
        @JavascriptInterface
        public void openPDFDoc(String str) {
            openPdf(str);
        }

        @Override
        @JavascriptInterface
        public void KunLunShare(String data) {
            // Goes down the same LocalShareData share path as configWXShare.
            LocalShareData share = gson.fromJson(data, LocalShareData.class);
            dispatch(() -> callback.appLocalShare(share));
        }
    }

    /** Contacts picked on the import screen, handed to the page as JSON. */
    public static class Contacts {
        /**
         * Starts as an empty list rather than null, so an empty pick still serialises to an empty
         * array.
         */
        public List<ContactsEntity2> contacts = new ArrayList<>();
    }

    /** What the H5 pages ask the hosting screen to do. */
    public interface webViewJavaScriptCallback {
        void openWebViewForResult(String title, String url);

        void startCapture();

        void shareWXForFriend(LocalShareData localShareData);

        void goBack();

        void openNewWebForShare(ShowConfig showConfig);

        void appLocalShare(LocalShareData data);

        void jumpProduct(String param);

        /**
         * Not reached from any bridge method in this class.
         */
        void showAppLocalProgress(boolean show);

        /**
         * callback is the page function name for the result; limit may be null, as from
         * takeMultiPhoto.
         */
        void userPhotos(String callback, String limit);

        void appLogout(String callback);

        void downloading(String url);

        void jumpSignResult();

        void closeWebview(String cbname, MenuEntry menuEntry);

        void openPDFWithUrl(String title, String url);

        /**
         * showProgress arrives as the page's text, null when absent, while closeable is already a
         * boolean.
         */
        void openWebView(String title, String url, String showProgress, boolean closeable);

        void getContacks(String callback);

        void showNavShadow(boolean show);

        void downloadImgs(ArrayList<String> urls, String cbname);

        void shareWXMoments(String type, String link);

        void openWeiXin();

        /**
         * param carries the video URL and cbName the page's callback name.
         */
        void downloadVideo(String param, String cbName);

        void previewImgs(PreviewImagesParam param);

        void previewVideo(String param);

        void copyToClipboard(String param);

        void shareWXWorkForLink(LocalShareData localShareData);

        void downloadFileForShare(LocalShareData shareData);

        void openScan();
    }
}
