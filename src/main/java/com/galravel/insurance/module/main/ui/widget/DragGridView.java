/*
 * Lets the user long-press a grid cell and drag it, swapping it with each cell the finger passes
 * over until release. A long press snapshots the cell into a bitmap, records where inside the cell
 * the finger was, asks the parent to stop intercepting touches, and tells the adapter to hide that
 * cell. While a drag is running, onTouchEvent swaps adapter items and dispatchDraw paints the
 * bitmap under the finger. Release or cancel clears this state, restores the hidden cell and
 * notifies the listener.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的宫格（编辑常用工具）：长按一项后拖动，经过别的格子时与它交换位置，松手结束。
 * 列表数据和交换由 {@link GridViewAdapter} 完成；放在滚动容器里时按全部内容的高度测量。
 */
public class DragGridView extends GridView {

    private LongClickListener longClickListener;
    /**
     * INVALID_POSITION means no drag is running. Otherwise it holds the adapter index the dragged
     * item now occupies.
     */
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragBitmap;
    /**
     * The latest touch point in grid coordinates, updated on every event. startDrag therefore
     * reads the point of the press that led to the long click.
     */
    private int lastX;
    private int lastY;
    /**
     * The finger's offset inside the dragged cell, so the snapshot keeps its grab point. A press
     * at (50, 30) on a cell whose left and top are (40, 20) gives an offset of (10, 10).
     */
    private int offsetX;
    private int offsetY;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(view, position);
            }
        });
    }

    public void setOnMyLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    private GridViewAdapter getGridAdapter() {
        return (GridViewAdapter) getAdapter();
    }

    private boolean startDrag(View view, int position) {
        GridViewAdapter adapter = getGridAdapter();
        // Rejects a press on a cell at or beyond the size of the adapter's string list.
        if (adapter == null || position < 0 || position >= adapter.getStrList().size()) {
            return false;
        }
        dragPosition = position;
        // A view that has not been laid out has zero size, and createBitmap throws for a zero
        // width or height. In that case the drag runs with no floating image.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(dragBitmap));
        }
        offsetX = lastX - view.getLeft();
        offsetY = lastY - view.getTop();
        // Keeps a scrolling parent from taking over the gesture once the finger starts moving.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (longClickListener != null) {
            longClickListener.onLongClickStart();
        }
        adapter.hideView(position);
        return true;
    }

    private void stopDrag() {
        dragPosition = INVALID_POSITION;
        dragBitmap = null;
        getParent().requestDisallowInterceptTouchEvent(false);
        GridViewAdapter adapter = getGridAdapter();
        if (adapter != null) {
            adapter.showHideView();
        }
        if (longClickListener != null) {
            longClickListener.onLongClickEnd();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastX = (int) ev.getX();
        lastY = (int) ev.getY();
        // Without a drag the grid handles touches normally, which is how the long press gets
        // detected.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition(lastX, lastY);
                // Moving onto another valid cell swaps the two items and moves the drag index with
                // them. Dragging from 0 across 1 to 2 leaves the dragged item at 2.
                if (position != INVALID_POSITION && position != dragPosition
                        && position < getGridAdapter().getStrList().size()) {
                    getGridAdapter().swapView(dragPosition, position);
                    dragPosition = position;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The grid's own handler is given a cancel instead of the up, so releasing after a
                // drag does not also fire an item click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, lastX - offsetX, lastY - offsetY, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits. AT_MOST with this size makes
        // GridView measure every row, not a single one.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public interface LongClickListener {
        /** 长按开始拖动 */
        void onLongClickStart();

        /** 拖动结束（松手） */
        void onLongClickEnd();
    }
}
