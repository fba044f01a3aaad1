/*
 * A SeekBar that drops a gesture whose first touch lands to the right of the thumb's minimum
 * width, so a drag can only start near the left edge. isInterception records, for each gesture,
 * whether its events go on to the normal SeekBar handling, and it can also be set from outside.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerificationSeekBar extends AppCompatSeekBar {

    private boolean isInterception = true;

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d("VerificationSeekBar", "dispatchTouchEvent() called with: event = [" + event.getAction() + "]");
        // Example: with a thumb minimum width of 60 px, a touch-down at x = 200 is consumed
        // without moving the bar and marks the rest of the gesture to be dropped, while a
        // touch-down at x = 30 passes through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isInterception = true;
            if (event.getX() > getThumb().getMinimumWidth()) {
                isInterception = false;
                return true;
            }
        }

        // The rest of a rejected gesture returns false and never reaches the SeekBar. The same
        // happens after setInterception(false), until the next touch-down resets the flag.
        if (!isInterception) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE
                && !isInterception) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isInterception() {
        return isInterception;
    }

    public void setInterception(boolean interception) {
        isInterception = interception;
    }


}
