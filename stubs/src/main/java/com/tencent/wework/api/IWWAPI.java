// Stand-in for the WeWork SDK's IWWAPI (com.tencent.wework.api, not served here).
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    /** @return whether WeWork took the message */
    boolean sendMessage(BaseMessage message);
}
