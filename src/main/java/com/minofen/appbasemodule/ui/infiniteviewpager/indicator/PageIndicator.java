package com.minofen.appbasemodule.ui.infiniteviewpager.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * PageIndicatorView 接口
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    
    /**
     * 暴露viewpager
     */
    void setViewPager(ViewPager view);
    
    /**
     * 暴露viewpager和设置当前项索引
     */
    void setViewPager(ViewPager view, int initialPosition);
    
    /**
     * 设置当前项索引
     */
    void setCurrentItem(int item);
    
    /**
     * 暴露指示器使用者
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    /**
     * 更新指示器
     */
    void notifyDataSetChanged();
}
