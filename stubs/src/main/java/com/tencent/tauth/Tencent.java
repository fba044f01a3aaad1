// Stand-in for the QQ SDK's Tencent (com.tencent.tauth, not served here). QQ is a host app this
// build does not talk to: every share ends in IUiListener.onError.
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Tencent {
    private static final String TAG = "Tencent";
    private static final int ERROR_QQ_UNAVAILABLE = -6;

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable("shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable("shareToQzone", params, listener);
    }

    private static void unavailable(String what, Bundle params, IUiListener listener) {
        Log.i(TAG, what + " " + params + ": QQ is not available in this build");
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", null));
        }
    }
}
