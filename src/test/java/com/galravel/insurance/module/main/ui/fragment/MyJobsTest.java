package com.galravel.insurance.module.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppDataCache;
import com.galravel.insurance.module.main.ui.activity.AboutActivity;
import com.galravel.insurance.module.main.ui.activity.FeedBackActivity;
import com.galravel.insurance.module.main.ui.activity.LoadingActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.MessageDetailActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.activity.NormalProblemActivity;
import com.galravel.insurance.module.main.ui.activity.SplashActivity;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.setting.ui.activity.PersonInfoActivity;
import com.galravel.insurance.module.test.UrlInputActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;
import com.minofen.appbasemodule.securety.PackageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galravel.insurance.start.AppDriver.click;
import static com.galravel.insurance.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15, J22: the My tab and the screens it opens, logged in as the signed demo agent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        app.startBackend();
        // an earlier test in this sandbox may have left another environment in the app's static config
        com.minofen.appbasemodule.appcore.AppConfig.instance.putString(
                com.galravel.insurance.appbase.AppConstant.KEY_DEFAULT_BUILD_TYPE, AppBuildConfig.BUILD_TYPE_LOCAL);
        AppBuildConfig.setBuildType(AppBuildConfig.BUILD_TYPE_LOCAL);
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        UserProfile.clearUserProfile();
        StubServer.stop();
    }

    /** J15: the My tab shows the agent's name, this month's figures and the unread message count. */
    @Test
    public void myTabShowsFiguresAndUnreadCount() {
        MainActivity main = toMyTab();
        TextView unread = main.findViewById(R.id.tv_message_num_my);
        assertTrue(app.waitFor(() -> "4".contentEquals(unread.getText()), 5000));
        String text = AppDriver.visibleText(main);
        assertTrue(text, text.contains("王晓明") && text.contains("52000.00") && text.contains("1820.00")
                && text.contains("13430.25"));
    }

    /** J22: About shows the version and, with a newer one on the server, offers the upgrade. */
    @Test
    public void aboutShowsVersionAndUpgrade() {
        toMyTab();
        assertTrue(app.waitFor(() -> ((AppBaseApplication) AppDriver.app()).latestVersion != null, 5000));
        Activity about = openAction("goAboutBaoa");
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        String text = AppDriver.visibleText(about);
        assertTrue(text, text.contains("版本号" + PackageUtil.getAppVersion()));
        assertTrue(text, text.contains(about.getString(R.string.newVersion)));
    }

    /** Lets the paused main looper draw a frame (lays out lists filled since). */
    private static boolean frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return true;
    }

    private static String unreadOfFirst(RecyclerView categories) {
        View item = categories.getChildAt(0);
        return item == null ? null : ((TextView) item.findViewById(R.id.tv_message_num_message)).getText().toString();
    }

    /** A native tool icon's action, as MenuContrall starts it. */
    private Activity openAction(String action) {
        Intent intent = new Intent(AppDriver.app().getPackageName() + "." + action)
                .setPackage(AppDriver.app().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(AppDriver.app(),
                AppDriver.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        AppDriver.app().startActivity(intent);
        return app.next(3000);
    }

    private MainActivity toMyTab() {
        MainActivity main = toMain();
        main.setSelectPage(MainActivity.PAGE_PRESONAL);
        AppDriver.idle();
        return main;
    }

    /** Splash → Loading → Login as the signed demo agent → Home. */
    private MainActivity toMain() {
        AppDataCache.instance.saveCacheData("", SplashActivity.sIsFirst, "true");
        AppDataCache.instance.saveCacheData("", "local_version", PackageUtil.getAppVersion());
        app.launch(SplashActivity.class);
        assertTrue(app.next(6000) instanceof LoadingActivity);
        Activity login = app.next(5000);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        type(login, R.id.et_phoneValue, "13800000001");
        type(login, R.id.etPassWord, "abc12345");
        click(login, R.id.tv_login);
        Activity main = app.next(8000);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return (MainActivity) main;
    }
}
