/*
 * An EditText whose right compound drawable, read once from the layout, acts as a clear button
 * that shows only while the field has focus and holds text. Focus changes and text changes both
 * recompute that visibility. A tap on the icon's strip empties the text, and that change then runs
 * through onTextChanged, which hides the icon and notifies the listener.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮（右侧 drawable）的输入框，文字变化时回调 OnEditTextListener
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    public interface OnEditTextListener {
        void onTextChanged(CharSequence s);

        void onLostFocus(View v);
    }

    /**
     * The only lasting copy of the clear icon, because the right drawable slot is set to null
     * whenever the icon is hidden.
     */
    private Drawable mClearDrawable;
    private OnEditTextListener onEditTextListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable != null) {
            // Bounds must be set here because setCompoundDrawables draws each drawable with the
            // bounds it already has.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        addTextChangedListener(this);
        setOnFocusChangeListener((v, hasFocus) -> {
            setClearIconVisible(hasFocus && length() > 0);
            if (!hasFocus && onEditTextListener != null) {
                onEditTextListener.onLostFocus(v);
            }
        });
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        this.onEditTextListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable limits clearing to times the icon is showing.
        // Example: width 300, paddingRight 10 and a 24px icon with 8px drawable padding give
        // totalPaddingRight 42, so an ACTION_UP with x between 258 and 290 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
        if (onEditTextListener != null) {
            onEditTextListener.onTextChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
