/*
 * A ViewPager indicator that draws one short horizontal line per adapter page, centred in the
 * view, with the current page drawn in the accent colour. setViewPager registers this view as the
 * pager's page-change listener. Page selections update mCurrentPage and trigger a redraw, and
 * every pager callback is forwarded to an optional outer listener.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.galravel.insurance.R;
import com.minofen.appbasemodule.ui.infiniteviewpager.indicator.PageIndicator;

/**
 * 线段式 ViewPager 页码指示器：每页一段短线，当前页高亮
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private final float mLineWidth;
    /**
     * Sizes in pixels: 12dp per line and 4dp between lines, both scaled by screen density in the
     * constructor.
     */
    private final float mGapWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        mPaintSelected.setStrokeWidth(2 * density);
        mPaintUnselected.setStrokeWidth(2 * density);
        mPaintSelected.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        mPaintUnselected.setColor(0xFFDDDDDD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // Nothing is drawn while the stored page is out of range for the current adapter count.
        if (count == 0 || mCurrentPage >= count) {
            return;
        }
        float totalWidth = count * mLineWidth + (count - 1) * mGapWidth;
        // Centres the row. Example: density 2 gives 24px lines and 8px gaps. For three pages the
        // row is 3*24 + 2*8 = 88px wide, so in a 200px view left is 56 and the lines span 56–80,
        // 88–112 and 120–144.
        float left = (getWidth() - totalWidth) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float dx1 = left + i * (mLineWidth + mGapWidth);
            canvas.drawLine(dx1, y, dx1 + mLineWidth, y, i == mCurrentPage ? mPaintSelected : mPaintUnselected);
        }
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Re-attaching the same pager is a no-op, so the listener is never added to it twice.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so it stops driving this indicator. The new pager
            // must be non-null.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Requires setViewPager to have run first, since it drives the pager directly.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This is the only place a user swipe changes the highlighted line.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
