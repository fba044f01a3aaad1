package com.galravel.insurance.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.minofen.appbasemodule.webview.LocalShareData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J20: sharing a product to a WeChat friend hands WeChat a web-page request carrying the product's link. */
@RunWith(RobolectricTestRunner.class)
public class WXShareDialogTest {
    @Test
    public void friendShareCarriesTheProductLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalShareData data = new LocalShareData();
        data.link = "http://127.0.0.1/product/1001";
        data.title = "安心医疗险";
        data.desc = "百万医疗";
        WXShareDialog dialog = new WXShareDialog(activity, data);
        dialog.show();
        dialog.findViewById(R.id.share_WX).performClick();

        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(wechat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("安心医疗险", req.message.title);
        assertEquals(data.link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** J31: the legacy insurance dialog for a failed policy shows its hint with the hotline to call. */
    @Test
    public void failedPolicyDialogShowsTheHotline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalShareData data = new LocalShareData();
        data.type = "infail";
        InsuranceShareDialog dialog = new InsuranceShareDialog(activity, data);
        dialog.show();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString().contains("021-55550100"));
    }
}
