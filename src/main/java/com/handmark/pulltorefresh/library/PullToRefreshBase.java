/*
 * Adds pull-down-to-refresh to a vertical LinearLayout that holds a loading header above a view
 * made by a subclass. onInterceptTouchEvent decides when a downward drag starts, and only while
 * the content is at its top. onTouchEvent then turns each move into a scroll through pullEvent,
 * which also switches the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. setState is the
 * one place that drives the header callbacks and the scroll animation, and on REFRESHING it calls
 * the listener. onRefreshComplete brings everything back to RESET. Both touch handlers share the
 * motion fields and the drag flag, so a drag started in one is finished in the other.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.BaoaLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * A view {@code T} that can be pulled down from its top to refresh: the pull reveals a loading
 * header above it; released past the header's height it calls the {@link OnRefreshListener} and
 * keeps the header shown until {@link #onRefreshComplete()}. Children declared inside it in a
 * layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull moves the content by the finger's distance divided by this. */
    static final float FRICTION = 2.0f;
    /**
     * Length of every animated scroll, whether back to 0 or out to the full header height.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        DISABLED(0x0),
        PULL_FROM_START(0x1);

        private final int mIntValue;

        Mode(int value) {
            mIntValue = value;
        }

        /**
         * Unknown values fall back to PULL_FROM_START, so a missing or invalid attribute still
         * allows pulling; for example 0x0 gives DISABLED and 0x5 gives PULL_FROM_START.
         */
        static Mode mapIntToValue(int modeInt) {
            for (Mode value : values()) {
                if (value.mIntValue == modeInt) {
                    return value;
                }
            }
            return PULL_FROM_START;
        }
    }

    public enum Orientation {
        VERTICAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Minimum downward finger travel in pixels before a gesture counts as a pull.
     */
    private final int mTouchSlop;
    /**
     * Header height in pixels; it is used as the header's layout height, as the negative top
     * padding that hides the header, and as the distance past which a release refreshes.
     */
    private final int mHeaderHeight;
    private Mode mMode;
    /**
     * Written only by setState, so header callbacks and scrolling always follow each change.
     */
    private State mState = State.RESET;
    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private OnRefreshListener<T> mOnRefreshListener;
    /**
     * Kept so that a new scroll can cancel one that is still running.
     */
    private ValueAnimator mScrollAnimator;

    private boolean mIsBeingDragged = false;
    /**
     * The point where the drag check last ran or where the drag started.
     */
    private float mLastMotionX, mLastMotionY;
    /**
     * The Y of ACTION_DOWN; pull distance is always measured from here.
     */
    private float mInitialMotionY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.mIntValue));
        // Both factory methods run inside this base constructor, so a subclass override runs
        // before that subclass's own fields are initialized.
        mHeaderLayout = createLoadingLayout(context, mMode, a);
        mRefreshableView = createRefreshableView(context, attrs);
        // Recycled only after createLoadingLayout, because that method reads the attributes.
        a.recycle();

        // super.addView skips the override below, which would otherwise push the header and the
        // content into the refreshable view.
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Height 0 with weight 1 makes the content fill whatever space the header leaves.
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        // the header sits above the visible area until the view is pulled
        setPadding(0, -mHeaderHeight, 0, 0);
    }

    /** Children from a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only a ViewGroup can take children; any other refreshable view rejects them with an
        // exception.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** Hides the header again once the refresh the listener started is done. */
    public final void onRefreshComplete() {
        // Does nothing when no refresh is running, so a repeated call is harmless.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top, so a pull down starts a refresh pull. */
    protected abstract boolean isReadyForPullStart();

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new BaoaLoadingLayout(context, mode, Orientation.VERTICAL, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing, nothing is intercepted: the child keeps every touch and a
        // second pull cannot start.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Up or cancel ends any drag and leaves the event to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event except a new down is taken from the child.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart()) {
                    float y = event.getY();
                    float dy = y - mLastMotionY;
                    float dx = Math.abs(event.getX() - mLastMotionX);
                    // dy is signed, so only a downward move counts; it must pass the slop and beat
                    // the horizontal move. With a slop of 8, dy 10 and dx 4 start a drag, while dy
                    // 10 and dx 12 do not.
                    if (dy > mTouchSlop && dy > dx) {
                        // mInitialMotionY is left alone, so the slop distance still counts toward
                        // the pull.
                        mLastMotionY = y;
                        mLastMotionX = event.getX();
                        mIsBeingDragged = true;
                    }
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture on down only when the content is at its top.
                if (isReadyForPullStart()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves matter only after the intercept step has set the drag flag.
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A refresh needs the release threshold to be passed and a listener to be set,
                    // because setState calls the listener without checking for null.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        // A downward pull makes the difference negative; upward movement is clamped to 0. For
        // example, a down at y 100 and a finger now at y 300 give min(-200, 0) / 2 = -100, so the
        // content scrolls 100 px up and the header shows.
        int newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        scrollTo(0, newScrollValue);
        int pulled = Math.abs(newScrollValue);
        // A scroll of zero (finger at or above the start point) leaves the header and the state
        // unchanged.
        if (newScrollValue != 0) {
            mHeaderLayout.onPull(pulled / (float) mHeaderHeight);
            // With a header height of 120, a pull of 100 gives PULL_TO_REFRESH, and 120 or more
            // gives RELEASE_TO_REFRESH.
            State state = pulled < mHeaderHeight ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH;
            // Only a real change of state reaches the header, not every move.
            if (mState != state) {
                setState(state);
            }
        }
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                // Clears the drag flag because a reset can also come from onRefreshComplete,
                // outside any gesture.
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                mHeaderLayout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                mHeaderLayout.releaseToRefresh();
                break;
            case REFRESHING:
                mHeaderLayout.refreshing();
                // A scroll of -mHeaderHeight cancels out the negative padding, so the header stays
                // fully visible while refreshing.
                smoothScrollTo(-mHeaderHeight);
                // The state is already REFRESHING here, so isRefreshing is true inside the
                // callback and onRefreshComplete can be called from it.
                mOnRefreshListener.onRefresh(this);
                break;
        }
    }

    private void smoothScrollTo(int scrollValue) {
        // Cancelling first lets a new target replace a scroll that is still running.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Already at the target, so no animation is started.
        if (getScrollY() == scrollValue) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        // Each frame applies the animated value as the scroll position.
        mScrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        mScrollAnimator.start();
    }
}
