/*
 * Tints the status bar under a translucent system bar by adding a view of status-bar height at the
 * top of the window's DecorView. Background setters change that view, and the enable flag toggles
 * its visibility.
 */
package com.minofen.appbasemodule.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下的着色：在 DecorView 顶部放一个状态栏高度的 View 并设置其背景
 * （导航栏不着色）
 */
public class SystemBarTintManager {
    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        // The DecorView is a FrameLayout, so FrameLayout params with top gravity pin the tint view
        // to the top.
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        // Stays hidden until setStatusBarTintEnabled(true) is called.
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
    }

    /** @param res drawable/color 资源 id，0 表示去掉着色 */
    public void setStatusBarTintResource(int res) {
        if (res == 0) {
            // Id 0 clears the background.
            mStatusBarTintView.setBackground(null);
        } else {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        mStatusBarTintView.setBackground(drawable);
    }

    /** drawable 状态（如透明度）变化后重绘 */
    public void updateStatusBarTintView() {
        // Redraws with the current background, for drawables changed in place.
        mStatusBarTintView.invalidate();
    }

    private static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the resource does not exist.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
