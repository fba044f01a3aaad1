/*
 * Feeds pull and refresh state to the inherited loading view: the pull scale becomes its progress,
 * refreshing starts its looping animation and reset calls its stopLoading. The arrow is only the
 * default drawable resource, and the drawable, pull-to-refresh and release-to-refresh hooks do
 * nothing.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

public class BaoaLoadingLayout extends LoadingLayout {

    public BaoaLoadingLayout(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // Made visible once here, since no state hook in this class changes its visibility.
        mBaoaLoadingView.setVisibility(View.VISIBLE);

    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.indicator_arrow;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {

    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        mBaoaLoadingView.setPullProgress(scaleOfLayout);
    }

    @Override
    protected void pullToRefreshImpl() {

    }

    @Override
    protected void refreshingImpl() {
        mBaoaLoadingView.startLoadingAnimation();
    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void resetImpl() {
        mBaoaLoadingView.stopLoading();
    }

}
