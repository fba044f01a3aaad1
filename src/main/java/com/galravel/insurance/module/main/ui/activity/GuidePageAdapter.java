/*
 * PagerAdapter over a fixed list of ready-made FrameLayouts. It adds each page to the pager when
 * requested and removes it when dropped.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页 / 图片预览 的 ViewPager 适配器，每页是一个现成的 FrameLayout
 */
public class GuidePageAdapter extends PagerAdapter {

    private final List<FrameLayout> pages;

    public GuidePageAdapter(List<FrameLayout> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout page = pages.get(position);
        // A view can have only one parent, so a page still attached elsewhere is detached first to
        // keep addView from throwing.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
