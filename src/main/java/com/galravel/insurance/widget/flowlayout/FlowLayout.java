/*
 * A ViewGroup that places children left to right with 8dp gaps and wraps to a new row when the
 * next child would pass the content width. setAdapter rebuilds the children from the adapter and
 * wires each one to toggle its selected state. Selection is kept as adapter positions in the order
 * they were picked, and getSelectedList maps those back to items. onMeasure and onLayout use the
 * same wrapping rule, so children are placed where measurement counted them.
 */
package com.galravel.insurance.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：子 View 按行排列，一行放不下换行；点击标签切换选中状态
 */
public class FlowLayout extends ViewGroup {

    private FlowAdapter<?> mAdapter;
    /**
     * Adapter positions in the order the user selected them. A position appears here at most once.
     */
    private final List<Integer> mSelectedPositions = new ArrayList<>();
    private final int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        mAdapter = adapter;
        // Selection is reset because the old positions refer to the previous adapter. The adapter
        // must be non-null.
        mSelectedPositions.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = getItemView(adapter, i);
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                }
            });
            addView(child);
        }
    }

    private static <T> View getItemView(FlowAdapter<T> adapter, int position) {
        // This generic helper captures the adapter's wildcard type, so the item from getItem can
        // be passed back to getView.
        return adapter.getView(adapter.getItem(position), position);
    }

    private void toggle(View child, int position) {
        // Boxing matters here: remove(key) must remove the value. With a plain int it would call
        // remove(int) and drop the element at that index instead.
        Integer key = position;
        if (mSelectedPositions.contains(key)) {
            mSelectedPositions.remove(key);
            child.setSelected(false);
        } else {
            mSelectedPositions.add(key);
            child.setSelected(true);
        }
    }

    /**
     * 已选中的数据项（按选中顺序）
     */
    public List<Object> getSelectedList() {
        List<Object> selected = new ArrayList<>();
        for (Integer position : mSelectedPositions) {
            selected.add(mAdapter.getItem(position));
        }
        return selected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 check keeps a child wider than the row from wrapping onto an empty line.
            // Example: maxWidth 300, spacing 16 and children 100, 120 and 90 wide. x moves
            // 0→116→252, and 252+90 = 342 > 300, so the third child wraps with y = lineHeight +
            // 16.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            x += w + mSpacing;
            // Subtracts the trailing gap that was just added after this child.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            lineHeight = Math.max(lineHeight, h);
        }
        // Only an EXACTLY width is used as given. Otherwise the view is as wide as its widest row
        // plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final laid-out width, which matches the measured width in both the exact and
        // the wrap case.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
