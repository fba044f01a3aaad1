// Stand-in for the WeWork SDK's model.BaseMessage (com.tencent.wework.api, not served here).
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
