package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewActivity;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An outside link galravel://webview?url=... opens an address on the app's H5 host in the app's full-screen web page. */
@RunWith(RobolectricTestRunner.class)
public class SchemeUrlActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Starts the activity Android resolves for the intent, as startActivity would. */
    @SuppressWarnings("unchecked")
    private static Activity startResolved(Intent intent) throws ClassNotFoundException {
        // Resolution uses the app's manifest filters, so the test fails if no activity claims the
        // intent; MATCH_DEFAULT_ONLY requires CATEGORY_DEFAULT in the filter, as startActivity
        // does.
        String name = AppDriver.app().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
    }

    private static Intent link(String address) {
        // Uri.encode escapes the whole address, so its own ?, = and & stay inside the url
        // parameter: ?id=7 becomes %3Fid%3D7.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("galravel://webview?url=" + Uri.encode(address)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
    }

    @Test
    public void linkOpensTheAddressInTheWebPage() throws Exception {
        new AppDriver().startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        // A foreign host: the activity finishes and starts nothing.
        Activity other = startResolved(link("https://other.example/activity?id=7"));
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());

        String address = AppBuildConfig.getHostUrlH5() + "/activity?id=7";
        Activity scheme = startResolved(link(address));
        assertTrue(scheme.isFinishing());

        Intent forwarded = shadowOf(scheme).getNextStartedActivity();
        // The forward is an implicit intent found by action and is resolved again below; the
        // browser extra must be set to true.
        assertEquals("com.galravel.insurance.webview", forwarded.getAction());
        assertTrue(forwarded.getBooleanExtra("browser", false));
        Activity web = startResolved(forwarded);
        assertEquals(WebViewActivity.class, web.getClass());
        // Lets pending main-thread work run before the loaded URL is checked.
        AppDriver.idle();
        assertEquals(address, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
