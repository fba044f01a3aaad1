package com.galravel.insurance.appbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.minofen.appbasemodule.appcore.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Application named in the manifest starts, and init() configures the build type and host. */
@RunWith(RobolectricTestRunner.class)
public class AppBaseApplicationTest {

    @Test
    public void initPicksBuildTypeAndHostFromStoredSetting() {
        AppBaseApplication app = (AppBaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppBaseApplication.getContext());

        AppConfig.instance.putString(AppConstant.KEY_DEFAULT_BUILD_TYPE, AppBuildConfig.BUILD_TYPE_HUARUN_UAT);
        app.init();

        assertSame(app, AppManager.instance.getApplicationContext());
        assertEquals(AppBuildConfig.BUILD_TYPE_HUARUN_UAT, AppBuildConfig.getBuildType());
        assertEquals(AppBuildConfig.HOST_URL_HUARUN_UAT + "/api/app/", AppBuildConfig.getHostUrl());
        assertEquals(AppBuildConfig.H5_URL_HUARUN_UAT, AppBuildConfig.getHostUrlH5());
    }
}
