/*
 * Draws two mirrored U strokes and a centre arc whose lengths follow pullProgress (clamped to at
 * most 1) and transparentProgress. Callers set pullProgress while the user pulls.
 * startLoadingAnimation runs a loop of two 700 ms animators: appear takes pullProgress from 0 to
 * 1, then resets it to 0 and starts disappear, which takes transparentProgress from 1 to 0 and
 * then restarts appear. stopLoading only sets a flag that each end listener checks, so the loop
 * ends when the current animator finishes. The view measures itself as a square.
 */
package com.handmark.pulltorefresh.library.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RefreshView extends View {
    
    int mfactor = 0;

    float pullProgress = 0;
    float transparentProgress = 0;
    
    /**
     * Read in both end listeners; when true, the animator now running finishes and the next one is
     * not started.
     */
    boolean mStopLoadingAnimator = false;
    
    
    ObjectAnimator loadingAppearAnimation;
    ObjectAnimator loadingDisapearAnimation;


    public RefreshView(Context context) {
        super(context);
        init(null, 0);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dip2px(getContext(), 2));
        mPaint.setColor(mLoadingColor);

        // ObjectAnimator calls setPullProgress and setTransparentProgress by their property names,
        // so renaming those setters breaks the animation.
        loadingAppearAnimation = ObjectAnimator.ofFloat(this, "pullProgress", 0, 1);
        loadingAppearAnimation.setDuration(700);

        loadingDisapearAnimation = ObjectAnimator.ofFloat(this, "transparentProgress", 1 ,0);
        loadingDisapearAnimation.setDuration(700);

        loadingDisapearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if(!mStopLoadingAnimator){
                    loadingAppearAnimation.start();
                }
            }
        });

        loadingAppearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears the drawn progress before the disappear phase, so that phase draws with
                // pullProgress 0.
                setPullProgress(0);

                if(!mStopLoadingAnimator){
                    loadingDisapearAnimation.start();
                }
            }
        });
    }

    public void startLoadingAnimation() {
        mStopLoadingAnimator = false;

        // A second call while appear is running does not restart it.
        if(loadingAppearAnimation != null && !loadingAppearAnimation.isRunning()){
            loadingAppearAnimation.start();
        }
    }

    public float getPullProgress() {
        return pullProgress;
    }

    public void setPullProgress(float pullProgress) {
        // Only the upper bound is clamped: 1.4 is stored as 1, while negative values pass through
        // unchanged.
        this.pullProgress = pullProgress > 1 ? 1 : pullProgress;
        invalidate();
    }

    public float getTransparentProgress() {
        return transparentProgress;
    }

    public void setTransparentProgress(float transparentProgress) {
        invalidate();
        this.transparentProgress = transparentProgress;
    }


    int mDefaultSize = 200;
    /**
     * Side of the square, set in onMeasure and used by onDraw to place everything.
     */
    int mSize = 200;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller side wins, so a 300 by 200 bound gives mSize 200.
        int width = getMySize(mDefaultSize, widthMeasureSpec);
        int height = getMySize(mDefaultSize, heightMeasureSpec);
        if (width < height) {
            mSize = width;
        } else {
            mSize = height;
        }

        // Half the side less a 3 dp margin: mSize 200 at density 2 gives 100 - 6 = 94.
        innerSize = mSize / 2 - dip2px(getContext(), 3);

        setMeasuredDimension(mSize, mSize);// 设置测量到的宽和高

    }

    /**
     * AT_MOST and EXACTLY both take the spec size; only UNSPECIFIED falls back to defaultSize.
     */
    private int getMySize(int defaultSize, int measureSpec) {
        int mySize = defaultSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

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
     * The flag is cleared again by startLoadingAnimation.
     */
    public void stopLoading() {
          mStopLoadingAnimator = true;
    }

    private int mLoadingColor;

    private Paint mPaint;
    int innerSize;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 将坐标系移到中间
        canvas.translate( mSize / 2, mSize / 2 );

        // 绘制右边的 U 型
        RectF rightRectF = new RectF( -mSize / 2 , -innerSize,  innerSize, mSize /2 );

        // The right arc starts at 260° and sweeps 200° per unit of progress until it reaches 100°
        // at 0.5, then holds; for example, 0.25 gives 50°.
        if(pullProgress <= 0.5){
            canvas.drawArc(rightRectF, 260,  pullProgress * 100 * 2, false, mPaint);
        }else{
            canvas.drawArc(rightRectF, 260,  100, false, mPaint);

            if(pullProgress == 1){
                canvas.drawArc(rightRectF, 260,  0, false, mPaint);
            }
        }

        // Up to 0.5 a vertical line rises from y = innerSize to innerSize * (1 - 2t), so t = 0.25
        // ends at innerSize / 2. Above 0.5 the full line to the centre is drawn, plus an arc from
        // 0° with a negative sweep of -(2t - 1) * 100, which is -100° at t = 1.
        if(transparentProgress <= 0.5){
            canvas.drawLine(innerSize, innerSize, innerSize, innerSize * (1 + transparentProgress * -2), mPaint);
        } else{
            canvas.drawArc(rightRectF, 0, (transparentProgress * 2 - 1) * -100 , false, mPaint);
            canvas.drawLine(innerSize, innerSize, innerSize, 0, mPaint);
        }

        // In the second half of the pull a line grows from the centre to innerSize * (p - 0.5) *
        // 2, so p = 0.75 reaches innerSize / 2.
        if(pullProgress >= 0.5){
            canvas.drawLine(innerSize, 0, innerSize, (float)(innerSize * (pullProgress - 0.5) * 2), mPaint);
            
            if(pullProgress == 1){
                canvas.drawLine(innerSize, 0, innerSize, 0, mPaint);
            }
        }

        // A quarter-size box lifted 4 dp, with a sweep of 90° times progress starting at 45°.
        RectF centerRectf = new RectF(  - mSize / 4, - mSize / 4 , mSize / 4, mSize / 4);
        centerRectf.offset(0, -dip2px(getContext(), 4));
        canvas.drawArc(centerRectf, 45,  90 * pullProgress, false, mPaint);
        if(pullProgress >= 0.98) {
            canvas.drawArc(centerRectf, 45, 0, false, mPaint);
        }

        
        // 绘制左边的 U 型
        RectF leftRectf = new RectF(-innerSize, - mSize / 2 ,  mSize /2, innerSize);

        if(pullProgress <= 0.5){
            canvas.drawArc(leftRectf, 80,  pullProgress * 100 * 2, false, mPaint);
        }else{
            canvas.drawArc(leftRectf, 80,  100, false, mPaint);
            if(pullProgress == 1){
                canvas.drawArc(leftRectf, 80,  0, false, mPaint);
            }
        }

        // Same as the right side with negated coordinates; the arc starts at 180°.
        if(transparentProgress <= 0.5){
            canvas.drawLine(-innerSize, -innerSize, -innerSize, -innerSize * (1 + transparentProgress * -2), mPaint);
        }else{
            canvas.drawLine(-innerSize, 0, -innerSize, -innerSize, mPaint);
            canvas.drawArc(leftRectf, 180, (transparentProgress * 2 - 1) * -100, false, mPaint);
        }

         if(pullProgress >= 0.5){
            canvas.drawLine(-innerSize, 0, -innerSize, (float)(-innerSize * (pullProgress - 0.5) * 2), mPaint);
            
             if(pullProgress == 1){
                 canvas.drawLine(-innerSize, 0, -innerSize, 0, mPaint);
             }
        }
    }
    
    public int dip2px(Context context, float dipValue){
        // Adds 0.5 before the int cast so the result rounds: 3 dp at density 1.5 gives 4.5 + 0.5,
        // which is 5 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Updates the paint but does not invalidate, so the new colour shows at the next draw.
     */
    public void setLoadingColor(int color) {
        mLoadingColor = color;
        mPaint.setColor(color);
    }
}
