// Stand-in for the DSLXflow analytics SDK's util.DSLXflowUtils (not served here).
package com.minofen.analytics.android.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class DSLXflowUtils {

    /** Copies every property of {@code source} into {@code dest} (overwriting). */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dest.put(key, source.get(key));
            } catch (JSONException ignored) {
                // keys come from a JSONObject, values are valid
            }
        }
    }
}
