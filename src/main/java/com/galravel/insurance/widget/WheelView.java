/*
 * A three-row vertical scroll picker. One blank row sits above and below the items, so the middle
 * row holds the selection. When a touch ends, a polling task waits for the scroll to settle, snaps
 * it to the nearest row and selects that item. Selection recolours the rows and notifies the
 * listener. setDatas must run before setSeletion, because setSeletion ignores positions outside
 * the current items.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示 3 行，中间一行为选中项，滚动停止后吸附到最近的一项并回调 onSelected
 */
public class WheelView<T> extends ScrollView {

    /**
     * Not an interface, so listeners override onSelected only if they need it.
     */
    public static abstract class OnWheelViewListener<T> {
        public void onSelected(int selectedIndex, T item) {
        }
    }

    // 选中项上下各留出的空行数
    private static final int OFFSET = 1;
    private static final int ITEM_HEIGHT_DP = 40;

    private final LinearLayout container;
    /**
     * A copy of the caller's list, so later changes to that list do not affect the wheel until
     * setDatas is called again.
     */
    private final List<T> items = new ArrayList<>();
    private int itemHeight;
    /**
     * An index into items. The matching TextView in container sits OFFSET rows lower.
     */
    private int selectedIndex;
    private OnWheelViewListener<T> onWheelViewListener;

    private int lastScrollY;
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Scrolling is still moving, so the task checks again after 50 ms. Only two equal
            // readings in a row count as settled.
            if (lastScrollY != getScrollY()) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Example: with a 120px row height (40dp at density 3), scrollY 170 gives 1.42, which
            // rounds to 1, so the wheel snaps to 120 and selects item 1. The blank row above puts
            // that item in the middle.
            int index = Math.round((float) getScrollY() / itemHeight);
            smoothScrollTo(0, index * itemHeight);
            select(index);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setDatas(List<T> datas) {
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        container.removeAllViews();
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItemView(""));
        }
        for (T item : items) {
            container.addView(createItemView(String.valueOf(item)));
        }
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItemView(""));
        }
        // Resets the highlight to the first item without calling the listener.
        selectedIndex = 0;
        refreshItemColors();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always exactly three rows, whatever the parent offers.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (OFFSET * 2 + 1), MeasureSpec.EXACTLY));
    }

    public void setSeletion(final int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs once layout has given the content its height.
                // Selection and the callback happen at once.
                scrollTo(0, position * itemHeight);
            }
        });
        select(position);
    }

    public void setOnWheelViewListener(OnWheelViewListener<T> listener) {
        this.onWheelViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void select(int index) {
        if (items.isEmpty()) {
            return;
        }
        // Clamped so that a snapped index past either end still maps to a real item.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        refreshItemColors();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshItemColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            // The offset skips the blank row at the top.
            tv.setTextColor(i == selectedIndex + OFFSET ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }
}
