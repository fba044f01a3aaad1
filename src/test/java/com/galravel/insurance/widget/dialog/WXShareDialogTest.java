/*
 * Three share scenarios, read back from the Intent that the WeChat SDK starts. A full-app flow
 * through AppDriver and a stub backend has a product page configure sharing through its JS bridge,
 * waits for the dialog's short link, opens two posters and sends one to a friend as an image. A
 * WXShareDialog built directly from LocalShareData sends a web-page request carrying the title and
 * link. InsuranceShareDialog for a failed policy shows the hotline in its hint.
 * SendMessageToWX.Req(Bundle) rebuilds the request from the intent's extras.
 */
package com.galravel.insurance.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.ui.activity.PosterListActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.start.AppDriver;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.stubserver.StubServer;
import com.minofen.appbasemodule.webview.LocalShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sharing a product to a WeChat friend hands WeChat a web-page request carrying the product's link. */
@RunWith(RobolectricTestRunner.class)
public class WXShareDialogTest {
    @After
    public void tearDown() {
        // The profile left by toMain and the stub server are static, so both are cleared after
        // every test to keep later tests independent.
        UserProfile.clearUserProfile();
        StubServer.stop();
    }

    /** A product page's share → 海报 shows the product's posters; 微信好友 hands WeChat the poster as an image. */
    @Test
    public void posterShareHandsWeChatAnImage() throws Exception {
        AppDriver app = new AppDriver().startBackend();
        app.toMain();
        // The web screen opens the product page served by the stub backend, passed as the web_url
        // extra.
        WebViewHasTitleActivity web = (WebViewHasTitleActivity) app.open(new Intent(AppDriver.app(), WebViewHasTitleActivity.class)
                .putExtra("web_url", app.backendUrl + "/h5/product/G1001"), WebViewHasTitleActivity.class);
        ZAJSInterface page = (ZAJSInterface) shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("AppJSInterface");
        // Calls the bridge directly, as the page's own script would, with a link that points back
        // at the stub backend.
        page.configWXShare("{\"title\":\"人保综合意外险\",\"link\":\"" + app.backendUrl + "/h5/product/G1001\",\"goodsCode\":\"G1001\",\"needPoster\":\"Ture\"}");
        // Runs the posted work so the share dialog is on screen before it is fetched.
        AppDriver.idle();
        WXShareDialog share = (WXShareDialog) ShadowDialog.getLatestDialog();
        // shortUrl starts as the long product link and changes once the backend answers. Waiting
        // until it no longer ends in the product path, for at most 8000 ms, means the short link
        // has arrived.
        assertTrue(app.waitFor(() -> !share.shortUrl.endsWith("/h5/product/G1001"), 8000)); // the short link has come
        AppDriver.click(share.findViewById(R.id.generatePoster));
        PosterListActivity posters = (PosterListActivity) app.next(3000);
        androidx.viewpager.widget.ViewPager pager = posters.findViewById(R.id.banner_poster);
        // PosterListActivity keeps shortUrl private, so it is read by reflection. The wait needs
        // both the posters and the short link, because both arrive after the screen opens.
        java.lang.reflect.Field shortUrl = PosterListActivity.class.getDeclaredField("shortUrl");
        shortUrl.setAccessible(true);
        assertTrue(app.waitFor(() -> pager.getAdapter() != null && getQuietly(shortUrl, posters) != null, 8000));
        assertEquals(2, pager.getAdapter().getCount());

        AppDriver.click(posters, R.id.share_WX);
        // One-slot array, so the lambda can both poll for the intent and keep the one it found.
        // WeChat starts some time after the click, not at once.
        Intent[] wechat = {null};
        assertTrue(app.waitFor(() -> (wechat[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, 8000));
        assertEquals("com.tencent.mm", wechat[0].getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(wechat[0].getExtras());
        // WXSceneSession is a chat with a friend, as opposed to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The message prints the actual media object if it is not an image.
        assertTrue(String.valueOf(req.message.mediaObject), req.message.mediaObject instanceof WXImageObject);
    }

    /**
     * Turns the checked IllegalAccessException into an unchecked one so Field.get can be called
     * inside the waitFor lambda; after setAccessible(true) it is not expected.
     */
    private static Object getQuietly(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void friendShareCarriesTheProductLink() {
        // No backend is needed here: the dialog is built straight from LocalShareData, with no
        // short link and no posters.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalShareData data = new LocalShareData();
        data.link = "http://127.0.0.1/product/1001";
        data.title = "安心医疗险";
        data.desc = "百万医疗";
        WXShareDialog dialog = new WXShareDialog(activity, data);
        dialog.show();
        dialog.findViewById(R.id.share_WX).performClick();

        // The result is read at once without polling, because this share starts WeChat directly
        // from the click.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(wechat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("安心医疗险", req.message.title);
        // The page URL is exactly the given link, with no short link put in its place.
        assertEquals(data.link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** The legacy insurance dialog for a failed policy shows its hint with the hotline to call. */
    @Test
    public void failedPolicyDialogShowsTheHotline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalShareData data = new LocalShareData();
        // The type "infail" selects the failed-policy form of the dialog.
        data.type = "infail";
        InsuranceShareDialog dialog = new InsuranceShareDialog(activity, data);
        dialog.show();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString().contains("021-55550100"));
    }
}
