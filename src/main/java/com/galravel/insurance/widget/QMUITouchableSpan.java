/*
 * A ClickableSpan that paints its text with a fixed text colour and background colour and no
 * underline. Clicks go to the subclass's onSpanClick.
 */
package com.galravel.insurance.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 以常态文字色与背景色绘制的可点击 span（无下划线）；按下色不用（没有调用方设置按下状态）
 */
public abstract class QMUITouchableSpan extends ClickableSpan {

    private final int mNormalTextColor;
    private final int mNormalBgColor;

    /**
     * Only the two normal colours are stored.
     */
    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        mNormalTextColor = normalTextColor;
        mNormalBgColor = normalBgColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(@NonNull View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mNormalTextColor);
        // The bgColor field of TextPaint fills the span's background while the text is drawn.
        ds.bgColor = mNormalBgColor;
        ds.setUnderlineText(false);
    }
}
