/*
 * A TextSwitcher that slides between single-line texts using the marquee in and out animations. It
 * is its own view factory, so the switcher builds its two TextView children through makeView.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galravel.insurance.R;

/**
 * 上下滚动切换文字的 TextView（首页消息滚动）
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory is set before the animations or any setText, because the switcher needs its
        // child views in place to show text.
        setFactory(this);
        setInAnimation(context, R.anim.anim_marquee_in);
        setOutAnimation(context, R.anim.anim_marquee_out);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        return textView;
    }
}
