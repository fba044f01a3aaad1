/*
 * Sends custom analytics events to UMeng's MobclickAgent; the two constants below are the event
 * ids.
 */
package com.galravel.insurance.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟自定义事件
 */
public class UMengEvent {

    // 登录的是已注册用户
    public static final String sRegisterLogin = "registerLogin";
    // 登录的是未注册用户
    public static final String sUnRegisterLogin = "unRegisterLogin";

    public static void onEvent(Context context, String eventId) {
        // A null context or event id drops the event without calling the SDK.
        if (context == null || eventId == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }
}
