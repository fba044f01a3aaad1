package com.galravel.insurance.module.main.ui.activity.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.start.AppDriver;
import com.galravel.insurance.util.WBH5FaceVerifySDKActivity;
import com.galravel.insurance.wxapi.WXEntryActivity;
import com.galravel.insurance.webview.YangGuangJsInterface;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.insurance.webview.ZAWebView;
import com.minofen.analytics.android.DSLXflowManager;
import com.previewlibrary.GPreviewActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.galravel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;
import com.galravel.insurance.module.user.bean.UserProfile;

/** An H5 page in WebViewHasTitleActivity calls the app through its JS objects, bridge handlers and links. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private WebViewHasTitleActivity screen;
    private ZAWebView webView;
    /**
     * The AppJSInterface object as registered on the view, so calls go through the same code the
     * page would reach.
     */
    private ZAJSInterface page;
    private AppDriver driver;

    @Before
    public void setUp() {
        driver = new AppDriver().startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(AppDriver.app(), WebViewHasTitleActivity.class).putExtra("web_url", AppBuildConfig.getHostUrlH5() + "/index");
        screen = Robolectric.buildActivity(WebViewHasTitleActivity.class, intent).setup().get();
        webView = screen.findViewById(R.id.web_view);
        page = (ZAJSInterface) shadowOf(webView).getJavascriptInterface("AppJSInterface");
    }

    @After
    public void tearDown() {
        UserProfile.clearUserProfile();
        StubServer.stop();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call sees the next one, or
     * null if the posted call started nothing.
     */
    private Intent opened() {
        AppDriver.idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Only the most recent evaluated script is kept, so each check reads it right after the action
     * that should produce it.
     */
    private String lastJs() {
        AppDriver.idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Navigation (a shared product link on the app's H5 host carries the token, another link none), photos, preview/PDF,
     *  scan and clipboard, contacts: each opens its screen; results reach the page. */
    @Test
    public void pageOpensScreensAndGetsResults() {
        // The title and url go through openWebView's JSON parsing; closeable is absent and so
        // reads as false.
        page.openWebView("{\"title\":\"T\",\"url\":\"https://h5.example/next\"}");
        Intent next = opened();
        assertEquals(WebViewHasTitleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/next", next.getStringExtra("web_url"));
        // A link on the backend host, used here as the app's H5 host, gets the token appended
        // after the query it already has.
        page.openNewWebForShare("{\"link\":\"" + driver.backendUrl + "/h5/product/G1001?from=share\"}");
        assertEquals(driver.backendUrl + "/h5/product/G1001?from=share&token=" + UserProfile.getUserProfile().getToken(),
                opened().getStringExtra("web_url"));
        // A link on a foreign host passes through unchanged.
        page.openNewWebForShare("{\"link\":\"https://other.example/p\"}");
        assertEquals("https://other.example/p", opened().getStringExtra("web_url"));
        page.jumpSignResult("");
        assertEquals(SignResultActivity.class.getName(), opened().getComponent().getClassName());
        page.openPDFDoc("{\"title\":\"P\",\"url\":\"https://h5.example/a.pdf\"}");
        assertEquals("https://h5.example/a.pdf", opened().getStringExtra("ppt_content_str"));
        page.previewVideo("https://h5.example/v.mp4");
        assertEquals("https://h5.example/v.mp4", opened().getStringExtra("url"));
        String img1 = driver.backendUrl + "/img/1.jpg", img2 = driver.backendUrl + "/img/2.jpg";
        // index 1 selects the second picture; the fragment URLs are sorted, so only the set of
        // pictures is compared, not their order.
        page.previewImgs("{\"urls\":[\"" + img1 + "\",\"" + img2 + "\"],\"index\":1}");
        GPreviewActivity preview = Robolectric.buildActivity(GPreviewActivity.class, opened()).setup().get();
        assertEquals(Arrays.asList(img1, img2), preview.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserFragment)
                .map(f -> ((UserFragment) f).getBeanViewInfo().getUrl()).sorted().collect(Collectors.toList()));
        ((YangGuangJsInterface) shadowOf(webView).getJavascriptInterface("Native")).startCapture();
        assertTrue(opened().getAction().endsWith(".imageselect.capture"));

        page.openScan("");
        Intent scan = opened();
        // The scan result reaches the page function getScanValue, quoted by invokeJsMethod.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "QR-1"));
        assertEquals("getScanValue(\"QR-1\")", lastJs());

        page.importCustomers("onContacts");
        Intent contacts = opened();
        // An empty pick arrives as one JSON string argument: the inner quotes are escaped once for
        // JS and once more in this Java literal.
        shadowOf(screen).receiveResult(contacts, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", new java.util.ArrayList<>()));
        assertEquals("onContacts(\"{\\\"contacts\\\":[]}\")", lastJs());

        page.copyToClipboard("{\"copy\":\"X-1\"}");
        AppDriver.idle();
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("X-1", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // closeWebview puts cbname in the result extra callback and finishes the screen.
        page.closeWebview("{\"cbname\":\"back\"}");
        AppDriver.idle();
        assertEquals("back", shadowOf(screen).getResultIntent().getStringExtra("callback"));
        assertTrue(screen.isFinishing());
    }

    /** Share opens the share dialog; the page's analytics reach the SDK. */
    @Test
    public void shareAndAnalytics() {
        page.configWXShare("{\"title\":\"S\",\"link\":\"https://h5.example/s\",\"cbname\":\"onShared\"}");
        AppDriver.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Read back by its JS name dslxflowNative; deviceInfo and handleAppTrack are the calls a
        // page makes on it.
        DSLXflowManager analytics = (DSLXflowManager) shadowOf(webView).getJavascriptInterface("dslxflowNative");
        assertTrue(analytics.deviceInfo().contains("device_id"));
        analytics.handleAppTrack("{\"event\":\"h5_click\",\"properties\":{}}");
        assertTrue(ShadowLog.getLogsForTag("DSLXflowAPI").stream().anyMatch(l -> l.msg.contains("h5_click")));
    }

    /** Pictures by URL: downloadImgs saves each one and calls the page back; a picture the server lacks ends in 分享失败!. */
    @Test
    public void pagePicturesAreFetchedByUrl() {
        // Both poster files exist on the stub server; the downloads finish asynchronously, so the
        // test waits up to 8 s for the page call onSaved().
        page.downloadImgs("{\"urls\":[\"" + driver.backendUrl + "/static/poster_G1001_1.png\",\""
                + driver.backendUrl + "/static/poster_G1001_2.png\"],\"cbname\":\"onSaved\"}");
        assertTrue(driver.waitFor(() -> "onSaved()".equals(shadowOf(webView).getLastEvaluatedJavascript()), 8000));
        // Each saved picture lands in the moment folder of the external cache: two URLs give two
        // files.
        assertEquals(2, new java.io.File(screen.getExternalCacheDir(), "moment").list().length);

        // none.png is missing from the stub server, so the share fails and shows the toast.
        page.shareWXForMoments("{\"type\":\"image\",\"link\":\"" + driver.backendUrl + "/files/none.png\"}");
        assertTrue(driver.waitFor(() -> "分享失败!".equals(AppDriver.latestToast()), 8000));
    }

    /** WeChat answers the page's share to WXEntryActivity: the page's share callback gets the result. */
    @Test
    public void shareResultReachesThePage() {
        page.configWXShare("{\"title\":\"S\",\"link\":\"https://h5.example/s\",\"cbname\":\"onShared\"}");
        // Builds WeChat's reply: a SendMessageToWX.Resp packed into the bundle the SDK delivers to
        // this package.
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = AppDriver.app().getPackageName();
        answer.content = "weixin://sendresp";
        answer.bundle = new Bundle();
        new SendMessageToWX.Resp().toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(AppDriver.app(), answer);
        // The reply lands in WXEntryActivity, which returns success to onShared, the cbname given
        // in configWXShare.
        assertTrue(driver.next(2000) instanceof WXEntryActivity);
        assertEquals("onShared(\"success\")", lastJs());
    }

    /** The user grants the camera the H5 face check asked for (the web host's own request): no missing-permission dialog. */
    @Test
    public void faceCheckCameraGrantShowsNoDialog() {
        // The request code is the face-check SDK's own, and the only permission is granted.
        screen.onRequestPermissionsResult(WBH5FaceVerifySDKActivity.PERMISSION_QUEST_FACE_VERIFY,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The page's video input: the app records 5 s and the page's input gets the recording. */
    @Test
    public void videoInputGetsTheRecording() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri[][] got = {null};
        // A video accept type with capture on makes the chrome client start the video camera; the
        // returned Uri comes back through the supplied callback.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, v -> got[0] = v, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"video/*"}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        Intent camera = opened();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(video));
        assertArrayEquals(new Uri[]{video}, got[0]);
    }

    /** The page logs out: the logout request reaches the stand-in, the page gets its JSON answer, the app goes back to Main to log in. */
    @Test
    public void pageLogsOut() {
        // Signing in first leaves a session for the page to end.
        driver.signIn("13800000001", "abc12345");
        page.logout("onLogout");
        assertTrue(driver.waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("onLogout("), 5000));
        // The JSON answer is passed as a quoted string, so its quotes appear escaped inside the JS
        // call.
        assertTrue(lastJs(), lastJs().contains("\\\"success\\\":true"));
        Intent main = opened();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("logout", false));
        // Main, below the web screen (singleTask), takes the intent and opens the login screen
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().newIntent(main).get();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Bridge geographic: with the location permission the user can grant, the page gets the last known coordinates,
     *  or a failure while there are none. */
    @Test
    public void geographicAnswersWithTheLastKnownLocation() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "https://h5.example/index");
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        AppDriver.idle();
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"geographic\",\"data\":\"\",\"callbackId\":\"cb_1\"}]");
        String js = lastJs();
        // With no last known fix, the handler answers cb_1 with a failure.
        assertTrue(js, js.contains("cb_1") && js.contains("fail"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        // Once a GPS fix exists, the next request, cb_2, gets its coordinates.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        AppDriver.idle();
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"geographic\",\"data\":\"\",\"callbackId\":\"cb_2\"}]");
        js = lastJs();
        assertTrue(js, js.contains("cb_2") && js.contains("31.23") && js.contains("121.47"));
    }

    /** Bridge handlers through the page's yy:// queue: the token and the download link; the token (by the handler or
     *  the session cookie) reaches pages on the app's H5 host only. */
    @Test
    public void bridgeHandlersAnswerThroughTheQueue() {
        driver.signIn("13800000001", "abc12345");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "https://h5.example/index");
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        AppDriver.idle();
        // Two messages in one queue: tokenExpired with a callback id, and showDownload without
        // one.
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"tokenExpired\",\"data\":\"TRUE\",\"callbackId\":\"cb_1\"},"
                + "{\"handlerName\":\"showDownload\",\"data\":\"{\\\"downloadUrl\\\":\\\"https://h5.example/app.apk\\\"}\"}]");
        assertTrue(lastJs().contains("cb_1"));
        // showDownload opens the APK link as a view intent.
        Intent browser = opened();
        assertEquals("https://h5.example/app.apk", browser.getDataString());
        String token = "token=" + UserProfile.getUserProfile().getToken();
        // getCookies resyncs the cookies for the current URL, so the token cookie is part of the
        // answer.
        page.getCookies("onCookies");
        assertTrue(lastJs(), lastJs().contains(token));

        // On a foreign host, the token handler sends no answer and synCookies writes no token
        // cookie.
        webView.loadUrl("https://other.example/index");
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        AppDriver.idle();
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"tokenExpired\",\"data\":\"TRUE\",\"callbackId\":\"cb_2\"}]");
        assertFalse(lastJs(), lastJs().contains("cb_2"));
        page.getCookies("onCookies");
        assertTrue(lastJs(), lastJs().startsWith("onCookies(") && !lastJs().contains(token));
    }

    /** Link rules: dial, WeChat, pay Referer from the redirect, PDF links open the PDF screen. */
    @Test
    public void linkRules() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // tel: links are handled by the app and open the dialer.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:95511"));
        assertEquals(Intent.ACTION_DIAL, opened().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        assertEquals("weixin://dl/business", opened().getDataString());
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?redirect_url=https%3A%2F%2Fshop.example%2Fpaid";
        assertTrue(client.shouldOverrideUrlLoading(webView, pay));
        assertEquals(pay, shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://shop.example", shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
        // A .pdf link opens the PDF screen, with the percent-encoded file name decoded for the
        // title.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://h5.example/docs/%E5%90%88%E5%90%8C.pdf"));
        Intent pdf = opened();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("合同.pdf", pdf.getStringExtra("ppt_title"));
    }
}
