/*
 * Links an IndicatorView to a ViewPager. Assigning viewPager moves the page listener from the old
 * pager to the new one and sizes the indicator from the adapter's page count. Each page selection
 * then animates the indicator from the previously selected page to the new one.
 */
package com.galravel.insurance.module.main.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

/**
 * @see IndicatorView
 */
class ViewPagerIndicator : IndicatorView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    var pageChangeListener: OnPageChangeListener? = null

    var viewPager: ViewPager? = null
        set(value) {
            // Detach from the old pager first, so that pager no longer drives this indicator once
            // it is replaced.
            pageChangeListener?.let { field?.removeOnPageChangeListener(it) }
            field = value
            pageChangeListener = OnPageChangeListener(this)
            pageChangeListener?.let { field?.addOnPageChangeListener(it) }
            // The page count is read only when the pager is assigned; a null pager or adapter
            // gives 0.
            initIndicator(value?.adapter?.count ?: 0)
        }

    companion object {
        class OnPageChangeListener(private val indicator: ViewPagerIndicator) : ViewPager.OnPageChangeListener {

            /**
             * Starts at 0, so the first selection animates from page 0. For example, selecting 3
             * animates 0→3 and stores 3.
             */
            private var prev = 0

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                indicator.playByStartPointToNext(prev, position)
                prev = position
            }
        }
    }
}
