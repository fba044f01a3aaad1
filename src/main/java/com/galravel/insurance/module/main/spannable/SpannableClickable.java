package com.galravel.insurance.module.main.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the link colour without an underline; callers give {@code onClick(View)}.
 */
public abstract class SpannableClickable extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Called after super, which applies the link colour and underline, so the underline is
        // removed again.
        ds.setUnderlineText(false);
    }
}
