package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A "native" tool icon opens the implicit action {@code <package>.<action>} (MenuContrall.openNativeModule);
 * the action names are UIHelper's, and each must reach the screen UIHelper opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeToolActionsTest {

    @Test
    public void toolActionsReachTheirScreens() {
        Context context = RuntimeEnvironment.getApplication();
        String[][] actions = {
                {"goAboutBaoa", "AboutActivity"},
                {"goContactUs", "ContactUsActivity"},
                {"goCommonQuestion", "NormalProblemActivity"},
                {"feedback", "FeedBackActivity"},
        };
        for (String[] a : actions) {
            Intent intent = new Intent(context.getPackageName() + "." + a[0]).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            assertNotNull(a[0], info);
            assertEquals(a[0], "com.galravel.insurance.module.main.ui.activity." + a[1], info.activityInfo.name);
        }
    }
}
