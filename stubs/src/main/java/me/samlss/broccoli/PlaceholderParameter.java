// Stand-in for Broccoli (me.samlss:broccoli), which no registry here serves.
package me.samlss.broccoli;

import android.view.View;

/** A view to cover while its content loads, and what to cover it with (a drawable resource or a color). */
public class PlaceholderParameter {
    final View view;
    final int drawableRes;
    final Integer color;

    private PlaceholderParameter(Builder builder) {
        view = builder.view;
        drawableRes = builder.drawableRes;
        color = builder.color;
    }

    public static class Builder {
        private View view;
        private int drawableRes;
        private Integer color;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        /** A color value (not a resource id). */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(this);
        }
    }
}
