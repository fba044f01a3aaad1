// Stand-in for lzyzsd JsBridge's Message (com.github.lzyzsd:jsbridge, not served here):
// one bridge message as it travels between Java and WebViewJavascriptBridge.js, as JSON.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Message {
    String callbackId;
    String responseId;
    String responseData;
    String data;
    String handlerName;

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("data", data);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException ignored) {
            // keys are constants, values are strings
        }
        return json.toString();
    }

    /** Parses the JSON array the page hands over from its send queue. */
    static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<>();
        if (jsonStr == null || jsonStr.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Message m = new Message();
                m.callbackId = optString(json, "callbackId");
                m.responseId = optString(json, "responseId");
                m.responseData = optString(json, "responseData");
                m.data = optString(json, "data");
                m.handlerName = optString(json, "handlerName");
                list.add(m);
            }
        } catch (JSONException e) {
            android.util.Log.w("BridgeWebView", "bad message queue: " + jsonStr, e);
        }
        return list;
    }

    private static String optString(JSONObject json, String key) {
        // the page may send objects as data; hand them on as their JSON text
        Object value = json.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
