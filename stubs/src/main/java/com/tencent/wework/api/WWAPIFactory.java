// Stand-in for the WeWork SDK's WWAPIFactory (com.tencent.wework.api, not served here). WeWork is a
// host app this build does not talk to: messages are logged and not delivered.
package com.tencent.wework.api;

import android.content.Context;
import android.util.Log;

import com.tencent.wework.api.model.BaseMessage;

public class WWAPIFactory {

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return true;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                Log.i("WWAPI", "sendMessage(" + schema + ") " + message + ": WeWork is not available in this build");
                return false;
            }
        };
    }
}
