/*
 * Wraps the DSLXflowAPI singleton behind one app-facing entry point. init builds a
 * DSLXflowConfigOptions from the report URL, source id and market id, starts the SDK with it, then
 * switches on fragment page views, heat map and visualized tracking on
 * DSLXflowAPI.sharedInstance(). The login, logout, register, push and custom-event methods each
 * build two JSONObjects, one for event and screen fields and one carrying bzType and extra_info,
 * and pass both to track under $AppCustom. Screen context is read from DSLXflowAutoTrackHelper at
 * the moment of each call. A WebView bridge exposes this object to page scripts, and the remaining
 * methods forward settings and queries to DSLXflowAPI, some after a null check.
 */
package com.minofen.analytics.android;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.minofen.analytics.android.sdk.DSLXflowAPI;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.analytics.android.sdk.DSLXflowConfigOptions;
import com.minofen.analytics.android.sdk.DSLXflowDynamicSuperProperties;
import com.minofen.analytics.android.sdk.exposure.ExposureData;
import com.minofen.analytics.android.sdk.exposure.ExposureManager;
import com.minofen.analytics.android.sdk.util.DSLXflowUtils;
import com.minofen.analytics.android.sdk.webviewhook.WebViewHook;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DSLXflowManager {

    private static final String TAG = DSLXflowManager.class.getSimpleName();

    public static String session_id = "";
    public static long session_time = 0;
    public static long session_create_time = 0;

    private static DSLXflowManager instance = null;

    private DSLXflowManager() {
    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static DSLXflowManager getInstance() {
        if (instance == null) {
            instance = new DSLXflowManager();
        }
        return instance;
    }


    /**
     * 初始化SDK
     *
     * @param context    Context
     * @param SERVER_URL 数据上报地址
     * @param soruce_id  源site_id
     * @param market_id  目标site_id
     */
    public void init(Context context, String soruce_id, String market_id, final String SERVER_URL) {
        // All options are filled in before startWithConfigOptions receives them; the feature
        // switches that follow are applied to sharedInstance() after the start call.
        DSLXflowConfigOptions configOptions = new DSLXflowConfigOptions(SERVER_URL);
        configOptions.setSourceId(soruce_id); //设置源
        configOptions.setMarketId(market_id); //设置目标
        //设置自动采集事件类型
        configOptions.setAutoTrackEventType(63);
        DSLXflowAPI.startWithConfigOptions(context, configOptions);
        DSLXflowAPI.sharedInstance().trackFragmentAppViewScreen();
        //拖拽弹窗开关
        DSLXflowAPI.sharedInstance().enableVisualizedAutoTrackConfirmDialog(true);
        DSLXflowAPI.sharedInstance().enableHeatMap();
        //拖拽开关设置
        DSLXflowAPI.sharedInstance().enableVisualizedAutoTrack();
    }

    /**
     * 自定义发送数组间隔时间
     */
    public void setFlushInterval(int flushInterval) {
        DSLXflowAPI.sharedInstance().setFlushInterval(flushInterval);
    }

    /**
     * SDK Log开关，同时切换 debug 模式
     */
    public void enableLog(boolean isEnbaleLog) {
        DSLXflowAPI.sharedInstance().enableLog(isEnbaleLog);
        // Logging and debug mode move together: false gives DEBUG_OFF and true gives
        // DEBUG_AND_TRACK, so turning logs on also turns on the mode that both debugs and tracks.
        if (!isEnbaleLog) {
            DSLXflowAPI.sharedInstance().setDebugMode(DSLXflowAPI.DebugMode.DEBUG_OFF);
        } else {
            DSLXflowAPI.sharedInstance().setDebugMode(DSLXflowAPI.DebugMode.DEBUG_AND_TRACK);
        }
    }

    /**
     * 设置登录id
     *
     * @param account_id accountId
     */
    public static void setAccountId(String account_id) {
        // A null account id is skipped without error, so login and registUser still send their
        // $AppCustom event without any DSLXflowAPI.login call.
        if (account_id != null) {
            DSLXflowAPI.sharedInstance().login(account_id);
        }
    }

    /**
     * 用户登录
     *
     * @param accountId 设置登录账号
     */
    public static void login(String accountId) {
        // Unlike logout and registUser, login also puts event_name SignUp into properties;
        // setAccountId runs before track, so the identity is set before the event is sent.
        try {
            JSONObject json = new JSONObject();
            JSONObject properties = new JSONObject();
            properties.put("event_name", "SignUp");
            json.put("bzType", "login");
            json.put("extra_info", "login");
            setAccountId(accountId);
            // Screen context is added only when the helper reports a non-empty current URL:
            // $screen_name gets that URL and the current fragment's track properties are merged
            // with properties; with no URL the event carries no screen fields.
            if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                try {
                    properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getNowFragmentTrackProperties is read twice, once for the null check and once
                // for the merge; a failed merge is printed and the event is still tracked.
                if (DSLXflowAutoTrackHelper.getNowFragmentTrackProperties() != null) {
                    try {
                        DSLXflowUtils.mergeJSONObject(DSLXflowAutoTrackHelper.getNowFragmentTrackProperties(), properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // properties holds the event-level fields and json holds the bzType and extra_info
            // tags; both go to the SDK together under the $AppCustom event name.
            DSLXflowAPI.sharedInstance().track("$AppCustom", properties, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密本地数据
     */
    public void encodeLocalData(boolean encodeLocalData) {
        DSLXflowAPI.sharedInstance().setmEncodeLocalData(encodeLocalData);
    }

    /**
     * 是否采集获取手机号
     */
    public void enableTrackPhoneNumber(boolean enableTrackPhoneNumber) {
        // The SDK setting is a disable flag, so the argument is inverted: passing true here calls
        // setmDisableTrackPhoneNumber(false).
        DSLXflowAPI.sharedInstance().setmDisableTrackPhoneNumber(!enableTrackPhoneNumber);
    }

    /**
     * 是否采集IMEI
     */
    public void enableTrackImei(boolean enableTrackImei) {
        // Same inversion as the phone number switch: true enables IMEI collection by clearing the
        // SDK's disable flag.
        DSLXflowAPI.sharedInstance().setmDisableTrackImei(!enableTrackImei);
    }

    /**
     * 是否采集DeviceID
     */
    public void enableTrackDeviceId(boolean enableTrackDeviceId) {
        // Same inversion again: true clears the device id disable flag.
        DSLXflowAPI.sharedInstance().setmDisableTrackDeviceId(!enableTrackDeviceId);
    }

    /**
     * 注销登出
     */
    public static void logout() {
        // Sends an $AppCustom event tagged logout with screen context; this method makes no
        // identity call on DSLXflowAPI.
        try {
            JSONObject json = new JSONObject();
            JSONObject properties = new JSONObject();
            json.put("bzType", "logout");
            json.put("extra_info", "logout");
            if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                try {
                    properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (DSLXflowAutoTrackHelper.getNowFragmentTrackProperties() != null) {
                    try {
                        DSLXflowUtils.mergeJSONObject(DSLXflowAutoTrackHelper.getNowFragmentTrackProperties(), properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            DSLXflowAPI.sharedInstance().track("$AppCustom", properties, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户注册
     *
     * @param accountId 设置注册账号
     */
    public static void registUser(String accountId) {
        try {
            JSONObject json = new JSONObject();
            JSONObject properties = new JSONObject();
            json.put("bzType", "register");
            json.put("extra_info", "register");
            // Sets the account id before tracking, as login does, but properties gets no
            // event_name, so only the tag object marks this as register.
            setAccountId(accountId);
            if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                try {
                    properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (DSLXflowAutoTrackHelper.getNowFragmentTrackProperties() != null) {
                    try {
                        DSLXflowUtils.mergeJSONObject(DSLXflowAutoTrackHelper.getNowFragmentTrackProperties(), properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            DSLXflowAPI.sharedInstance().track("$AppCustom", properties, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送消息埋点
     *
     * @param value notificationId
     */
    public void setPushMsgPoint(String value) {
        try {
            JSONObject json = new JSONObject();
            JSONObject properties = new JSONObject();
            // The notification id travels in the tag object beside bzType and extra_info, not in
            // properties.
            json.put("notificationId", value);
            json.put("bzType", "notification");
            json.put("extra_info", "notification");
            if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                try {
                    properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (DSLXflowAutoTrackHelper.getNowFragmentTrackProperties() != null) {
                    try {
                        DSLXflowUtils.mergeJSONObject(DSLXflowAutoTrackHelper.getNowFragmentTrackProperties(), properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            DSLXflowAPI.sharedInstance().track("$AppCustom", properties, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件
     *
     * @param extraInfo extra_info
     */
    public void setCustomPoint(String extraInfo) {
        try {
            JSONObject extra_info = new JSONObject();
            JSONObject properties = new JSONObject();
            // The caller's string becomes extra_info, and properties gets no event_name, unlike
            // the two-argument overload below.
            extra_info.put("extra_info", extraInfo);
            extra_info.put("bzType", "custom");
            if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                try {
                    properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (DSLXflowAutoTrackHelper.getNowFragmentTrackProperties() != null) {
                    try {
                        DSLXflowUtils.mergeJSONObject(DSLXflowAutoTrackHelper.getNowFragmentTrackProperties(), properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            DSLXflowAPI.sharedInstance().track("$AppCustom", properties, extra_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件
     *
     * @param event_name       string
     * @param customProperties jsonObj
     */
    public void setCustomPoint(String event_name, JSONObject customProperties) {
        try {

            // A null or empty event name ends the call before anything is tracked.
            if (TextUtils.isEmpty(event_name)) {
                new Throwable("event_name事件名称不能为空");
                return;
            }
            // 自定义事件
            if (customProperties == null) {
                // A null customProperties is replaced with an empty object; a caller's object is
                // changed in place, gaining extra_info set to the event name and bzType custom,
                // which overwrite any keys already using those names.
                customProperties = new JSONObject();
            }

            JSONObject properties = new JSONObject();
            // The event name is written twice, as event_name in properties and as extra_info in
            // the tag object, so both carry it to track.
            properties.put("event_name", event_name);
            customProperties.put("extra_info", event_name);
            customProperties.put("bzType", "custom");


            if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                try {
                    properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (DSLXflowAutoTrackHelper.getNowFragmentTrackProperties() != null) {
                    try {
                        DSLXflowUtils.mergeJSONObject(DSLXflowAutoTrackHelper.getNowFragmentTrackProperties(), properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            DSLXflowAPI.sharedInstance().track("$AppCustom", properties, customProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 忽略界面
     *
     * @param ignoreFragmentList
     */
    public void ignoreFragmentAppViewScreen(List<Class<?>> ignoreFragmentList) {
        // Passes the list of fragment classes to the SDK to leave out of automatic page-view
        // tracking.
        DSLXflowAPI.sharedInstance().ignoreAutoTrackFragments(ignoreFragmentList);
    }

    /**
     * 开启指定Fragment界面的页面浏览采集
     *
     * @param enableFragmentList
     */
    public void enableFragmentAppViewScreen(List<Class<?>> enableFragmentList) {
        // Passes the list of fragment classes to the SDK so their page views are tracked
        // automatically.
        DSLXflowAPI.sharedInstance().enableAutoTrackFragments(enableFragmentList);
    }

    /**
     * android_jsbridge
     */
    public void androidJsbridge(WebView mWebview) {
        if (mWebview != null) {
            // Registers this manager under the name dslxflowNative, making the
            // @JavascriptInterface methods deviceInfo and handleAppTrack callable from page
            // scripts; a null WebView is ignored.
            mWebview.addJavascriptInterface(this, "dslxflowNative");
        }
    }

    /**
     * H5页面跳转时采集页面浏览
     */
    public void shouldOverrideUrlLoading(WebView view, String url) {
        // Only http and https URLs, matched case-insensitively, count as page views. The value
        // held in WebViewHook.url is passed first and the new URL after it; then the new URL
        // replaces the stored one. Example: moving from page A to page B tracks with A as the
        // first argument and leaves B stored for the next move.
        if (!TextUtils.isEmpty(url) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))) {
            DSLXflowAPI.sharedInstance().trackViewScreen(WebViewHook.url, null, url, "H5页面");
            WebViewHook.url = url;
        }
    }

    /**
     * H5调用获取device信息
     *
     * @return
     */
    @JavascriptInterface
    public String deviceInfo() {
        // Serializes the SDK's sdkToH5Info result to a JSON string for the page script.
        return DSLXflowAPI.sharedInstance().sdkToH5Info().toString();
    }

    /**
     * H5调用传点位
     *
     * @param webTrackData
     * @return
     */
    @JavascriptInterface
    public String handleAppTrack(String webTrackData) {
        // Null or empty input is ignored; otherwise the text is URL-decoded as UTF-8, parsed as a
        // JSON object and handed to webHandleTrackEvent. Example: %7B%22a%22%3A1%7D decodes to
        // {"a":1}. Any decode or parse failure is printed and swallowed, and every path returns an
        // empty string to the page.
        if (webTrackData != null && !webTrackData.equals("")) {
            try {
                String encodeStr = new String(webTrackData.getBytes(), "UTF-8");
                String decodedStr = URLDecoder.decode(encodeStr, "UTF-8");
                JSONObject json = new JSONObject(decodedStr);
                DSLXflowAPI.sharedInstance().webHandleTrackEvent(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * 曝光
     */
    public void enbaleExposure(View view, ExposureData exposureData) {
        // Hands the view and its exposure data to ExposureManager, which does the exposure
        // tracking; the Dialog overload below goes through registExposureDialog instead.
        ExposureManager.registExposureView(view, exposureData);
    }


    /**
     * 曝光
     */
    public void enbaleExposure(Dialog view, ExposureData exposureData) {
        // Dialog counterpart of the View overload above, registered through registExposureDialog.
        ExposureManager.registExposureDialog(view, exposureData);
    }

    /**
     * Public map keyed by a string, where each value maps views to their ExposureData.
     */
    public Map<String, Map<View, ExposureData>> screenCustomMap = new HashMap<>();

    /**
     * 添加点击事件自定义属性
     *
     * @param id
     * @param value
     */
    public void addClickAttrs(View id, ExposureData value) {
        // Stores the attributes in viewCustomAttrs keyed by the View object; adding the same view
        // again replaces its earlier entry.
        viewCustomAttrs.put(id, value);
    }

    /**
     * 点击事件自定义属性
     */
    public Map<View, ExposureData> viewCustomAttrs = new HashMap<>();

    /**
     * 添加启动key
     */
    public void addAppStart() {
        // Tracks $AppStartPassively with $resume_from_background set to Y and a null second
        // argument instead of a tag object; if the put fails, the error is printed and the event
        // is still sent without the flag.
        JSONObject properties = new JSONObject();
        try {
            properties.put("$resume_from_background", "Y");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DSLXflowAPI.sharedInstance().track("$AppStartPassively", properties, null);
    }


    /**
     * 转换IlogFour数据
     */
    public void convertIlogFourData() {
        // Asks the SDK to switch on its IlogFour data conversion; this call takes no arguments.
        DSLXflowAPI.sharedInstance().setConvertIlogFourData();
    }


    /**
     * 注册动态公共属性
     */
    public void registerDynamicSuperProperties(DSLXflowDynamicSuperProperties dynamicSuperProperties) {
        // A null argument returns early without calling into the SDK.
        if (dynamicSuperProperties == null) {
            return;
        }
        DSLXflowAPI.sharedInstance().registerDynamicSuperProperties(dynamicSuperProperties);
    }


    /**
     * 设置应用的公共属性
     */
    public void setCommonPropertes(JSONObject commonPropertes) {
        // A null object returns early; otherwise it goes to the SDK's setCommnonPropertes as
        // given.
        if (commonPropertes == null) {
            return;
        }
        DSLXflowAPI.sharedInstance().setCommnonPropertes(commonPropertes);
    }

    /**
     * 设置View的自有属性
     */
    public void setViewProperties(View view, JSONObject properties) {
        // Either argument null returns early; set and add below differ only in which SDK method
        // receives the pair.
        if (view == null || properties == null) {
            return;
        }
        DSLXflowAPI.sharedInstance().setViewProperties(view, properties);
    }

    /**
     * 添加View的自有属性
     */
    public void addViewProperties(View view, JSONObject properties) {
        // Same null rule as setViewProperties, forwarding to addViewProperties instead.
        if (view == null || properties == null) {
            return;
        }
        DSLXflowAPI.sharedInstance().addViewProperties(view, properties);
    }

    /**
     * 获取View的自有属性
     */
    public JSONObject getViewProperties(View view) throws JSONException {
        // Returns null for a null view without calling the SDK; a JSONException from the SDK call
        // passes through to the caller.
        if (view == null) {
            return null;
        }
        return DSLXflowAPI.sharedInstance().getViewProperties(view);
    }


    /**
     * 开启GPS定位
     */
    public void openGPSLocation() {
        DSLXflowAPI.sharedInstance().openGPSLocation();
    }

    /**
     * 清空GPS定位信息
     */
    public void clearGPSLocation() {
        DSLXflowAPI.sharedInstance().clearGPSLocation();
    }

    /**
     * 设置IDFA
     */
    public void addIdfa(String idfa) {
        // The IDFA string is passed to setIdfa unchanged, with no null or empty check.
        DSLXflowAPI.sharedInstance().setIdfa(idfa);
    }

    /**
     * 设置OAID
     */
    public void addOAID(String oaid) {
        // The OAID string is passed to setOaid unchanged, with no null or empty check.
        DSLXflowAPI.sharedInstance().setOaid(oaid);
    }

    /**
     * 设置支持服务器加密
     */
    public void setEnableEncrypt(boolean isEncrypt) {
        // The flag goes straight to the SDK's setEnableEncrypt.
        DSLXflowAPI.sharedInstance().setEnableEncrypt(isEncrypt);
    }

    /**
     * 设置是否采集数据
     */
    public void setEnableCollectionData(boolean isCollectionData) {
        // The flag goes straight to the SDK's setEnableCollectionData.
        DSLXflowAPI.sharedInstance().setEnableCollectionData(isCollectionData);
    }


    /**
     * 设置属性拦截器
     *
     * @param propertyInterceptor
     */
    public void setInterceptor(String propertyInterceptor) {
        // The interceptor arrives as a String and is forwarded to setPropertyInterceptor
        // unchanged.
        DSLXflowAPI.sharedInstance().setPropertyInterceptor(propertyInterceptor);
    }

    //返回 SDK 的Android某些字段
    public String getSDKData() {
        // Returns whatever string the SDK's getSDKData builds.
        return DSLXflowAPI.sharedInstance().getSDKData();
    }

    //返回 SDK 埋点的DeviceID
    public String dslTrackDeviceID() {
        // Returns the tracking device id, taken from a different SDK method than dslDeviceID
        // below.
        return DSLXflowAPI.sharedInstance().dslTrackDeviceID();
    }

    //返回 SDK 的DeviceID
    public String dslDeviceID() {
        // Returns the SDK's own device id string from dslDeviceID.
        return DSLXflowAPI.sharedInstance().dslDeviceID();
    }

    //设置可视化的URl;
    public void setmVisualizedServerUrl(String mVisualizedServerUrl) {
        // Passes the visualized server URL to the SDK unchanged.
        DSLXflowAPI.sharedInstance().setmVisualizedServerUrl(mVisualizedServerUrl);
    }
}
