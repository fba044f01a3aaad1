/*
 * Builds one rounded-background TextView per data item and lays the labels out left to right,
 * wrapping when the next one would overflow the width. setLabels replaces all children and stores
 * the data in the same order, with each label tagged by its index, so a click maps back to its
 * data item. onMeasure sums line widths and heights to size the group. onLayout places the
 * children in rows using the same gaps.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表：把一组文字排成自动换行的标签，点击标签回调它的数据（搜索页的历史和热门搜索）。
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    /**
     * Fixed at construction from dp values: 12 and 5 dp of padding inside each label, and 10 dp
     * between labels and between lines.
     */
    private final int labelPaddingH;
    private final int labelPaddingV;
    private final int wordMargin;
    private final int lineMargin;

    /**
     * Data items in label order. Each label's tag is its index in this list.
     */
    private final List<Object> labels = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelPaddingH = dp(12);
        labelPaddingV = dp(5);
        wordMargin = dp(10);
        lineMargin = dp(10);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** 设置文字标签 */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                // Plain strings are shown trimmed, and null is shown as empty text.
                return data == null ? "" : data.trim();
            }
        });
    }

    /** 设置任意数据的标签，标签文字由 provider 给出 */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels and data are cleared first, so a null list leaves the view empty.
        removeAllViews();
        this.labels.clear();
        if (labels == null) {
            return;
        }
        this.labels.addAll(labels);
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setTextColor(Color.parseColor("#FF666666"));
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FFF5F5F5"));
            bg.setCornerRadius(dp(14));
            label.setBackground(bg);
            // onClick uses this index tag to find the label's data item.
            label.setTag(i);
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(this);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onLabelClickListener != null && v instanceof TextView) {
            // The tag is the index set in setLabels. It lines up with labels because both are
            // rebuilt together.
            int position = (Integer) v.getTag();
            onLabelClickListener.onLabelClick((TextView) v, labels.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width gives no limit, so every label stays on one line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the line already holds a label, so a label wider than the row still
            // gets a line of its own. With maxWidth 300, a gap of 20 and labels 120, 120 and 80
            // wide, the line reaches 260, then 260+20+80 = 360 > 300, so the third label starts
            // line two.
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + w > maxWidth) {
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Closes the last line, because the loop adds a line's height only when it wraps.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge of the content, in the group's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous label, which matches the wordMargin
            // term in onMeasure. The x > left-padding test keeps a wide first label on its own
            // line.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }
}
