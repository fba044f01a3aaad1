/*
 * When showBG is on, paints separator lines over the laid-out children. Each cell outside the last
 * column gets a vertical line on its right, and each cell with a cell below it gets a horizontal
 * line under it. Measuring uses an AT_MOST spec so the full content height counts.
 */
package com.galravel.insurance.module.main.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 全部工具里每个分类的宫格：编辑状态下在格子之间画出分隔线；放在列表里时按全部内容的高度测量。
 */
public class LinebgGridView extends GridView {

    private boolean showBG = false;
    private final Paint linePaint = new Paint();

    public LinebgGridView(Context context) {
        super(context);
        init();
    }

    public LinebgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinebgGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.parseColor("#FFEEEEEE"));
    }

    public void setShowBGg(boolean showBG) {
        this.showBG = showBG;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showBG || getChildCount() == 0) {
            return;
        }
        // getNumColumns can return a value below 1 before layout, and the modulo below needs a
        // positive divisor.
        int columns = Math.max(1, getNumColumns());
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // With 3 columns and 7 children, cells 2 and 5 get no right line. Cells 0 to 3 get a
            // bottom line, and cells 4 to 6 do not.
            if ((i + 1) % columns != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), linePaint);
            }
            if (i + columns < count) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), linePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A large AT_MOST height makes GridView measure all rows instead of one.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
