/*
 * Static helpers that change the status bar of an Activity's window, each gated on the API level
 * where the window call exists. setTranslucentStatus lets content draw under the bar. On such a
 * window, setRootViewFitsSystemWindows(true) pads the layout root back below the bar.
 * setStatusBarColor tints the bar from Lollipop on, and setStatusBarDarkTheme switches icon
 * contrast from Marshmallow on.
 */
package com.minofen.appbasemodule.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.graphics.Color;

/**
 * 状态栏：沉浸、着色、深色文字，以及内容根布局是否为状态栏留出空间
 */
public class StatusBarUtils {

    /** 让内容延伸到状态栏下（状态栏透明） */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lays content out under the status bar, and LAYOUT_STABLE keeps
            // insets constant as bars show or hide. This call replaces every visibility flag, so
            // setStatusBarDarkTheme has to run after it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The window must draw system bar backgrounds for the transparent color, or any later
            // setStatusBarColor, to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the bar can't be colored; this flag can only make it translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * @param dark true 时状态栏文字和图标为深色
     * @return 系统是否支持设置
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and toggles only the light-status-bar bit, so the layout flags
        // from setTranslucentStatus survive.
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
        return true;
    }

    /** 设置 content 下第一个 View 的 fitsSystemWindows（true 时为状态栏留出空间） */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        // android.R.id.content holds the view passed to setContentView, so child 0 is the layout
        // root. Before that call it has no child, and nothing changes.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }
}
