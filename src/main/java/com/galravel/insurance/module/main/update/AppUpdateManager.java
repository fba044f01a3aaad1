/*
 * Decides whether a newer version exists by comparing dot-separated version strings numerically,
 * part by part, against the installed version.
 */
package com.galravel.insurance.module.main.update;

import android.content.Context;
import android.text.TextUtils;

import com.minofen.appbasemodule.securety.PackageUtil;

/**
 * 版本更新检查：比较服务端下发的最新版本号与当前安装的版本号
 */
public class AppUpdateManager {

    public AppUpdateManager(Context context) {
    }

    /**
     * @param latestVersion 首页数据里的最新版本号，如 "2.3.1"
     * @return 有比当前安装版本更新的版本时返回 true
     */
    public boolean checkUpdate(String latestVersion) {
        String currentVersion = PackageUtil.getAppVersion();
        if (TextUtils.isEmpty(latestVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        String[] latest = latestVersion.trim().split("\\.");
        String[] current = currentVersion.trim().split("\\.");
        // "2.10" against "2.9.1" gives [2,10] and [2,9,1]. At index 1, 10 > 9, so the result is
        // true. Missing parts count as 0, so "2.3" equals "2.3.0".
        for (int i = 0; i < Math.max(latest.length, current.length); i++) {
            int l = i < latest.length ? parse(latest[i]) : 0;
            int c = i < current.length ? parse(current[i]) : 0;
            if (l != c) {
                return l > c;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-digits are dropped, so "3-beta" reads as 3. A part with no digits, or one too
            // large for an int, falls back to 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
