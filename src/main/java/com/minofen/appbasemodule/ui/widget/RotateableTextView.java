/*
 * A TextView that can rotate its whole drawing, text included, by an angle set from code.
 */
package com.minofen.appbasemodule.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateableTextView extends TextView {
/**
 * NaN means no rotation. setRotate does not invalidate, so a new angle shows on the next draw.
 */
float rotate = Float.NaN;

public RotateableTextView(Context context) {
        super(context);
        }

public RotateableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        }

public RotateableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        }

public void setRotate(float value) {
        this.rotate = value;
        }

@Override
protected void onDraw(Canvas canvas) {
        // Rotates in degrees about the canvas origin, the view's top-left corner, before the text
        // is drawn.
        if (!Float.isNaN(rotate)) canvas.rotate(rotate);
        super.onDraw(canvas);
        }
}
