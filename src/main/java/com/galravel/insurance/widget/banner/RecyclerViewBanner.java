/*
 * A FrameLayout that adds nothing to it beyond the two standard view constructors, so it lays out
 * its children exactly as FrameLayout does.
 */
package com.galravel.insurance.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 首页（宝A）轮播的容器：布局 fragment_homepage_baoa 中的 rvBanner，代码里没有调用它的方法
 */
public class RecyclerViewBanner extends FrameLayout {

    public RecyclerViewBanner(Context context) {
        super(context);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
