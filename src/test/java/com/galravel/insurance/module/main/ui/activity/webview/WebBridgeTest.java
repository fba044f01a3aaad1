package com.galravel.insurance.module.main.ui.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.sign.ui.activity.SignResultActivity;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.start.AppDriver;
import com.galravel.insurance.webview.YangGuangJsInterface;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.insurance.webview.ZAWebView;
import com.minofen.analytics.android.DSLXflowManager;
import com.galravel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** An H5 page in WebViewHasTitleActivity calls the app through its JS objects, bridge handlers and links (jobs §E). */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private WebViewHasTitleActivity screen;
    private ZAWebView webView;
    private ZAJSInterface page;

    @Before
    public void setUp() {
        new AppDriver().startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(AppDriver.app(), WebViewHasTitleActivity.class).putExtra("web_url", "https://h5.example/index");
        screen = Robolectric.buildActivity(WebViewHasTitleActivity.class, intent).setup().get();
        webView = screen.findViewById(R.id.web_view);
        page = (ZAJSInterface) shadowOf(webView).getJavascriptInterface("AppJSInterface");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private Intent opened() {
        AppDriver.idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    private String lastJs() {
        AppDriver.idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** W1 navigation, W4 photos, W5 preview/PDF, W6 scan and clipboard, W7 contacts: each opens its screen; results reach the page. */
    @Test
    public void pageOpensScreensAndGetsResults() {
        page.openWebView("{\"title\":\"T\",\"url\":\"https://h5.example/next\"}");
        Intent next = opened();
        assertEquals(WebViewHasTitleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/next", next.getStringExtra("web_url"));
        page.jumpSignResult("");
        assertEquals(SignResultActivity.class.getName(), opened().getComponent().getClassName());
        page.openPDFDoc("{\"title\":\"P\",\"url\":\"https://h5.example/a.pdf\"}");
        assertEquals("https://h5.example/a.pdf", opened().getStringExtra("ppt_content_str"));
        page.previewVideo("https://h5.example/v.mp4");
        assertEquals("https://h5.example/v.mp4", opened().getStringExtra("url"));
        ((YangGuangJsInterface) shadowOf(webView).getJavascriptInterface("Native")).startCapture();
        assertTrue(opened().getAction().endsWith(".imageselect.capture"));

        page.openScan("");
        Intent scan = opened();
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "QR-1"));
        assertEquals("getScanValue(\"QR-1\")", lastJs());

        page.importCustomers("onContacts");
        Intent contacts = opened();
        shadowOf(screen).receiveResult(contacts, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", new java.util.ArrayList<>()));
        assertEquals("onContacts(\"{\\\"contacts\\\":[]}\")", lastJs());

        page.copyToClipboard("{\"copy\":\"X-1\"}");
        AppDriver.idle();
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("X-1", cm.getPrimaryClip().getItemAt(0).getText().toString());

        page.closeWebview("{\"cbname\":\"back\"}");
        AppDriver.idle();
        assertEquals("back", shadowOf(screen).getResultIntent().getStringExtra("callback"));
        assertTrue(screen.isFinishing());
    }

    /** W3 share opens the share dialog; W11 the page's analytics reach the SDK. */
    @Test
    public void shareAndAnalytics() {
        page.configWXShare("{\"title\":\"S\",\"link\":\"https://h5.example/s\",\"cbname\":\"onShared\"}");
        AppDriver.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        DSLXflowManager analytics = (DSLXflowManager) shadowOf(webView).getJavascriptInterface("dslxflowNative");
        assertTrue(analytics.deviceInfo().contains("device_id"));
        analytics.handleAppTrack("{\"event\":\"h5_click\",\"properties\":{}}");
        assertTrue(ShadowLog.getLogsForTag("DSLXflowAPI").stream().anyMatch(l -> l.msg.contains("h5_click")));
    }

    /** W2/W8/W5 bridge handlers through the page's yy:// queue: the token and the download link. */
    @Test
    public void bridgeHandlersAnswerThroughTheQueue() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, "https://h5.example/index");
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        AppDriver.idle();
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/[{\"handlerName\":\"tokenExpired\",\"data\":\"TRUE\",\"callbackId\":\"cb_1\"},"
                + "{\"handlerName\":\"showDownload\",\"data\":\"{\\\"downloadUrl\\\":\\\"https://h5.example/app.apk\\\"}\"}]");
        assertTrue(lastJs().contains("cb_1"));
        Intent browser = opened();
        assertEquals("https://h5.example/app.apk", browser.getDataString());
    }

    /** W10/W5 link rules: dial, WeChat, pay Referer from the redirect, PDF links open the PDF screen. */
    @Test
    public void linkRules() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:95511"));
        assertEquals(Intent.ACTION_DIAL, opened().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        assertEquals("weixin://dl/business", opened().getDataString());
        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?redirect_url=https%3A%2F%2Fshop.example%2Fpaid";
        assertTrue(client.shouldOverrideUrlLoading(webView, pay));
        assertEquals(pay, shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://shop.example", shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://h5.example/docs/%E5%90%88%E5%90%8C.pdf"));
        Intent pdf = opened();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("合同.pdf", pdf.getStringExtra("ppt_title"));
    }
}
