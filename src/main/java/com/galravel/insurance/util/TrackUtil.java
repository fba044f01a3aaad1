/*
 * Records analytics events by building JSON property objects and passing them to XflowUtil. Each
 * track method returns without recording anything when AppBuildConfig.isHuarunApp() is false. Each
 * also catches any exception from building the JSON, so no error reaches the caller. The fixed
 * event names are tool_select, pro_chosen and click_wealth.
 */
package com.galravel.insurance.util;

import com.galravel.insurance.appbase.AppBuildConfig;

import org.json.JSONObject;

public class TrackUtil {

    public static void init() {
        XflowUtil.init();
    }

    /**
     * 设置埋点
     *
     * @param event_name       事件名
     * @param customProperties 参数
     */
    public static void setCustomPoint(String event_name, JSONObject customProperties) {
        // Unlike the track methods, this call is not gated by the build check.
        XflowUtil.setCustomPoint(event_name, customProperties);

    }

    /**
     * 工具选择事件的埋点
     */
    public static void trackCustomPoint(String event_name,
                                        String agent_code,
                                        String agent_name,
                                        String pro_entrance,
                                        String tool_classification,
                                        String tool_name) {
        // JSONObject.put throws a checked JSONException; any exception is printed and the event is
        // dropped.
        try {
            if (!AppBuildConfig.isHuarunApp()) {
                return;
            }
            JSONObject customProperties = new JSONObject();
            customProperties.put("agent_code", agent_code);
            customProperties.put("agent_name", agent_name);
            // The entrance value is stored under the key entrance here, while trackProChosen uses
            // pro_entrance.
            customProperties.put("entrance", pro_entrance);
            customProperties.put("tool_classification", tool_classification);
            customProperties.put("tool_name", tool_name);
            setCustomPoint(event_name, customProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 工具选择事件的埋点
     */
    public static void trackToolSelect(String agent_code,
                                       String agent_name,
                                       String pro_entrance,
                                       String tool_classification,
                                       String tool_name) {
        // Fixes the event name to tool_select.
        trackCustomPoint("tool_select", agent_code, agent_name, pro_entrance, tool_classification, tool_name);

    }


    /**
     * 选择产品事件的埋点
     */
    public static void trackProChosen(String pro_entrance,
                                      String project_code,
                                      String project_name,
                                      String pro_code,
                                      String pro_name) {
        try {
            if (!AppBuildConfig.isHuarunApp()) {
                return;
            }
            JSONObject customProperties = new JSONObject();
            customProperties.put("pro_entrance", pro_entrance);
            customProperties.put("project_code", project_code);
            customProperties.put("project_name", project_name);
            customProperties.put("pro_code", pro_code);
            customProperties.put("pro_name", pro_name);
            setCustomPoint("pro_chosen", customProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 选择产品事件的埋点
     */
    public static void trackProChosen(String pro_entrance,
                                      String pro_code,
                                      String pro_name) {
        // Passing null makes JSONObject.put remove the key, so project_code and project_name are
        // absent from the event rather than null.
        trackProChosen(pro_entrance, null, null, pro_code, pro_name);
    }



    /**
     * 点击财富事件的埋点
     */
    public static void trackClickWealth(String agent_code,
                                        String agent_name,
                                        String index) {
        try {
            if (!AppBuildConfig.isHuarunApp()) {
                return;
            }
            JSONObject customProperties = new JSONObject();
            customProperties.put("agent_code", agent_code);
            customProperties.put("agent_name", agent_name);
            customProperties.put("index", index);
            // index is sent as a string value.
            setCustomPoint("click_wealth", customProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
