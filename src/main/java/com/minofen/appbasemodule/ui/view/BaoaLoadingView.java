/*
 * Draws a looping loading mark made of two mirrored halves, each an arc and a vertical line, plus
 * a small center arc. Two chained ObjectAnimators drive the drawing. The appear animator moves
 * pullProgress from 0 to 1 over 700 ms, then resets it to 0 and starts the disappear animator. The
 * disappear animator moves transparentProgress from 1 to 0 over 700 ms and then restarts the
 * appear animator. The shared flag mStopLoadingAnimator breaks the loop: once set, each animator
 * cancels itself on its next frame and neither end listener starts the other. onMeasure must set
 * mSize and innerRadius before onDraw can use them.
 */
package com.minofen.appbasemodule.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.minofen.appbasemodule.R;

public class BaoaLoadingView extends View {

    /**
     * Default stroke color, replaced in init by the loadingColor attribute when one is given.
     */
    private int mLoadingColor = Color.parseColor("#00bd96");

    private Paint mPaint;

    int mfactor = 0;

    /**
     * Set by the appear animator in the range 0 to 1. It grows the arcs in its first half and the
     * lower vertical lines in its second half.
     */
    float pullProgress = 0;
    /**
     * Set by the disappear animator, which runs it from 1 down to 0 to retract the strokes. It
     * starts at 0, so nothing is retracted before the first cycle.
     */
    float transparentProgress = 0;

   ObjectAnimator loadingAppearAnimation;
   ObjectAnimator loadingDisapearAnimation;

    /**
     * Set in onMeasure to half the side minus 3dp, which keeps the 2dp stroke inside the view.
     */
    int innerRadius;

    // 为 true 时两段动画在下一帧取消且不再互相启动
    boolean mStopLoadingAnimator = false;

    /**
     * mDefaultSize is used only for an UNSPECIFIED measure spec. mSize is the square side that
     * onMeasure picks and onDraw centers on.
     */
    int mDefaultSize = 200;
    int mSize = 200;

    public BaoaLoadingView(Context context) {
        super(context);
        init(null, 0);
    }

