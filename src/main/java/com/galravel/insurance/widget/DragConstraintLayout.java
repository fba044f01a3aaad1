/*
 * Arranges child views in a grid of columnNum equal-width cells per row and lets the user
 * long-press a cell to drag a bitmap copy of it, reordering cells when the copy covers another
 * one. The grid order lives in childViewList, kept apart from the ViewGroup's own child array, and
 * measuring, layout, drawing and getChildAt all follow that list. A hidden ImageView, moveView, is
 * re-attached as the last child on every addView so it draws above the cells. On each event,
 * dispatchTouchEvent finds the touched cell on down and posts a long-press callback. Once that
 * fires, onInterceptTouchEvent takes the gesture, onTouchEvent moves moveView and calls
 * transferView, and up or cancel restores the hidden cell.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.galravel.insurance.R;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.ArrayList;
import java.util.List;

public class DragConstraintLayout extends ViewGroup implements View.OnClickListener {
    private static final String TAG = DragConstraintLayout.class.getSimpleName();
    /**
     * Read by position in initAttrs, so indices 0 to 6 there depend on this exact order.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.padding,
            android.R.attr.paddingLeft, android.R.attr.paddingTop,
            android.R.attr.paddingRight, android.R.attr.paddingBottom,
            android.R.attr.paddingStart, android.R.attr.paddingEnd};
    /**
     * Pixel slack in transferView: the floating copy must pass a neighbour's edge by more than
     * this before a swap counts as a move.
     */
    private final int allowanceTolerance = 10;

    private int rowMargin;// 行间距
    private int columnMargin;// 列间距
    /**
     * Must stay positive, because onMeasure, onLayout and getChildWidthMeasureSpec divide by it
     * and take it as a modulus.
     */
    private int columnNum = 4;// 一行几个
    /**
     * Holds each grid item once, in display order; moveView is never in it, so getChildCount and
     * getChildAt skip the floating copy.
     */
    private final List<View> childViewList = new ArrayList<>();// 保存所有的显示区域的item
    private boolean dragEnable = true;
    /**
     * Created in init and re-added after every addView, so it is always the last real child.
     */
    private ImageView moveView;// 长按需要展示拖动view
    private View targetView;// 长按的目标view
    private LongPressCallback longPressCallback;//长按中断、长按触发
    private boolean isLongPressed;// 是否长按
    /**
     * Raw screen coordinates of the latest event; both touch handlers overwrite it before reading
     * it.
     */
    private Position touchPosition = new Position(0, 0);// 手指触摸位置
    /**
     * Set on down as raw touch minus the cell's left/top, and later subtracted from the touch, so
     * the copy keeps the grab point under the finger; e.g. touch x 300 on a cell with left 200
     * gives 100, and a move to 340 puts the copy's left margin at 240.
     */
    private Position offset = new Position(0, 0);// 选中区域与手指位置的偏移量
    private boolean isdown;
    /**
     * Only dispatchDraw reads it; the setter neither invalidates nor lays out, so a change shows
     * on the next draw pass.
     */
    private boolean drawLineBg = false;

    public DragConstraintLayout(Context context) {
        super(context);
        // With no attribute set, initAttrs is not run, so the padding fields stay 0 and columnNum
        // keeps its default of 4.
        this.init();
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
        this.initAttrs(attrs);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
        this.initAttrs(attrs);
    }

    public final int getRowMargin() {
        return rowMargin;
    }

    public final void setRowMargin(int rowMargin) {
        this.rowMargin = rowMargin;
        this.invalidate();
    }

    public final int getColumnMargin() {
        return columnMargin;
    }

    public final void setColumnMargin(int columnMargin) {
        this.columnMargin = columnMargin;
        this.invalidate();
    }

    public final int getColumnNum() {
        return columnNum;
    }

    /**
     * The new value only affects cell widths and wrapping when measure and layout run again;
     * invalidate by itself only redraws.
     */
    public final void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
        this.invalidate();
    }

    /**
     * The real View padding is cleared in initAttrs, and the padding getters below return these
     * fields, so all layout math uses them.
     */
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingBottom;
    private int mPaddingTop;

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DragConstraintLayout);
        rowMargin = typedArray.getDimensionPixelSize(R.styleable.DragConstraintLayout_rowMargin, 0);
        columnMargin = typedArray.getDimensionPixelSize(R.styleable.DragConstraintLayout_columnMargin, 0);
        columnNum = typedArray.getInt(R.styleable.DragConstraintLayout_columnNum, 4);
        dragEnable = typedArray.getBoolean(R.styleable.DragConstraintLayout_dragEnable, true);
        typedArray.recycle();


        // The second pass reads the platform padding attributes; -1 marks an attribute that was
        // not set.
        typedArray = getContext().obtainStyledAttributes(attrs, ATTRS);
        int padding = typedArray.getDimensionPixelOffset(0, 0);
        mPaddingLeft = typedArray.getDimensionPixelOffset(1, -1);
        mPaddingTop = typedArray.getDimensionPixelOffset(2, -1);
        mPaddingRight = typedArray.getDimensionPixelOffset(3, -1);
        mPaddingBottom = typedArray.getDimensionPixelOffset(4, -1);
        int start = typedArray.getDimensionPixelOffset(5, -1);
        int end = typedArray.getDimensionPixelOffset(6, -1);
        typedArray.recycle();


        // Precedence is paddingStart, then paddingLeft, then padding; e.g. padding 8 and
        // paddingStart 4 give left 4 and top 8. Start always maps to left, whatever the layout
        // direction.
        if (start != -1) {
            mPaddingLeft = start;
        }
        if (mPaddingLeft == -1) {
            mPaddingLeft = padding;
        }

        if (end != -1) {
            mPaddingRight = end;
        }
        if (mPaddingRight == -1) {
            mPaddingRight = padding;
        }

        if (mPaddingTop == -1) {
            mPaddingTop = padding;
        }

        if (mPaddingBottom == -1) {
            mPaddingBottom = padding;
        }

        // Calls super directly because the overridden setPadding would copy these zeros into the
        // padding fields.
        super.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthMeasureSpec = this.getChildWidthMeasureSpec(widthMeasureSpec);
        int usedRowHeight = 0;
        int viewHeight = 0;
        int i = 0;
        for (View view : childViewList) {
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            // A new row begins every columnNum visible items; the previous row's tallest height is
            // added, plus rowMargin if anything is already above.
            if (i % columnNum == 0) {
                viewHeight += usedRowHeight;
                if (viewHeight != 0) {
                    viewHeight += rowMargin;
                }
                usedRowHeight = 0;
            }

            // Passing viewHeight as heightUsed shrinks the height left for each later row's
            // children.
            measureChildWithMargins(view, childWidthMeasureSpec, 0, heightMeasureSpec, viewHeight);

            usedRowHeight = Math.max(usedRowHeight, view.getMeasuredHeight());

            i++;
        }

        // The copy is measured against the full parent spec, not a cell, so its size comes from
        // the width and height that handleLongPressed puts in its params.
        measureChildWithMargins(moveView, widthMeasureSpec, 0, heightMeasureSpec, 0);

        int selfHeight = viewHeight + usedRowHeight + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(widthMeasureSpec, resolveSize(selfHeight, heightMeasureSpec));

    }

    private int getChildWidthMeasureSpec(int widthMeasureSpec) {
        // Cell width is (width - padding - gaps) / columns with the remainder dropped; e.g. 1000
        // wide, 20 padding each side, 4 columns, 10 margin: (1000 - 40 - 30) / 4 = 232.
        return MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - (columnNum - 1) * columnMargin) / columnNum, MeasureSpec.EXACTLY);
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Any prior copy of the child is dropped first and the child is then appended, so the grid
        // order ends with it whatever index is passed to super.
        if (child == null) {
            return;
        }
        // Taking moveView out and adding it back after the new child keeps it on top of every
        // cell.
        if (moveView.getParent() != null) {
            removeView(moveView);
        }
        if (childViewList.contains(child)) {
            childViewList.remove(child);
        }
        childViewList.add(child);
        super.addView(child, index, params);
        super.addView(moveView, -1, moveView.getLayoutParams());
    }

    @Override
    public void removeView(View view) {
        // Removes from both the framework's children and the grid order, so later measure and
        // layout ignore the view.
        super.removeView(view);
        if (childViewList.contains(view)) {
            childViewList.remove(view);
        }
    }

    @Override
    public void removeAllViews() {
        // This also detaches moveView, and the next addView re-attaches it.
        super.removeAllViews();
        childViewList.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int initL = getPaddingLeft();
        int initT = getPaddingTop();
        int selfWidth = r - l - getPaddingLeft() - getPaddingRight() - (columnNum - 1) * columnMargin;

        int childWidth = selfWidth / columnNum;// 实际子view宽度
        int rowHeight = 0;// 行的高度
        int i = 0;
        for (View view : childViewList) {
            // The row check runs before the GONE skip, and i counts only visible views, so hidden
            // items take no cell.
            if (i % columnNum == 0) {// 需要换行
                initL = getPaddingLeft();
                initT += rowHeight;
                if (initT != getPaddingTop()) {
                    initT += rowMargin;
                }
                rowHeight = 0;
            }
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            i++;
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight());

            // Centres the child in its cell; e.g. cell 232 wide and child 200 wide gives a 16 px
            // inset.
            int LeftIndex = (childWidth - view.getMeasuredWidth()) / 2 + initL;
            if (view.getVisibility() != View.GONE) {
                view.layout(LeftIndex,
                        initT,
                        LeftIndex + view.getMeasuredWidth(),
                        initT + view.getMeasuredHeight());
            }
            initL += columnMargin + childWidth;
        }

        if (moveView.getVisibility() == View.VISIBLE) {
            // The margins hold the drag position from the touch handlers, so they act as absolute
            // coordinates here.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) moveView.getLayoutParams();
            int left = layoutParams.leftMargin;
            int top = layoutParams.topMargin;
            int right = left + moveView.getMeasuredWidth();
            int bottom = top + moveView.getMeasuredHeight();
            moveView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new ViewGroup.MarginLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null && p instanceof ViewGroup.MarginLayoutParams;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent\taction:" + event.getAction());
        // The drag handler runs before super, so moves reposition the copy even if super does not
        // consume the event.
        boolean flag = this.handleTouchEvent(event);
        boolean result = super.onTouchEvent(event);
        return flag || result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "dispatchTouchEvent\taction:" + ev.getAction());
        boolean flag = false;
        if (dragEnable) {
            // Runs before super dispatches to children, so cell detection and the long-press timer
            // see every event even when a child consumes it.
            flag = handleDispatchTouchEvent(ev);
        }
        boolean result = super.dispatchTouchEvent(ev);
        return flag || result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the long press has fired, every later event of the gesture is taken from the
        // children and sent to onTouchEvent.
        boolean isIntercept = isLongPressed || super.onInterceptTouchEvent(ev);
        Log.i(TAG, "onInterceptTouchEvent\taction:" + ev.getAction() + "\tisIntercept:" + isIntercept);
        return isIntercept;
    }


    /**
     * Returns true only for a down that lands on a cell, so dispatch reports the gesture consumed
     * and the layout gets its later events.
     */
    private boolean handleDispatchTouchEvent(MotionEvent ev) {
        Log.i(TAG, "handleDispatchTouchEvent\taction:" + ev.getAction());
        touchPosition.x = (int) ev.getRawX();
        touchPosition.y = (int) ev.getRawY();
        boolean flag = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                targetView = null;
                isdown = true;
                targetView = findTarget(ev);
                if (targetView != null) {
                    // targetView's left/top are relative to this layout, while touchPosition is in
                    // screen coordinates; the move code subtracts the same offset, so the two stay
                    // consistent.
                    offset.x = touchPosition.x - targetView.getLeft();
                    offset.y = touchPosition.y - targetView.getTop();
                    this.checkLongPressedDelay();
                    flag = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the long press fires, sliding off the cell cancels it; after it fires,
                // the finger may go anywhere.
                boolean onView = isLongPressed || checkTouchOnView(ev, targetView);
                if (!onView) {// 不在长按区域，停止长按检测
                    targetView = null;
                    removeLongPressCallback();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isdown = false;
                // Only cancels the pending long press; hiding the copy and showing the cell again
                // happen in handleTouchEvent.
                removeLongPressCallback();
                break;
            default:
                break;
        }
        return flag;
    }

    private boolean handleTouchEvent(MotionEvent ev) {
        Log.i(TAG, "handleTouchEvent\taction:" + ev.getAction());

        touchPosition.x = (int) ev.getRawX();
        touchPosition.y = (int) ev.getRawY();
        boolean flag = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isLongPressed) {
                    // Stops ancestors such as a scrolling parent from taking the gesture while a
                    // cell is dragged.
                    requestDisallowInterceptTouchEvent(true);
                    // 更新移动view的位置
                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) moveView.getLayoutParams();
                    layoutParams.leftMargin = touchPosition.x - offset.x;
                    layoutParams.topMargin = touchPosition.y - offset.y;
                    // Setting the params requests a layout, where onLayout moves the copy to the
                    // new margins and applies any order change from transferView.
                    moveView.setLayoutParams(layoutParams);

                    transferView();
                    flag = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (targetView != null) {
                    // Shows the cell hidden by handleLongPressed again; removeLongPressCallback
                    // then also clears isLongPressed.
                    targetView.setVisibility(View.VISIBLE);
                }
                moveView.setVisibility(View.GONE);
                targetView = null;
                isLongPressed = false;
                removeLongPressCallback();
                break;
            default:
                break;
        }
        return flag;
    }


    private void checkLongPressedDelay() {
        // removeLongPressCallback nulls the field, so a new callback bound to the current
        // targetView is made on every down and runs after the system long-press timeout.
        this.removeLongPressCallback();
        if (longPressCallback == null) {
            longPressCallback = new LongPressCallback(targetView) {
                @Override
                public void handleLongPressed(View targetView) {
                    DragConstraintLayout.this.handleLongPressed(targetView);
                }
            };
        }
        postDelayed(longPressCallback, ViewConfiguration.getLongPressTimeout());
    }

    private void handleLongPressed(View targetView) {
        // Runs on the UI thread from the posted callback; a null target leaves no drag in
        // progress.
        isLongPressed = targetView != null;
        if (!isLongPressed) {
            return;
        }

        Log.i(TAG, "handleLongPressed\t" + targetView);

        targetView.setDrawingCacheEnabled(true);
        targetView.buildDrawingCache();
        // The drawing cache gives a bitmap of the cell as drawn now, which becomes the floating
        // copy.
        Bitmap bitmap = targetView.getDrawingCache();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) this.moveView.getLayoutParams();
        marginLayoutParams.leftMargin = touchPosition.x - offset.x;
        marginLayoutParams.topMargin = touchPosition.y - offset.y;
        // The copy takes the cell's exact size, which onMeasure then uses to measure moveView.
        marginLayoutParams.width = targetView.getWidth();
        marginLayoutParams.height = targetView.getHeight();

        moveView.setImageBitmap(bitmap);
        // INVISIBLE rather than GONE, so onLayout still reserves the cell's slot while it is
        // dragged.
        targetView.setVisibility(View.INVISIBLE);// 隐藏当前长按拖动view
        this.moveView.setVisibility(View.VISIBLE);


    }

    private void removeLongPressCallback() {
        // Clearing the flag here means every cancel path, including each new down, ends drag mode.
        isLongPressed = false;
        if (this.longPressCallback != null) {
            // interrupt stops a run already taken from the queue; removeCallbacks drops one still
            // waiting.
            longPressCallback.interrupt();
            removeCallbacks(longPressCallback);
            longPressCallback = null;
        }
    }

    /**
     * Returns the first grid item whose on-screen visible rectangle holds the raw touch point, or
     * null if there is none.
     */
    private View findTarget(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return null;
        }
        View target = null;
        for (View view : childViewList) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                target = view;
                break;
            }
        }
        return target;
    }

    /**
     * Callers pass targetView here; the test uses screen coordinates, like findTarget.
     */
    private boolean checkTouchOnView(MotionEvent motionEvent, View moveView) {
        boolean flag = false;
        if (motionEvent != null && moveView != null) {
            Rect rect = new Rect();
            moveView.getGlobalVisibleRect(rect);
            flag = rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        }
        return flag;
    }

    /**
     * Picks the first cell other than the dragged one that is at least half covered by the copy,
     * measured against that cell's own visible area; e.g. a 200x100 cell overlapped 120x100 gives
     * 0.6 and is chosen.
     */
    private View getSelectView() {
        View selectView = null;

        for (View view : childViewList) {
            if (view == targetView) {
                continue;
            }
            Rect viewRect = new Rect();
            Rect moveRect = new Rect();
            view.getGlobalVisibleRect(viewRect);
            moveView.getGlobalVisibleRect(moveRect);

            Rect intersectRect = new Rect(viewRect);
            if (intersectRect.intersect(moveRect)) {
                double intersectRatio = intersectRect.width() * intersectRect.height() * 1.0 / (viewRect.height() * viewRect.width());
                if (intersectRatio >= 0.5) {
                    selectView = view;
                    break;
                }
            }
        }
        return selectView;
    }


    // 移动优化
    private void transferView() {
        // 获取选择的view
        View selectView = getSelectView();
        // A swap needs both a covered cell and a dragged cell.
        if (selectView == null || targetView == null) {
            return;
        }


        // Each pair tests one direction: the copy has gone past the candidate by more than
        // allowanceTolerance on the side facing the drag, or both sit on the same content edge;
        // e.g. target left 500, candidate 260 to 480, copy left 240: 480 < 500 and 260 > 250, so
        // it counts as a move left.
        boolean flag = (selectView.getRight() < targetView.getLeft() && selectView.getLeft() > moveView.getLeft() + allowanceTolerance)// 左移
                || (selectView.getLeft() == getPaddingLeft() && moveView.getLeft() == getPaddingLeft())// 同一列
                || (selectView.getLeft() > targetView.getRight() && selectView.getRight() < moveView.getRight() - allowanceTolerance)// 右移
                || (selectView.getRight() == getWidth() - getPaddingRight() && selectView.getRight() == moveView.getRight())// 同一列
                || (selectView.getBottom() < targetView.getTop() && selectView.getTop() > moveView.getTop() + allowanceTolerance)// 上移
                || (selectView.getBottom() == getHeight() - getPaddingBottom() && selectView.getBottom() == moveView.getBottom())// 同一行
                || (selectView.getTop() > targetView.getBottom() && selectView.getBottom() < moveView.getBottom() - allowanceTolerance)// 下移
                || (selectView.getTop() == getPaddingTop() && moveView.getTop() == selectView.getTop());// 同一行

        if (flag) {

            // The index is read before removal, so a dragged cell that came before lands after the
            // covered one: [A,B,C] with A over C becomes [B,C,A], and C over A gives [C,A,B].
            int index = childViewList.indexOf(selectView);
            childViewList.remove(targetView);
            if (childViewList.size() < index) {
                childViewList.add(targetView);
            } else {
                childViewList.add(index, targetView);
            }
            // The new order takes effect at the next layout, which the following setLayoutParams
            // in handleTouchEvent requests.
            this.invalidate();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        this.invalidate();
    }


    @Override
    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    @Override
    public int getPaddingTop() {
        return mPaddingTop;
    }

    @Override
    public int getPaddingEnd() {
        // Start and end map to left and right regardless of layout direction.
        return mPaddingRight;
    }

    @Override
    public int getPaddingRight() {
        return mPaddingRight;
    }

    @Override
    public int getPaddingStart() {
        return mPaddingLeft;
    }

    /**
     * Mutable pair reused on every event, so no object is allocated per touch.
     */
    private static final class Position {
        public int x;
        public int y;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private void init() {
        // Runs before initAttrs and any addView, which both depend on moveView existing.
        ZALog.d(TAG, "init: ");
        moveView = new ImageView(getContext());
        moveView.setVisibility(View.GONE);
        // Starts hidden with wrap-content params; handleLongPressed later sets its size and
        // margins.
        moveView.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 长按事件处理
     */
    public static abstract class LongPressCallback implements Runnable {
        private View targetView;
        private boolean isInterrupt = false;

        public LongPressCallback(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void run() {
            if (!isInterrupt && targetView != null) {
                handleLongPressed(targetView);
            }
        }

        public void interrupt() {
            isInterrupt = true;
            targetView = null;
        }

        public abstract void handleLongPressed(View targetView);
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(getContext(), "index:" + childViewList.indexOf(v), Toast.LENGTH_SHORT).show();
        DSLXflowAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public int getChildCount() {
        // Only grid items are counted; callers using getChildCount and getChildAt, including
        // dispatchDraw, see them in drag order.
        return childViewList.size();
    }

    @Override
    public View getChildAt(int index) {
        if (index > childViewList.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return childViewList.get(index);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only items present now get the listener; the layout itself gets none.
        for (View view : childViewList) {
            view.setOnClickListener(l);
        }
    }

    public boolean isDrawLineBg() {
        return drawLineBg;
    }

    public void setDrawLineBg(boolean drawLineBg) {
        this.drawLineBg = drawLineBg;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawLineBg) {
            return;
        }
        int size = columnNum;
        int childCount = getChildCount();
        ZALog.d("gridview", "dispatchDraw: " + childCount);
        Paint localPaint = new Paint();
        View cellView;
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setColor(Color.parseColor("#f5f5f5"));
        localPaint.setStrokeWidth(Utils.dip2px(getContext(), 1.0F));
        // With less than one full row: thick top and bottom lines across the width, and a thin
        // vertical line after each item.
        if (childCount < columnNum) {
            for (int i = 0; i < childCount; i++) {
                cellView = getChildAt(i);
                if (i == 0) {
                    localPaint.setStrokeWidth(Utils.dip2px(getContext(), 2.0F));
                    canvas.drawLine(getLeft(), cellView.getTop(), getRight(), cellView.getTop(), localPaint); //最上面的横线
                    canvas.drawLine(getLeft(), cellView.getBottom(), getRight(), cellView.getBottom(), localPaint); //最下面的横线
                }
                localPaint.setStrokeWidth(Utils.dip2px(getContext(), 1.0F));
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint); //中间的竖线
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                cellView = getChildAt(i);
                //每一行最前面的横线
                if (i % size == 0) {
                    // First item of a row: row 0 gets a thick top line and a thin bottom line;
                    // later rows get one line from that cell's left to the right edge.
                    localPaint.setStrokeWidth(Utils.dip2px(getContext(), 2.0F));
                    //竖着的一排的第一个 特殊处理
                    if (i == 0) {
                        canvas.drawLine(getLeft(), cellView.getTop(), getRight(), cellView.getTop(), localPaint); //最上面的横线
                        localPaint.setStrokeWidth(Utils.dip2px(getContext(), 1.0F));
                        canvas.drawLine(getLeft(), cellView.getBottom(), getRight(), cellView.getBottom(), localPaint); //最下面的横线
                    } else {
                        canvas.drawLine(cellView.getLeft(), cellView.getBottom(), getRight(), cellView.getBottom(), localPaint);
                    }
                }
                //每一个元素右边的竖线
                localPaint.setStrokeWidth(Utils.dip2px(getContext(), 1.0F));
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint); //中间的竖线
            }
        }
    }

    /**
     * Only the dispatch-side detection is gated, so a drag already in progress still finishes
     * through onTouchEvent.
     */
    public void setDragEnable(boolean enable) {
        this.dragEnable = enable;
    }
}
