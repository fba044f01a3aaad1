/*
 * Squeezes pages horizontally while paging. The left page shrinks toward its right edge, the right
 * page toward its left edge, and farther pages get zero scale.
 */
package com.minofen.appbasemodule.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleXPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleX(0);
        } else if (position <= 0) {
            page.setPivotX(page.getWidth());
            // Position -0.25 gives scaleX 0.75.
            page.setScaleX(1 + position);    
        } else if (position <= 1) {
            page.setPivotX(0);
            page.setScaleX(1 - position);
        } else {
            page.setScaleX(0);
        }
    }
    
}
