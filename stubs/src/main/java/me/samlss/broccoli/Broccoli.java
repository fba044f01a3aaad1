// Stand-in for Broccoli (me.samlss:broccoli), which no registry here serves.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Covers views with placeholders while their content loads: {@link #show()} puts each placeholder
 * as the view's background (a TextView's text is hidden meanwhile); clearing puts the views back.
 */
public class Broccoli {
    private final Map<View, PlaceholderParameter> mParameters = new LinkedHashMap<>();
    private final Map<View, Original> mOriginals = new LinkedHashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.view != null) {
            mParameters.put(parameter.view, parameter);
        }
        return this;
    }

    /** Covers every added view. */
    public void show() {
        for (PlaceholderParameter parameter : mParameters.values()) {
            View view = parameter.view;
            if (!mOriginals.containsKey(view)) {
                mOriginals.put(view, new Original(view));
            }
            if (parameter.drawableRes != 0) {
                view.setBackgroundResource(parameter.drawableRes);
            } else if (parameter.color != null) {
                view.setBackgroundColor(parameter.color);
            }
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.TRANSPARENT);
            }
        }
    }

    /** Uncovers the views; the placeholders stay added for the next {@link #show()}. */
    public void clearAllPlaceholders() {
        for (Map.Entry<View, Original> entry : mOriginals.entrySet()) {
            entry.getValue().restore(entry.getKey());
        }
        mOriginals.clear();
    }

    /** Uncovers the views and forgets the placeholders. */
    public void removeAllPlaceholders() {
        clearAllPlaceholders();
        mParameters.clear();
    }

    /** What show() replaced on a view. */
    private static class Original {
        final Drawable background;
        final ColorStateList textColors;

        Original(View view) {
            background = view.getBackground();
            textColors = view instanceof TextView ? ((TextView) view).getTextColors() : null;
        }

        void restore(View view) {
            view.setBackground(background);
            if (textColors != null) {
                ((TextView) view).setTextColor(textColors);
            }
        }
    }
}
