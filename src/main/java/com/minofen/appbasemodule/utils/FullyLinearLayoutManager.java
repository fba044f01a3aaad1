/*
 * A LinearLayoutManager for a list inside a scroll container. It refuses vertical scrolling and
 * sizes the RecyclerView to the combined height of all its items. Because auto-measure is off,
 * RecyclerView calls the onMeasure override. That override binds and measures every adapter
 * position once and hands each view back to the recycler, while layout itself still runs through
 * LinearLayoutManager.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套在 ScrollView 中的 RecyclerView 用：关闭自身滚动，按全部内容测量高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Without this, RecyclerView measures by laying the children out itself, and the onMeasure
        // override below is skipped.
        return false;
    }

    /** Height of all items: in a ScrollView the list would otherwise only fill what is left of the screen. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = getPaddingTop() + getPaddingBottom();
        // Each pass binds every item, so a list of 100 rows costs 100 bindings per measure.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Width follows the parent's mode, less the horizontal padding and margins. Height is
            // UNSPECIFIED, so a wrap_content row reports its full natural height.
            child.measure(getChildMeasureSpec(width, View.MeasureSpec.getMode(widthSpec),
                            getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width, false),
                    getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, 0, lp.height, true));
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            recycler.recycleView(child);
        }
        // Example: padding 8+8 and three 40px rows with 4px top and bottom margins give 16 + 3×48
        // = 160. An EXACTLY height spec overrides that sum.
        setMeasuredDimension(width, View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(heightSpec) : height);
    }
}
