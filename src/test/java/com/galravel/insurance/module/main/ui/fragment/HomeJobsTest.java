package com.galravel.insurance.module.main.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppConstant;
import com.minofen.appbasemodule.appcore.AppConfig;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.start.AppDriver;
import com.galravel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the Home tab as MainActivity hosts it, signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeJobsTest {

    private final AppDriver app = new AppDriver();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app.startBackend();
        AppConfig.instance.putString(AppConstant.KEY_DEFAULT_BUILD_TYPE, AppBuildConfig.BUILD_TYPE_LOCAL);
        ((AppBaseApplication) AppDriver.app()).init();
        CountDownLatch signedIn = new CountDownLatch(1);
        String[] failure = {null};
        BaoaApi.getInstance().getUserApi().userLogin("1", "13800000001", "abc12345", "", null, null,
                new HttpResponseListener<UserProfile>() {
                    @Override
                    public void onResponse(UserProfile p) {
                        signedIn.countDown();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        failure[0] = code + " " + msg;
                    }
                });
        assertTrue(failure[0], app.waitFor(() -> signedIn.getCount() == 0, 5000));
        main = app.launch(MainActivity.class);
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        UserProfile.clearUserProfile();
        StubServer.stop();
    }

    private static String text(android.view.View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof TextView) sb.append(((TextView) root).getText()).append(' ');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) sb.append(text(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }

    /** J9: banners, tools and products come from the server; choosing an insurer keeps only its products. */
    @Test
    public void homeShowsServerDataAndFiltersByInsurer() {
        RecyclerView list = main.findViewById(R.id.rv_product);
        assertTrue(app.waitFor(() -> text(list).contains("人保综合意外险"), 8000));
        assertTrue(AppDriver.visibleText(main), AppDriver.visibleText(main).contains("计划书"));
        Banner banner = main.findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        AppDriver.click(main, R.id.name_company);
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(main.getWindowManager())).getViews();
        View popup = windows.get(windows.size() - 1);
        TagFlowLayout insurers = popup.findViewById(R.id.tag_company);
        AppDriver.click(insurers.getChildAt(1));
        AppDriver.click(popup.findViewById(R.id.confirm));
        assertTrue(app.waitFor(() -> !text(list).contains("人保综合意外险"), 5000));
        assertTrue(text(list), text(list).contains("平安百万医疗险") && text(list).contains("平安少儿意外险"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("平安保险", ((TextView) main.findViewById(R.id.name_company)).getText().toString());
    }
}