    public BaoaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }


    public BaoaLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);

    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.BaoaLoadingView, defStyle, 0);
        mLoadingColor = a.getColor(R.styleable.BaoaLoadingView_loadingColor, mLoadingColor);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dip2px(getContext(), 2));
        mPaint.setColor(mLoadingColor);

        // ObjectAnimator finds setPullProgress and setTransparentProgress by these property names
        // through reflection, so renaming those setters stops the animation.
        loadingAppearAnimation = ObjectAnimator.ofFloat(this, "pullProgress", 0, 1);
        loadingAppearAnimation.setDuration(700);
        loadingDisapearAnimation = ObjectAnimator.ofFloat(this, "transparentProgress", 1, 0);
        loadingDisapearAnimation.setDuration(700);

        // Cancelling also fires onAnimationEnd, where the same flag check keeps the appear
        // animator from being restarted.
        loadingDisapearAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mStopLoadingAnimator) {
                    animation.cancel();
                }
            }
        });
        loadingDisapearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mStopLoadingAnimator) {
                    loadingAppearAnimation.start();
                }
            }
        });

        // Resetting pullProgress to 0 means the disappear phase draws only the strokes that
        // transparentProgress controls.
        loadingAppearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setPullProgress(0);
                if (!mStopLoadingAnimator) {
                    loadingDisapearAnimation.start();
                }
            }
        });

        loadingAppearAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mStopLoadingAnimator) {
                    animation.cancel();
                }
            }
        });

    }

    /**
     * Does nothing while either animator is running. In that case the flag keeps its current
     * value, even one set by stopLoading.
     */
    public void startLoadingAnimation() {
        if (loadingAppearAnimation != null && !loadingAppearAnimation.isRunning()) {
            if (loadingDisapearAnimation != null && !loadingDisapearAnimation.isRunning()) {
                mStopLoadingAnimator = false;
                loadingAppearAnimation.start();
            }
        }
    }


    /**
     * Setting the flag ends the loop on the next frame, so the animators do not keep restarting
     * for a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        mStopLoadingAnimator = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // GONE matches neither branch, so it leaves the animation state unchanged.
        if (visibility == View.VISIBLE) {
            startLoadingAnimation();
        }
        if (visibility == View.INVISIBLE) {
            stopLoading();
        }
    }

    public float getPullProgress() {
        return pullProgress;
    }

    public void setPullProgress(float pullProgress) {
        // Only values above 1 are clamped. Negative values are stored as given.
        this.pullProgress = (pullProgress > 1.0) ? 1.0f : pullProgress;
        invalidate();
    }

    public float getTransparentProgress() {
        return transparentProgress;
    }

    public void setTransparentProgress(float transparentProgress) {
        // invalidate only schedules a later draw, so that draw already sees the new value.
        invalidate();
        this.transparentProgress = transparentProgress;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int user_width = getMySize(mDefaultSize, widthMeasureSpec);
        int user_hight = getMySize(mDefaultSize, heightMeasureSpec);

        // Keeps the view square by using the smaller side. For example, 300x200 gives mSize 200,
        // and at density 2 innerRadius is 100 - 6 = 94.
        if (user_width < user_hight) {
            mSize = user_width;
        } else {
            mSize = user_hight;
        }

        innerRadius = mSize / 2 - dip2px(getContext(), 3);
        setMeasuredDimension(mSize, mSize);

    }

    @SuppressWarnings("SuspiciousNameCombination")
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // AT_MOST and EXACTLY both take the spec size, so wrap_content fills the available space.
        // Only UNSPECIFIED falls back to the default of 200px.
        switch (mode) {
            case MeasureSpec.UNSPECIFIED: {
                mySize = defaultSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                mySize = size;
                break;
            }
            case MeasureSpec.EXACTLY: {
                mySize = size;
                break;
            }
        }
        return mySize;
    }

    /**
     * Only sets the flag. The running animator cancels itself on its next update.
     */
    public void stopLoading() {
        mStopLoadingAnimator = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The origin moves to the center. The right half's oval spans x from -mSize/2 to
        // innerRadius, so its right edge meets the line drawn at x = innerRadius.
        canvas.translate(mSize / 2, mSize / 2);
        RectF rectF = new RectF(-mSize / 2, -innerRadius, innerRadius, mSize / 2);
        // The arc starts at 260° and grows 0–100° in the first half: pullProgress 0.25 gives a 50°
        // sweep.
        if (pullProgress <= 0.5f) {
            canvas.drawArc(rectF, 260, pullProgress * 100 * 2, false, mPaint);
        } else {
            canvas.drawArc(rectF, 260, 100, false, mPaint);
            if (pullProgress == 1.0f) {
                canvas.drawArc(rectF, 260, 0, false, mPaint);
            }
        }
        // Retraction runs in reverse. Above 0.5 the arc shrinks from -100° toward 0 while the line
        // stays full (t = 0.75 gives -50°). At or below 0.5 the line from y = innerRadius toward 0
        // shortens, reaching zero length at t = 0.
        if (transparentProgress <= 0.5) {
            canvas.drawLine(innerRadius, innerRadius , innerRadius, innerRadius * (1 + transparentProgress * -2.0f), mPaint);
        } else {
            canvas.drawArc(rectF, 0, -100 * (transparentProgress * 2.0f - 1), false, mPaint);
            canvas.drawLine(innerRadius, innerRadius, innerRadius, 0, mPaint);
        }

        if (pullProgress >= 0.5) {
            // With pullProgress 0.75 the line runs from y 0 to innerRadius / 2.
            canvas.drawLine(innerRadius, 0, innerRadius, (float) (innerRadius * (pullProgress - 0.5f) * 2.0), mPaint);

            if (pullProgress == 1.0f) {
                canvas.drawLine(innerRadius, 0, innerRadius, 0, mPaint);
            }
        }

        // The center arc has radius mSize/4 and sits 4dp above center. It starts at 45° and sweeps
        // up to 90° at full progress.
        RectF rectCenter = new RectF(-mSize / 4, -mSize / 4, mSize / 4, mSize / 4);
        rectCenter.offset(0, -dip2px(getContext(), 4));
        canvas.drawArc(rectCenter, 45, (pullProgress) * 90, false, mPaint);
        if (pullProgress >= 0.98) {
            canvas.drawArc(rectCenter, 45, 0, false, mPaint);
        }

        // 左边
        RectF leftRectF = new RectF(-innerRadius, -mSize / 2, mSize / 2, innerRadius);

        // The left half mirrors the right, with its arc starting at 80° and its lines at x =
        // -innerRadius with negated y.
        if (pullProgress <= 0.5f) {
            canvas.drawArc(leftRectF, 80, pullProgress * 100 * 2, false, mPaint);
        } else {
            canvas.drawArc(leftRectF, 80, 100, false, mPaint);
            if (pullProgress == 1.0f) {
                canvas.drawArc(leftRectF, 80, 0, false, mPaint);
            }
        }
        if (transparentProgress <= 0.5) {
            canvas.drawLine(-innerRadius, -innerRadius, -innerRadius, -innerRadius * (1 + transparentProgress * -2.0f), mPaint);
        } else {
            canvas.drawLine(-innerRadius, 0, -innerRadius, -innerRadius, mPaint);
            canvas.drawArc(leftRectF, 180, -100 * (transparentProgress * 2.0f - 1), false, mPaint);
        }

        if (pullProgress >= 0.5) {
            canvas.drawLine(-innerRadius, 0, -innerRadius, (float) (-innerRadius * (pullProgress - 0.5f) * 2.0), mPaint);

            if (pullProgress == 1.0f) {
                canvas.drawLine(-innerRadius, 0, -innerRadius, 0, mPaint);
            }
        }
    }

    /**
     * Rounds to the nearest pixel for positive values: 3dp at density 2.75 gives 8.25 + 0.5,
     * truncated to 8.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Does not invalidate, so the new color shows on the next redraw.
     */
    public void setLoadingColor(int exampleColor) {
        mLoadingColor = exampleColor;
        mPaint.setColor(exampleColor);
    }

}
