/*
 * Stateless static helpers covering: dp-to-pixel conversion, string and email checks, MD5 through
 * HashUtil, package-manager lookups (manifest meta-data, the app's version code, whether a package
 * is installed), external-storage state and API-level checks. The only shared state is the two
 * static fields.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.minofen.appbasemodule.securety.HashUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class Utils {

    /** 用于生成文件名的时间格式（如异常日志文件） */
    public static DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

    /**
     * The local part allows word characters, dots, plus and hyphen. It is followed by one or more
     * domain labels and a final label of at least two letters. A domain with no dot, such as a
     * bare host name, fails.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 32 位小写十六进制 MD5 */
    public static String getMD5(String str) {
        return HashUtil.GetHashCode(str, HashUtil.HashType.MD5.toString());
    }

    /** 读取 AndroidManifest 中 application 的 meta-data，没有时返回 null */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            // GET_META_DATA is required for ApplicationInfo.metaData to be filled; without it
            // metaData stays null.
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get(metaKey);
                // String.valueOf also handles non-string meta-data: an integer value 5 comes back
                // as "5".
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            // Only the exception reveals whether the package exists; the returned info is not
            // used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 状态栏可透明并由应用着色（4.4 起） */
    public static boolean isSystemSupportNewStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** 6.0 起危险权限需要运行时申请 */
    public static boolean needSelfControlPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isVaildEmail(String email) {
        // isEmpty runs first, so a null never reaches the matcher.
        return !isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
