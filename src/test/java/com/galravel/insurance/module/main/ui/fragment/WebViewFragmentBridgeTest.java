/*
 * Robolectric test that hosts WebViewFragment in a bare ActivityBase and drives the object
 * registered as the AppJSInterface JavaScript interface the way a page would. After each bridge
 * call, AppDriver.idle runs pending work, then the test checks the next started activity or the
 * JavaScript the fragment evaluated back.
 */
package com.galravel.insurance.module.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.start.AppDriver;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.insurance.widget.zxing.ZXingScanActivity;
import com.galravel.stubserver.StubServer;
import com.minofen.appbasemodule.ui.ActivityBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Products tab hosts the same bridge: its pages open app H5 links with the session token, PDFs, the scanner, video. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentBridgeTest {

    /**
     * Only the server is stopped here; this test does its own setup inside the test method and
     * never signs in.
     */
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void tabAnswersTheBridge() {
        new AppDriver().startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        // A plain ActivityBase is enough as host; commitNow attaches the fragment synchronously,
        // so getView is non-null right after.
        ActivityBase host = Robolectric.buildActivity(ActivityBase.class).setup().get();
        WebViewFragment tab = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "/index/products");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        android.webkit.WebView webView = tab.getView().findViewById(R.id.webview);
        // The interface object is read from the shadow WebView under the name the page uses.
        ZAJSInterface page = (ZAJSInterface) shadowOf(webView).getJavascriptInterface("AppJSInterface");

        // Camera permission is granted first, so openScan goes straight to the scanner activity.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        page.openScan("");
        AppDriver.idle();
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(ZXingScanActivity.class.getName(), scan.getComponent().getClassName());
        // Returning result QR-1 must make the fragment evaluate getScanValue with the value as a
        // quoted string.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "QR-1"));
        AppDriver.idle();
        assertEquals("getScanValue(\"QR-1\")", shadowOf(webView).getLastEvaluatedJavascript());

        String detail = AppBuildConfig.getHostUrlH5() + "/index/detail?id=1";
        page.openWebView("{\"title\":\"T\",\"url\":\"" + detail + "\"}");
        AppDriver.idle();
        // The link already has a query, so the token must be joined with &; the expected string
        // pins that separator.
        assertEquals(detail + "&token=" + UserProfile.getUserProfile().getToken(),
                shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));

        page.openPDFDoc("{\"title\":\"P\",\"url\":\"https://h5.example/a.pdf\"}");
        AppDriver.idle();
        Intent pdf = shadowOf(host).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF link is passed on unchanged in ppt_content_str.
        assertEquals("https://h5.example/a.pdf", pdf.getStringExtra("ppt_content_str"));

        page.previewVideo("https://h5.example/v.mp4");
        AppDriver.idle();
        assertEquals("https://h5.example/v.mp4", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
    }
}
