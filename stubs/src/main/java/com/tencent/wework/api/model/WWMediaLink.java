// Stand-in for the WeWork SDK's model.WWMediaLink (com.tencent.wework.api, not served here): a link
// to share into WeWork.
package com.tencent.wework.api.model;

public class WWMediaLink extends BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
    public String webpageUrl;
    public String title;
    public String description;
    public String thumbUrl;

    @Override
    public String toString() {
        return "WWMediaLink{title=" + title + ", webpageUrl=" + webpageUrl + ", appId=" + appId + "}";
    }
}
