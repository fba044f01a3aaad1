// Stand-in for the DSLXflow analytics SDK's DSLXflowConfigOptions (not served here): start-up options.
package com.minofen.analytics.android.sdk;

public class DSLXflowConfigOptions {
    final String serverUrl;
    String marketId;
    String sourceId;

    public DSLXflowConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** Nothing to keep: the auto-track hooks (DSLXflowAutoTrackHelper) always run. */
    public DSLXflowConfigOptions setAutoTrackEventType(int autoTrackEventType) {
        return this;
    }

    public DSLXflowConfigOptions setMarketId(String marketId) {
        this.marketId = marketId;
        return this;
    }

    public DSLXflowConfigOptions setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }
}
