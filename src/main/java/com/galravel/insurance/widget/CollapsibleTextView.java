/*
 * A vertical layout that builds and holds a single description TextView. Every click on the layout
 * flips between showing three lines ending in an ellipsis and showing the full text.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.R;

/**
 * 可展开/收起的文本：内含 id 为 desc_tv 的 TextView，点击在折叠行数与全文之间切换
 */
public class CollapsibleTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView descView;
    /**
     * Starts true to match the three-line limit applied in the constructor.
     */
    private boolean collapsed = true;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descView = new TextView(context);
        descView.setId(R.id.desc_tv);
        descView.setMaxLines(COLLAPSED_LINES);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            collapsed = !collapsed;
            // Integer.MAX_VALUE lifts the line limit, and a null ellipsize stops the text being
            // cut when it is expanded.
            descView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
            descView.setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
        });
    }

    public void setDesc(CharSequence text, TextView.BufferType type) {
        descView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        descView.setText(text, type);
        // This runs after setMovementMethod because setting a movement method marks the TextView
        // clickable again. Clearing that flag lets taps that miss a link fall through to the
        // layout's toggle.
        descView.setClickable(false);
        descView.setLongClickable(false);
    }
}
