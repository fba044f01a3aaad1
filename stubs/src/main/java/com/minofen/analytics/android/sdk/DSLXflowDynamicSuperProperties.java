// Stand-in for the DSLXflow analytics SDK's DSLXflowDynamicSuperProperties (not served here):
// properties added to every tracked event at the time it is tracked.
package com.minofen.analytics.android.sdk;

import org.json.JSONObject;

public interface DSLXflowDynamicSuperProperties {
    JSONObject getDynamicSuperProperties();
}
