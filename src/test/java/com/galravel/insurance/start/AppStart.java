package com.galravel.insurance.start;

import android.app.Activity;
import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.ui.activity.GuideActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.SplashActivity;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start command (README): runs the app under Robolectric with the backend stand-in on 127.0.0.1,
 * launches SplashActivity and prints every screen it reaches (activity and visible text), acting as a first-time
 * user: agree to the terms, go through the guide, log in (-Dstart.user / -Dstart.password), land on Home.
 *
 * mvn -o -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void run() {
        // startBackend returns the same driver, so app.backendUrl is the address the app was
        // pointed at.
        AppDriver app = new AppDriver().startBackend();
        System.out.println("backend stand-in: " + app.backendUrl);
        // These defaults apply only when the system properties are absent. They are the same
        // account the login tests use.
        String user = System.getProperty("start.user", "13800000001");
        String password = System.getProperty("start.password", "abc12345");

        Activity screen = app.launch(SplashActivity.class);
        print(screen);
        // The consent dialog comes only on a first start. On later starts there may be no dialog,
        // or one already closed, and then nothing is clicked.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("   -> 同意");
            AppDriver.click(consent.findViewById(R.id.tv_dialog_ok));
        }
        String lastToast = null;
        // next returns null once no new screen appears within 10 s. That ends the loop on any
        // screen not handled below.
        while ((screen = app.next(10000)) != null) {
            print(screen);
            if (screen instanceof GuideActivity) {
                ViewPager pager = screen.findViewById(R.id.vp_guide);
                // The pager is moved to its last page before the start button is clicked, as in
                // the tests.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                System.out.println("   -> 立即体验");
                AppDriver.click(screen, R.id.tv_guide_start);
            } else if (screen instanceof LoginActivity) {
                AppDriver.type(screen, R.id.et_phoneValue, user);
                AppDriver.type(screen, R.id.etPassWord, password);
                System.out.println("   -> 登录 " + user);
                AppDriver.click(screen, R.id.tv_login);
                // This is an effectively final copy for the lambda. Waiting for a toast that
                // differs from the previous one keeps a repeated login from reading the old
                // message.
                final String before = lastToast;
                app.waitFor(() -> AppDriver.latestToast() != null && !AppDriver.latestToast().equals(before), 3000);
                lastToast = AppDriver.latestToast();
                if (lastToast != null) {
                    System.out.println("   toast: " + lastToast);
                }
            } else if (screen instanceof MainActivity) {
                // The condition never holds, so this just lets 3 s pass and Home can fill in
                // before the second print.
                app.waitFor(() -> false, 3000);
                print(screen);
                break;
            }
        }
        System.out.println("== done");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppDriver.visibleText(activity));
    }
}
