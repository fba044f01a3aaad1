/*
 * Clickable text span drawn in the paint's link color with no underline, background or shadow. A
 * click goes to the optional listener, then to the analytics auto-track helper.
 */
package com.minofen.appbasemodule.ui.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

/**
 * 可点击的不带下划线的Span
 */
public class NoLineClickSpan extends ClickableSpan {
    android.view.View.OnClickListener mOnClickListener = null;

    /**
     * 构造函数
     *
     * @param click 点击回调
     */
    public NoLineClickSpan(android.view.View.OnClickListener click) {
        mOnClickListener = click;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ds.linkColor);
        ds.bgColor = Color.TRANSPARENT;
        ds.setUnderlineText(false);
        ds.clearShadowLayer();

    }

    @Override
    public void onClick(android.view.View widget) {
        // Tracking still runs when no listener was given, and only after the listener returns.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(widget);
        }
        DSLXflowAutoTrackHelper.trackViewOnClick(widget);
    }

}
