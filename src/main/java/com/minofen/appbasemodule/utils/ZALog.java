/*
 * Thin wrappers over android.util.Log at debug, info and error level. The one-argument forms use a
 * fixed tag. String.valueOf turns a null message into the text "null" instead of passing null to
 * Log.
 */
package com.minofen.appbasemodule.utils;

import android.util.Log;

/**
 * 应用日志输出，默认 tag 为 "zaapp"
 */
public class ZALog {
    private static final String TAG = "zaapp";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
