/*
 * Pull-to-refresh over a RecyclerView. The base class supplies the header and the touch handling;
 * this class creates the list and says when it is at its top.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The app's pull-to-refresh over a RecyclerView (the library had only ListView/ScrollView ones). */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when the list cannot scroll further up, so its top is
        // showing and a pull may start; an empty list qualifies.
        return !getRefreshableView().canScrollVertically(-1);
    }
}
