package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pull down past the header refreshes once; a short pull springs back without refreshing. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {
    private PullToRefreshRecyclerView ptr;
    private int refreshes;

    @Before
    public void setUp() {
        ptr = new PullToRefreshRecyclerView(RuntimeEnvironment.getApplication());
        RecyclerView recycler = ptr.getRefreshableView();
        recycler.setLayoutManager(new LinearLayoutManager(ptr.getContext()));
        ptr.setOnRefreshListener(refreshView -> refreshes++);
        ptr.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 480, 800);
    }

    @Test
    public void pullPastHeaderRefreshesUntilComplete() {
        drag(10, 60, 200, 300);
        assertEquals(1, refreshes);
        assertTrue(ptr.isRefreshing());

        ptr.onRefreshComplete();
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void shortPullDoesNotRefresh() {
        drag(10, 40, 60);
        assertEquals(0, refreshes);
        assertFalse(ptr.isRefreshing());
    }

    private void drag(float... ys) {
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 16, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }
}
