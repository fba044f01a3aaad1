/*
 * Screen helpers: dp-to-pixel conversion and the display width.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;

/**
 * 尺寸换算与屏幕信息
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        return Utils.dip2px(context, dipValue);
    }

    public static int getScreenWidth(Context context) {
        // Current width in pixels, which changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
