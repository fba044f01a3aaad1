/*
 * Reads resources through the application context from AppBaseApplication, except in the overloads
 * that take a Context. Name lookup uses getIdentifier, trying the drawable type first and mipmap
 * only when that gives 0, so a name present in both resolves to the drawable.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.minofen.appbasemodule.utils.DisplayUtil;

public class ResourceUtils {

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static int getDimens(int resId) {
        // getDimensionPixelSize rounds to whole pixels and keeps a nonzero dimension from rounding
        // down to 0.
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 根据本地图片名称获取资源 id（先找 drawable，再找 mipmap），找不到返回 0
     */
    public static int getDrawableResId(String name) {
        return getDrawableResId(getContext(), name);
    }

    public static int getDrawableResId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId == 0) {
            resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return resId;
    }

    public static int dp2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    private static Context getContext() {
        return AppBaseApplication.getContext();
    }
}
