/*
 * Holds small helpers: the MD5 of an installed package's first signing certificate, a one-second
 * debounce per click id, and a password format check. The debounce keeps its state in static
 * fields shared by every caller.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.util.regex.Pattern;

public class CommonUtil {

    // 两次点击的最小间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static int lastClickId = Integer.MIN_VALUE;

    // 密码规则:6-20位,仅限数字、字母(区分大小写)、符号,至少包含数字和字母
    private static final Pattern PWD_PATTERN =
            Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[\\x21-\\x7E]{6,20}$");

    /**
     * 获取应用签名证书的 MD5（32 位小写十六进制），获取失败返回空串
     */
    public static String getSign(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed; each of the 16 digest bytes becomes two
            // lowercase hex digits, giving 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 防止重复点击：同一个 id 在间隔时间内的第二次点击返回 false
     */
    public static boolean isNotFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        // A click passes if its id differs from the last accepted one or a second has elapsed;
        // rejected clicks leave the state unchanged, so taps on id 5 at 0, 500 and 1000 ms give
        // true, false, true.
        boolean notFast = id != lastClickId || now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        if (notFast) {
            lastClickTime = now;
            lastClickId = id;
        }
        return notFast;
    }

    /**
     * 校验密码：6-20位，仅限数字、字母(区分大小写)、符号，至少包含数字和字母
     */
    public static boolean verifyPwd(String pwd) {
        // The pattern allows only ASCII 0x21 to 0x7E, so no spaces, and its lookaheads require a
        // digit and a letter: "abc123" passes, "abcdef" fails.
        return pwd != null && PWD_PATTERN.matcher(pwd).matches();
    }
}
