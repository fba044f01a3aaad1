/*
 * Draws a centered row of equal dots, with one highlighted dot drawn on top. The highlight's index
 * may be fractional, so it can sit between two dots. initIndicator resets the view to a given
 * count with the highlight on the first dot. playByStartPointToNext animates the highlight over
 * 200 ms, cancelling any running animation first.
 */
package com.galravel.insurance.module.main.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 类：圆点指示器。initIndicator(count) 画出 count 个圆点，
 * playByStartPointToNext(start, next) 让选中圆点从 start 滑到 next。
 * @see ViewPagerIndicator
 */
open class IndicatorView : View {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    private var count = 0

    /*** 选中圆点当前所在位置（可为小数，滑动中） */
    private var selectedPosition = 0f

    /**
     * Radius 3 dp and gap 8 dp, converted to pixels with the screen density.
     */
    private val radius = resources.displayMetrics.density * 3
    private val spacing = resources.displayMetrics.density * 8
    private val unselectColor = Color.rgb(182, 208, 250)
    private val selectColor = Color.rgb(86, 151, 255)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var animator: ValueAnimator? = null

    fun initIndicator(count: Int) {
        animator?.cancel()
        this.count = count
        selectedPosition = 0f
        // Layout is requested because the measured width depends on the count.
        requestLayout()
        invalidate()
    }

    fun playByStartPointToNext(start: Int, next: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(start.toFloat(), next.toFloat()).apply {
            duration = 200
            addUpdateListener {
                selectedPosition = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With 4 dots at density 2 (radius 6, spacing 16), the width is 4*12 + 3*16 = 96 px plus
        // padding. coerceAtLeast stops zero dots from giving a negative gap.
        val width = (count * radius * 2 + (count - 1).coerceAtLeast(0) * spacing).toInt() + paddingLeft + paddingRight
        val height = (radius * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count == 0) {
            return
        }
        val contentWidth = count * radius * 2 + (count - 1) * spacing
        // Centers the dots in the space inside the padding, then adds one radius so startX is the
        // center of the first dot.
        val startX = paddingLeft + (width - paddingLeft - paddingRight - contentWidth) / 2 + radius
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        paint.color = unselectColor
        for (i in 0 until count) {
            canvas.drawCircle(startX + i * (radius * 2 + spacing), cy, radius, paint)
        }
        paint.color = selectColor
        // A selectedPosition of 1.5 puts the highlight halfway between the second and third dots.
        canvas.drawCircle(startX + selectedPosition * (radius * 2 + spacing), cy, radius, paint)
    }
}
