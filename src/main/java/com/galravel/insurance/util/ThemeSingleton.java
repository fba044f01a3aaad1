/*
 * Holds the app-wide Theme in an eagerly created singleton and builds checked/unchecked drawable
 * and colour state lists. The Theme is null until setTheme is called, and the state-list helpers
 * do not read it.
 */
package com.galravel.insurance.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.galravel.insurance.module.customer.bean.Theme;

public class ThemeSingleton {
    private static final ThemeSingleton ourInstance = new ThemeSingleton();

    /**
     * Package-visible, so classes in this package can read it directly as well as through
     * getTheme.
     */
    Theme mTheme;

    private ThemeSingleton() {

    }

    public static ThemeSingleton getInstance() {
        return ourInstance;
    }


    public Theme getTheme() {
        return mTheme;
    }

    public void setTheme(Theme mTheme) {
        this.mTheme = mTheme;
    }

    public StateListDrawable getStateListBgDrawable(Drawable normalDrawable, Drawable checkedDrawble) {
        StateListDrawable drawable = new StateListDrawable();
        // The checked state is added first because a StateListDrawable picks the first matching
        // entry, and the empty state set matches everything.
        drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawble);
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }

    public ColorStateList createColorStateList(int normalColor, int checkedColor) {
        // Colours line up with states by index: checkedColor with state_checked, and normalColor
        // with the empty catch-all, which must come last.
        final int[] colors = new int[]{checkedColor, normalColor};
        final int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }
}
