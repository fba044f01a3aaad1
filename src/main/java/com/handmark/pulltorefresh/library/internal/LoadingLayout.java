package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.minofen.appbasemodule.ui.view.BaoaLoadingView;

/**
 * The header shown above the refreshable view while it is pulled. It holds the app's
 * {@link BaoaLoadingView} (hidden until a subclass shows it); subclasses draw the pull states.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected final BaoaLoadingView mBaoaLoadingView;

    /** @param attrs the PullToRefresh attributes of the pulled view */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        int size = getResources().getDimensionPixelSize(R.dimen.ptr_loading_view_size);
        mBaoaLoadingView = new BaoaLoadingView(context);
        // Hidden here; subclasses decide when the loading animation shows.
        mBaoaLoadingView.setVisibility(View.GONE);
        addView(mBaoaLoadingView, new LayoutParams(size, size, Gravity.CENTER));

        // These abstract calls run during this constructor, before the subclass's field
        // initializers and constructor body. Overrides can't rely on subclass fields yet.
        Drawable drawable = ContextCompat.getDrawable(context, getDefaultDrawableResId());
        onLoadingDrawableSet(drawable);
    }

    /** How far the header is pulled out: 0 hidden, 1 fully shown (more when pulled further). */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    /**
     * PullToRefreshBase calls this and the next two only on a change into that state.
     */
    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    /**
     * Can be called while already reset, when a drag ends without leaving the RESET state.
     */
    public final void reset() {
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
