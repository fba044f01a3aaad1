// Stand-in for the DSLXflow analytics SDK's DSLXflowAPI (a renamed Sensors Analytics SDK; not served
// here). A plain service stand-in: it keeps the options, super properties and view properties the app
// sets, and writes each tracked event to the log (DSLXflowLog) instead of sending it anywhere.
package com.minofen.analytics.android.sdk;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.minofen.analytics.android.sdk.util.DSLXflowUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class DSLXflowAPI {
    private static final String TAG = "DSLXflowAPI";
    private static final long EXPOSURE_INTERVAL_MS = 1000;

    public enum DebugMode { DEBUG_OFF, DEBUG_AND_TRACK }

    private static DSLXflowAPI instance;

    private final Context context;
    private final DSLXflowConfigOptions options;
    private final Map<View, JSONObject> viewProperties = new WeakHashMap<>();
    private final List<Class<?>> ignoredFragments = new ArrayList<>();
    private final List<Class<?>> trackedFragments = new ArrayList<>();
    private JSONObject commonProperties = new JSONObject();
    private DSLXflowDynamicSuperProperties dynamicSuperProperties;
    private boolean collectionData = true;
    private String loginId;
    private String deviceId;
    private boolean disableTrackDeviceId;

    private DSLXflowAPI(Context context, DSLXflowConfigOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        this.options = options;
    }

    public static void startWithConfigOptions(Context context, DSLXflowConfigOptions options) {
        synchronized (DSLXflowAPI.class) {
            instance = new DSLXflowAPI(context, options);
        }
    }

    /** The started instance; before startWithConfigOptions an instance without options. */
    public static DSLXflowAPI sharedInstance() {
        synchronized (DSLXflowAPI.class) {
            if (instance == null) {
                // Before startWithConfigOptions this builds a working instance with no context and
                // options made from null, so events still reach the log, whereas the Sensors SDK
                // hands back an empty implementation that does nothing.
                instance = new DSLXflowAPI(null, new DSLXflowConfigOptions(null));
            }
            return instance;
        }
    }

    // ---- tracking ----

    public void track(String eventName, JSONObject properties, JSONObject extraInfo) {
        // Event and property names go unchecked here, while the Sensors SDK validates them and
        // rejects events with invalid names.
        if (!collectionData) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject all = new JSONObject();
            DSLXflowUtils.mergeJSONObject(commonProperties, all);
            if (dynamicSuperProperties != null && dynamicSuperProperties.getDynamicSuperProperties() != null) {
                DSLXflowUtils.mergeJSONObject(dynamicSuperProperties.getDynamicSuperProperties(), all);
            }
            if (properties != null) {
                DSLXflowUtils.mergeJSONObject(properties, all);
            }
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.putOpt("login_id", loginId);
            event.put("properties", all);
            event.putOpt("extra_info", extraInfo);
            event.putOpt("source_id", options.sourceId);
            event.putOpt("market_id", options.marketId);
        } catch (JSONException ignored) {
            // keys are constants
        }
        DSLXflowLog.i(TAG, "track " + event);
    }

    public void trackViewScreen(String url, JSONObject properties, String referrer, String title) {
        JSONObject props = properties == null ? new JSONObject() : properties;
        try {
            props.putOpt("$url", url);
            props.putOpt("$referrer", referrer);
            props.putOpt("$title", title);
        } catch (JSONException ignored) {
            // keys are constants
        }
        track("$AppViewScreen", props, null);
    }

    public void trackViewExposure(View view, JSONObject properties) {
        JSONObject props = mergedViewProperties(view, properties);
        track("$AppExposure", props, null);
    }

    public void trackDialogExposure(Dialog dialog, JSONObject properties) {
        track("$AppExposure", properties, null);
    }

    /** An event the H5 page tracked through the JS interface: {"event":..,"properties":{..}}. */
    public void webHandleTrackEvent(JSONObject eventObject) {
        track(eventObject.optString("event", "$WebEvent"), eventObject.optJSONObject("properties"),
                eventObject.optJSONObject("extra_info"));
    }

    public Object sdkToH5Info() {
        JSONObject info = new JSONObject();
        try {
            info.put("device_id", dslDeviceID());
            info.putOpt("login_id", loginId);
            info.putOpt("source_id", options.sourceId);
            info.putOpt("market_id", options.marketId);
            info.putOpt("server_url", options.serverUrl);
        } catch (JSONException ignored) {
            // keys are constants
        }
        return info;
    }

    public String getSDKData() {
        return sdkToH5Info().toString();
    }

    public String dslTrackDeviceID() {
        return disableTrackDeviceId ? "" : dslDeviceID();
    }

    public synchronized String dslDeviceID() {
        if (deviceId == null) {
            String androidId = context == null ? null
                    : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = androidId != null ? androidId : UUID.randomUUID().toString();
        }
        return deviceId;
    }

    public long getExposureInterval() {
        return EXPOSURE_INTERVAL_MS;
    }

    // ---- identity and properties ----

    public void login(String loginId) {
        // Only keeps the id in memory for later events, while the Sensors SDK also persists it and
        // tracks a $SignUp event.
        this.loginId = loginId;
    }

    public void setCommnonPropertes(JSONObject commonProperties) {
        this.commonProperties = commonProperties;
    }

    public void registerDynamicSuperProperties(DSLXflowDynamicSuperProperties dynamicSuperProperties) {
        this.dynamicSuperProperties = dynamicSuperProperties;
    }

    public void setViewProperties(View view, JSONObject properties) {
        viewProperties.put(view, properties);
    }

    public void addViewProperties(View view, JSONObject properties) {
        JSONObject existing = viewProperties.get(view);
        if (existing == null) {
            viewProperties.put(view, properties);
        } else {
            DSLXflowUtils.mergeJSONObject(properties, existing);
        }
    }

    public JSONObject getViewProperties(View view) {
        return viewProperties.get(view);
    }

    private JSONObject mergedViewProperties(View view, JSONObject properties) {
        JSONObject props = new JSONObject();
        JSONObject own = view == null ? null : viewProperties.get(view);
        if (own != null) {
            DSLXflowUtils.mergeJSONObject(own, props);
        }
        if (properties != null) {
            DSLXflowUtils.mergeJSONObject(properties, props);
        }
        return props;
    }

    boolean isFragmentTracked(Object fragment) {
        Class<?> c = fragment.getClass();
        return !ignoredFragments.contains(c) && (trackedFragments.isEmpty() || trackedFragments.contains(c));
    }

    // ---- options about sending, encryption and visual tools: nothing to do in this stand-in ----

    public void trackFragmentAppViewScreen() {
        // Only logs: nothing here tracks fragment page views, while the Sensors SDK then tracks
        // $AppViewScreen for each shown fragment.
        DSLXflowLog.i(TAG, "fragment page views on");
    }

    public void enableVisualizedAutoTrackConfirmDialog(boolean enable) {
    }

    public void enableHeatMap() {
    }

    public void enableVisualizedAutoTrack() {
    }

    public void setFlushInterval(int flushInterval) {
    }

    public void enableLog(boolean enable) {
        DSLXflowLog.enabled = enable;
    }

    public void setDebugMode(DebugMode debugMode) {
    }

    public void setmEncodeLocalData(boolean encodeLocalData) {
    }

    public void setmDisableTrackPhoneNumber(boolean disable) {
    }

    public void setmDisableTrackImei(boolean disable) {
    }

    public void setmDisableTrackDeviceId(boolean disable) {
        this.disableTrackDeviceId = disable;
    }

    public void ignoreAutoTrackFragments(List<Class<?>> fragments) {
        if (fragments != null) {
            ignoredFragments.addAll(fragments);
        }
    }

    public void enableAutoTrackFragments(List<Class<?>> fragments) {
        if (fragments != null) {
            trackedFragments.addAll(fragments);
        }
    }

    public void setConvertIlogFourData() {
    }

    public void openGPSLocation() {
    }

    public void clearGPSLocation() {
    }

    public void setIdfa(String idfa) {
    }

    public void setOaid(String oaid) {
    }

    public void setEnableEncrypt(boolean encrypt) {
    }

    public void setEnableCollectionData(boolean collectionData) {
        this.collectionData = collectionData;
    }

    public void setPropertyInterceptor(String propertyInterceptor) {
    }

    public void setmVisualizedServerUrl(String visualizedServerUrl) {
    }
}
