package com.galravel.insurance.module.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.main.ui.activity.PDFActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.start.AppDriver;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.stubserver.StubServer;
import com.minofen.appbasemodule.ui.ActivityBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Products tab hosts the same bridge: its pages open app H5 links with the session token, and PDFs. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentBridgeTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void tabOpensAppPagesWithTokenAndPdfs() {
        new AppDriver().startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        ActivityBase host = Robolectric.buildActivity(ActivityBase.class).setup().get();
        WebViewFragment tab = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", "/index/products");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ZAJSInterface page = (ZAJSInterface) shadowOf((android.webkit.WebView) tab.getView().findViewById(R.id.webview)).getJavascriptInterface("AppJSInterface");

        String detail = AppBuildConfig.getHostUrlH5() + "/index/detail?id=1";
        page.openWebView("{\"title\":\"T\",\"url\":\"" + detail + "\"}");
        AppDriver.idle();
        assertEquals(detail + "&token=" + UserProfile.getUserProfile().getToken(),
                shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));

        page.openPDFDoc("{\"title\":\"P\",\"url\":\"https://h5.example/a.pdf\"}");
        AppDriver.idle();
        Intent pdf = shadowOf(host).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://h5.example/a.pdf", pdf.getStringExtra("ppt_content_str"));
    }
}
