/*
 * Carries a menu action name and its parameters as a JSON string, and parses that string into a
 * JSONObject when asked. It is Serializable, so an instance can be passed whole.
 */
package com.galravel.insurance.module.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜单动作
 */
public class MenuAction implements Serializable {
    public String action; //动作，例如：routes

    public String params; //参数，例如：{ "url": "/goods/user-product-financa" }

    public MenuAction() {
    }

    /**
     * A null argument leaves both fields null instead of throwing.
     */
    public MenuAction(MenuAction menuAction) {
        if (menuAction != null) {
            this.action = menuAction.action;
            this.params = menuAction.params;
        }
    }

    /**
     * Parses params anew on each call and never returns null. Null or empty text gives an empty
     * object, and invalid text such as abc is logged and also gives {}. Editing the returned
     * object leaves the params string unchanged.
     */
    public JSONObject getParams() {
        if (TextUtils.isEmpty(params)) {
            return new JSONObject();
        }
        JSONObject paramsJson = null;
        try {
            paramsJson = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            paramsJson = new JSONObject();
        }
        return paramsJson;
    }
}
