/*
 * Wraps the DSLXflow analytics SDK. init sets up the shared manager with the app context, the site
 * ids and the server URL, turning on its log only in test builds; setCustomPoint then reports
 * named events with JSON properties through that same manager.
 */
package com.galravel.insurance.util;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.minofen.analytics.android.DSLXflowManager;

import org.json.JSONObject;

/**
 * DSLXflow 埋点 SDK 的封装
 */
public class XflowUtil {

    // 埋点平台分配的站点 id 与上报地址（占位，按渠道配置）
    private static final String SOURCE_ID = "YOUR_XFLOW_SOURCE_ID";
    private static final String MARKET_ID = "YOUR_XFLOW_MARKET_ID";
    private static final String SERVER_URL = "YOUR_XFLOW_SERVER_URL";

    public static void init() {
        DSLXflowManager manager = DSLXflowManager.getInstance();
        manager.init(AppBaseApplication.getContext(), SOURCE_ID, MARKET_ID, SERVER_URL);
        // SDK logging follows the build type, so only test builds write its log.
        manager.enableLog(AppBuildConfig.isTestBuildType());
    }

    public static void setCustomPoint(String eventName, JSONObject customProperties) {
        DSLXflowManager.getInstance().setCustomPoint(eventName, customProperties);
    }
}
