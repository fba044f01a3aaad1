package com.galravel.insurance.start;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppDataCache;
import com.galravel.insurance.module.main.ui.activity.GuideActivity;
import com.galravel.insurance.module.main.ui.activity.LoadingActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.SplashActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.main.ui.fragment.MyselfFragment;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.ForgetActivity;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.module.user.ui.activity.RegisterActivity;
import com.galravel.insurance.webview.ZAJSInterface;
import com.galravel.insurance.widget.VerificationSlipper;
import com.galravel.stubserver.StubServer;
import com.minofen.appbasemodule.securety.PackageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.galravel.insurance.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import androidx.test.platform.app.InstrumentationRegistry;

import static com.galravel.insurance.start.AppDriver.click;
import static com.galravel.insurance.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** The app from SplashActivity on, as a user meets it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartJobsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own driver and
     * backend.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        app.startBackend();
    }

    @After
    public void tearDown() {
        app.waitFor(() -> false, 500); // answers still on their way reach this test's screens, not the next test's
        try {
            // ARouter keeps process-wide state, so it is torn down to keep it from carrying over
            // into the next test.
            ARouter.getInstance().destroy();
        } catch (com.alibaba.android.arouter.exception.InitException notStarted) {
            // consent refused: the app never set ARouter up
        }
        // This drops any saved token, so the next test starts logged out.
        UserProfile.clearUserProfile();
        // AppDataCache is a process-wide singleton: forget this test's flags
        AppDataCache.instance.clearCacheData("", SplashActivity.sIsFirst);
        // Without this a later test would start as a known version instead of a first start.
        AppDataCache.instance.clearCacheData("", "local_version");
        StubServer.stop();
    }

    /** First start: consent dialog; agreeing stores the flag and goes on to the loading page, then the guide, then login. */
    @Test
    public void firstStartShowsConsentThenLoadingGuideAndLogin() {
        // There is no consent flag in the cache, so Splash shows the consent dialog as it
        // launches.
        SplashActivity splash = app.launch(SplashActivity.class);
        String consent = AppDriver.visibleText(splash);
        assertTrue(consent, consent.contains("《隐私政策》") && consent.contains("《用户协议》") && consent.contains("不同意"));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        // The flag is stored as the string "true".
        assertEquals("true", AppDataCache.instance.getCacheData("", SplashActivity.sIsFirst));
        assertTrue(app.next(6000) instanceof LoadingActivity);
        Activity guide = app.next(5000);
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);

        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        click(guide, R.id.tv_guide_start);
        assertTrue(app.next(5000) instanceof LoginActivity);
    }

    /** On a first start the consent dialog's 《隐私政策》 opens the policy page at the configured H5 host. */
    @Test
    public void consentPolicyLinkOpensAtH5Host() {
        AppBuildConfig.setBuildType(null); // a new process has read no configuration yet...
        AppDriver.app().onCreate();        // ...until the app starts
        app.launch(SplashActivity.class);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // getSpans over the title's first character, [at, at + 1), finds the clickable span that
        // covers it.
        int at = text.toString().indexOf("《隐私政策》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Activity page = app.next(3000);
        assertTrue(String.valueOf(page), page instanceof WebViewHasTitleActivity);
        // The policy URL comes from the configuration read in onCreate above, which points the H5
        // host at the backend.
        assertEquals(app.backendUrl + "/index/policy", page.getIntent().getStringExtra("web_url"));
    }

    /** Refusing consent closes the app and asks again next time. */
    @Test
    public void disagreeingClosesSplash() {
        SplashActivity splash = app.launch(SplashActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_no));
        // Refusing only finishes the screen after the looper runs, so the test polls instead of
        // checking at once.
        app.waitFor(splash::isFinishing, 2000);
        assertTrue(splash.isFinishing());
        // Nothing is stored, so the next launch asks for consent again.
        assertEquals(null, AppDataCache.instance.getCacheData("", SplashActivity.sIsFirst));
    }

    /** Known version, no token: Splash → Loading → Login; a wrong password shows the server's message. */
    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = app.toLogin();
        type(login, R.id.et_phoneValue, "13800000001");
        type(login, R.id.etPassWord, "wrong-pass1");
        click(login, R.id.tv_login);
        // The answer arrives asynchronously. The expected text is the server's message for a bad
        // login.
        assertTrue(app.waitFor(() -> "账号或密码错误".equals(AppDriver.latestToast()), 5000));
        // A failed login leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    /** SMS login: the slider must pass before a code is sent; the code from the SMS logs in. */
    @Test
    public void smsLoginNeedsSliderThenCode() {
        LoginActivity login = app.toLogin();
        click(login, R.id.tv_login_sms);
        type(login, R.id.et_phoneValue, "13800000001");
        click(login, R.id.tv_identifyingCode);
        // With the slider not passed, no request is made, so the toast shows up on the click
        // itself without waiting.
        assertEquals("请先拖动滑块完成验证", AppDriver.latestToast());

        ((SeekBar) login.findViewById(R.id.sb)).setProgress(100);
        VerificationSlipper slipper = login.findViewById(R.id.vs_slipper);
        assertTrue(app.waitFor(slipper::isVerified, 5000));
        click(login, R.id.tv_identifyingCode);
        // The code is read back from the server's record of sent SMS, keyed by phone number.
        assertTrue(app.waitFor(() -> StubServer.lastSmsCode("13800000001") != null, 5000));
        type(login, R.id.et_msgCode, StubServer.lastSmsCode("13800000001"));
        click(login, R.id.tv_login);
        // A non-null token is the sign that the login succeeded.
        assertTrue(app.waitFor(() -> UserProfile.getUserProfile().getToken() != null, 5000));
    }

    /** Register with the SMS code, then log in with the new account. */
    @Test
    public void registerThenLogin() {
        LoginActivity login = app.toLogin();
        click(login, R.id.tv_register);
        Activity register = app.next(2000);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.et_value, "13900000009");
        click(register, R.id.tv_identifyingCode);
        assertTrue(app.waitFor(() -> StubServer.lastSmsCode("13900000009") != null, 5000));
        type(register, R.id.et_msgCodevalue, StubServer.lastSmsCode("13900000009"));
        type(register, R.id.etPassWord, "newpass123");
        click(register, R.id.tv_register);
        assertTrue(app.waitFor(() -> "注册成功".equals(AppDriver.latestToast()), 5000));
        // Register finishes on success, and the login screen still under it is reused below.
        assertTrue(register.isFinishing());
        type(login, R.id.et_phoneValue, "13900000009");
        type(login, R.id.etPassWord, "newpass123");
        click(login, R.id.tv_login);
        Activity main = app.next(8000);
        // The latest toast is the failure message, which shows the server's reason if Main never
        // comes.
        assertTrue(AppDriver.latestToast(), main instanceof MainActivity);
    }

    /** Reset the password by SMS; the old one stops working. */
    @Test
    public void resetPassword() {
        LoginActivity login = app.toLogin();
        click(login, R.id.tv_forget);
        Activity forget = app.next(2000);
        assertTrue(forget instanceof ForgetActivity);
        type(forget, R.id.et_phoneValue, "13800000001");
        click(forget, R.id.tv_identifyingCode);
        assertTrue(app.waitFor(() -> StubServer.lastSmsCode("13800000001") != null, 5000));
        type(forget, R.id.et_msgCode, StubServer.lastSmsCode("13800000001"));
        type(forget, R.id.et_pwd, "reset1234");
        type(forget, R.id.et_confirmPwd, "reset1234");
        click(forget, R.id.tv_finish);
        assertTrue(app.waitFor(forget::isFinishing, 5000));

        type(login, R.id.et_phoneValue, "13800000001");
        // This is the password from before the reset, so it now gets the wrong-password message.
        type(login, R.id.etPassWord, "abc12345");
        click(login, R.id.tv_login);
        assertTrue(app.waitFor(() -> "账号或密码错误".equals(AppDriver.latestToast()), 5000));
    }

    /** A new version shows the guide again and drops the session kept from the old version (the guide then goes on as on a first start). */
    @Test
    public void newVersionShowsGuideAndAsksLoginAgain() {
        // This seeds a returning user of an older version, "0.9", with a session saved by that
        // version.
        AppDataCache.instance.saveCacheData("", SplashActivity.sIsFirst, "true");
        AppDataCache.instance.saveCacheData("", "local_version", "0.9");
        UserProfile kept = UserProfile.getUserProfile();
        kept.setToken("token-of-old-version");
        UserProfile.saveUserProfile(kept);
        app.launch(SplashActivity.class);
        assertTrue(app.next(6000) instanceof LoadingActivity);
        Activity guide = app.next(5000);
        assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
        // The session is cleared to an empty token, not to null.
        assertEquals("", UserProfile.getUserProfile().getToken());
        // The stored version becomes the running one, so the next start counts as a known version.
        assertEquals(PackageUtil.getAppVersion(), AppDataCache.instance.getCacheData("", "local_version"));
    }

    /** The Products page logs out through the bridge; Main gets the logout extra and opens login. */
    @Test
    public void pageLogoutReturnsToLogin() {
        MainActivity main = app.toMain();
        main.setSelectPage(MainActivity.PAGE_PRODUCT);
        // Switching tabs commits a fragment transaction on the main looper, so the looper is idled
        // before the lookup.
        AppDriver.idle();
        Fragment products = main.getSupportFragmentManager().findFragmentByTag("productCenter");
        WebView webView = products.getView().findViewById(R.id.webview);
        ((ZAJSInterface) shadowOf(webView).getJavascriptInterface("AppJSInterface")).logout("onLogout");
        Intent[] sent = {null};
        // Each getNextStartedActivity call takes the intent off the queue. The array keeps the one
        // the lambda got.
        assertTrue(app.waitFor(() -> (sent[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, 5000));
        assertTrue(sent[0].getBooleanExtra("logout", false));
        // Main is singleTask: the running one receives the intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, sent[0]);
        assertTrue(app.next(2000) instanceof LoginActivity);
        // Handling the logout extra finishes Main as well as opening login.
        assertTrue(main.isFinishing());
        assertEquals("", UserProfile.getUserProfile().getToken());
    }

    /** My 「微信绑定」 asks WeChat to authorise; its answer binds the account; the item then offers to unbind. */
    @Test
    public void bindThenUnbindWechat() {
        MainActivity main = app.toMain();
        View item = tapBindWechat(main);
        Activity entry = wechatAnswers("wxcode1");
        assertTrue(app.waitFor(() -> "绑定成功".equals(AppDriver.latestToast()), 5000));
        assertTrue(entry.isFinishing());

        click(item);
        android.app.AlertDialog unbind = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(unbind != null && unbind.isShowing());
        click(unbind.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // An unbound account reads "no".
        assertTrue(app.waitFor(() -> "no".equals(UserProfile.getUserProfile().getBindWechat()), 5000));
    }

    /** Session handling: binding WeChat after the session ran out; the listener clears it and opens login. */
    @Test
    public void expiredTokenReturnsToLogin() {
        MainActivity main = app.toMain();
        tapBindWechat(main);
        // The token expires before WeChat answers, so the bind request is the call that meets the
        // expired session.
        StubServer.expireTokens();
        Activity entry = wechatAnswers("wxcode1");
        Activity login = app.next(5000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertEquals("", UserProfile.getUserProfile().getToken());
        assertTrue(entry.isFinishing());
    }

    /** The session ran out while on Home; switching to My sends the user to login. */
    @Test
    public void expiredSessionOnTabSwitchOpensLogin() {
        MainActivity main = app.toMain();
        StubServer.expireTokens();
        main.setSelectPage(MainActivity.PAGE_PRESONAL);
        Activity login = app.next(5000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
    }

    /** My tab, 「微信绑定」: the app hands the authorisation to WeChat. Returns the item. */
    private View tapBindWechat(MainActivity main) {
        main.setSelectPage(MainActivity.PAGE_PRESONAL);
        View[] bind = {null};
        // The array carries the row out of the lambda. The row only appears once the My tab has
        // loaded its list.
        assertTrue(app.waitFor(() -> (bind[0] = AppDriver.rowWithText(main.findViewById(R.id.rv_Myself), "微信绑定")) != null, 5000));
        click(bind[0]);
        Intent[] toWechat = {null};
        assertTrue(app.waitFor(() -> (toWechat[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null, 3000));
        // Authorisation leaves the app as an activity start into WeChat's package. Nothing more
        // happens until wechatAnswers sends the reply.
        assertEquals("com.tencent.mm", toWechat[0].getComponent().getPackageName());
        return bind[0];
    }

    /** WeChat (host app) answers the authorisation to the app's WXEntryActivity; returns that screen. */
    private Activity wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        // Addressing this app's package makes the SDK deliver the answer to its WXEntryActivity.
        answer.targetPkgName = AppDriver.app().getPackageName();
        answer.content = "weixin://sendresp";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        // resp.toBundle writes the code. The content and token key are set as the SDK expects in a
        // reply from WeChat.
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(AppDriver.app(), answer);
        Activity entry = app.next(2000);
        assertTrue(String.valueOf(entry), entry instanceof WXEntryActivity);
        return entry;
    }

    /** The index extra picks the tab (past the last one: Home); back twice within 2 s exits. */
    @Test
    public void mainIndexPicksTabAndBackTwiceExits() {
        MainActivity main = app.toMain();
        // The index extra is a string. "2" selects the My tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(main, MainActivity.class).putExtra("index", "2"));
        AppDriver.idle();
        Fragment my = main.getSupportFragmentManager().findFragmentByTag(MyselfFragment.class.getName());
        assertTrue(my != null && !my.isHidden());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(main, MainActivity.class).putExtra("index", "5"));
        AppDriver.idle();
        assertTrue(my.isHidden() && !main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isHidden());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only warns. A second back within 2 s finishes Main.
        assertEquals("再按一次退出程序", AppDriver.latestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // then it routes /main/index with exit=true (its handler calls System.exit: not delivered here)
        assertTrue(shadowOf(AppDriver.app()).getNextStartedActivity().getBooleanExtra("exit", false));
    }
}
