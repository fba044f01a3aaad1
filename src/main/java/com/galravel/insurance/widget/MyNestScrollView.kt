/*
 * Extends NestedScrollView with a switch that, when off, keeps drag and release gestures from
 * scrolling this view or reaching its children. isCanScroll defaults to false, so scrolling starts
 * locked.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * isCanScroll 为 false 时拦截并消费滑动事件，禁止滚动
 */
class MyNestScrollView : NestedScrollView {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    var isCanScroll: Boolean = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if(isCanScroll) {
            super.onTouchEvent(ev)
        } else {
            when(ev?.action) {
                MotionEvent.ACTION_MOVE -> false
                MotionEvent.ACTION_UP -> false
                else -> super.onTouchEvent(ev)
            }
        }
    }

    /**
     * While the view is locked, MOVE and UP are intercepted so children never get them, and
     * onTouchEvent then returns false for them. DOWN and other actions still go to the parent
     * class.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if(isCanScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            when(ev?.action) {
                MotionEvent.ACTION_MOVE -> true
                MotionEvent.ACTION_UP -> true
                else -> super.onInterceptTouchEvent(ev)
            }
        }
    }
}
