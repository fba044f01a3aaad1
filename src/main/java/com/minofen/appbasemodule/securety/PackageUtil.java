/*
 * Static helpers that read the app's version name from the package manager, and the device maker,
 * model and OS release from Build.
 */
package com.minofen.appbasemodule.securety;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.minofen.appbasemodule.appcore.AppEnv;

/**
 * 应用与设备信息：版本名、设备型号、系统版本（用于请求头和版本检查）
 */
public class PackageUtil {

    /**
     * @return 当前应用的 versionName，取不到时为 ""
     */
    public static String getAppVersion() {
        // Relies on AppEnv having been initialized with a context.
        Context context = AppEnv.instance.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDeviceName() {
        // Joins maker and model with one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
