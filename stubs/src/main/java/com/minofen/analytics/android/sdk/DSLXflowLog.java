// Stand-in for the DSLXflow analytics SDK's DSLXflowLog (not served here): logcat, when enabled
// through DSLXflowAPI.enableLog.
package com.minofen.analytics.android.sdk;

import android.util.Log;

public class DSLXflowLog {
    static boolean enabled = false;

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
