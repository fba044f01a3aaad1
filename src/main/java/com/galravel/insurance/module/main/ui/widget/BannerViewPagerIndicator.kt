/*
 * Draws a row of dots for a ViewPager's pages, with the selected page shown as a wider rounded bar
 * that slides between slots while the pager scrolls. Setting viewPager subscribes the view to page
 * changes and adapter data changes. onPageScrolled turns scroll progress into an offset between -1
 * and 1, and onDraw centres the dots and shifts the bar by that offset. With an
 * InfinitelyPagerAdapter, count, current and realPosition work in real item indexes, so a looping
 * banner shows one dot per real item.
 */
package com.galravel.insurance.module.main.ui.widget

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.galravel.insurance.R
import com.galravel.insurance.module.main.ui.adapter.InfinitelyPagerAdapter

/**
 * 类：Banner ViewPager Indicator(Banner ViewPager 指示器)
 */
class BannerViewPagerIndicator : View, ViewPager.OnPageChangeListener {
    companion object {
        private const val TAG = "BannerViewPagerIndicator"
        /***默认指示器每条之间的间隔距离  */
        private const val DEFAULT_COLUMN_MARGIN = 20
        /***默认选中项宽度  */
        private const val DEFAULT_SELECT_ITEM_WIDTH = 50
        /***默认未选中颜色  */
        private val DEFAULT_UNSELECT_COLOR = Color.rgb(182, 208, 250)
        /***默认选中颜色  */
        private val DEFAULT_SELECT_COLOR = Color.rgb(86, 151, 255)
    }

    /**
     * Without an attribute set, initParams is skipped and the companion defaults stay.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initParams(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, theme: Int) : super(context, attributeSet, theme) {
        initParams(context, attributeSet)
    }

    /**
     * getDimensionPixelSize returns the fallback as given, so the defaults 20 and 50 are pixels,
     * not dp.
     */
    fun initParams(context: Context, attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BannerViewPagerIndicator)
        columnMargin = typedArray.getDimensionPixelSize(R.styleable.BannerViewPagerIndicator_dsl_column_margin, DEFAULT_COLUMN_MARGIN)
        selectItemWidth = typedArray.getDimensionPixelSize(R.styleable.BannerViewPagerIndicator_dsl_select_item_width, DEFAULT_SELECT_ITEM_WIDTH)
        selectColor = typedArray.getColor(R.styleable.BannerViewPagerIndicator_dsl_select_color, DEFAULT_SELECT_COLOR)
        unselectColor = typedArray.getColor(R.styleable.BannerViewPagerIndicator_dsl_unselect_color, DEFAULT_UNSELECT_COLOR)
        typedArray.recycle()
    }

    /***默认指示器每条之间的间隔距离  */
    var columnMargin = DEFAULT_COLUMN_MARGIN
        set(value) {
            field = value
            // The margin affects the measured width, so a new layout pass is needed. Before the
            // view has a parent, the value is only stored.
            if (null != parent) {
                requestLayout()
            }
        }
    /***默认选中项宽度  */
    var selectItemWidth = DEFAULT_SELECT_ITEM_WIDTH
        set(value) {
            field = value
            if (null != parent) {
                requestLayout()
            }
        }

    var unselectColor = DEFAULT_UNSELECT_COLOR
        set(value) {
            field = value
            if (null != parent) {
                invalidate()
            }
        }

    var selectColor = DEFAULT_SELECT_COLOR
        set(value) {
            field = value
            if (null != parent) {
                invalidate()
            }
        }

    private var paint = Paint()

    var viewPager: ViewPager? = null
        set(value) {
            // The observer goes on the adapter the pager holds at this moment, so data changes in
            // that adapter redraw the dots.
            field = value
            value?.addOnPageChangeListener(this)
            viewPager?.adapter?.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    invalidate()
                }

                override fun onInvalidated() {
                    invalidate()
                }
            })
            invalidate()
        }

    //指示器 当前偏移 -1~1
    private var offset: Float = 0f
        set(value) {
            field = value
            if (null != parent) {
                invalidate()
            }
        }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //指示器中 项个数
        val count = count()
        if (0 == count) {
            return
        }
        val startIndex = current()
        val height = height - paddingTop - paddingBottom
        //绘制左侧首项 开始 X坐标点
        var startX = paddingLeft + (width - (count - 1) * (columnMargin + height) - selectItemWidth) / 2
        //半径 = 高度 / 2
        val radius = height / 2f

        paint.style = Paint.Style.FILL
        //根据当前位置 偏移 绘制左右两侧二边 圆形
        var rectX = startX
        paint.color = unselectColor
        // Each dot takes height plus margin, and the selected slot takes selectItemWidth plus
        // margin. startX centres this span: width 200, height 10, margin 20, bar 50 and three
        // items give (200 - 60 - 50) / 2 = 45. The selected slot's left edge is saved in rectX,
        // and its dot is skipped so the bar can be drawn there afterwards.
        for (x: Int in 0 until count) {
            if (x == startIndex) {
                rectX = startX
                startX += selectItemWidth + columnMargin
            } else {
                canvas?.drawCircle(startX + radius, paddingTop + radius, radius, paint)
                startX += columnMargin + height
            }
        }

        //选中项 计算偏移后 开始X坐标位置
        val currentX = rectX + (offset) * (columnMargin + height)
        //绘制选中样式
        drawCurrent(canvas, currentX)
    }


    /***绘制选中当前选中 样式*/
    private fun drawCurrent(canvas: Canvas?, startX: Float) {
        paint.color = selectColor
        val height = (height - paddingTop - paddingBottom).toFloat()
        val radius = height / 2
        //左侧圆形区域X坐标点
        val leftX = startX + radius
        //右侧圆形区域X坐标点
        val rightX = startX + selectItemWidth - radius
        //左侧圆形区域 区域
        var rectF = RectF(leftX - radius, paddingTop.toFloat(), leftX + radius, paddingTop + height)
        val path = Path()
        // Android's y axis points down, so 90 to 270 degrees sweeps through the left side and
        // gives the left half circle. The arc at 270 does the same for the right side.
        path.addArc(rectF, 90f, 180f)
        //右侧圆形区域 区域
        rectF = RectF(rightX - radius, paddingTop.toFloat(), rightX + radius, paddingTop + height)
        path.addArc(rectF, 270f, 180f)
        // The rectangle between the two arc centres is a separate closed contour. Filling the path
        // covers the arcs and the rectangle together, forming the pill.
        path.moveTo(leftX, paddingTop.toFloat())
        path.lineTo(rightX, paddingTop.toFloat())
        path.lineTo(rightX, paddingTop + height)
        path.lineTo(leftX, paddingTop + height)
        path.close()
        canvas?.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no pager or no items, the default measurement is used. Otherwise width is the same
        // span as in onDraw plus padding: content height 10, margin 20, bar 50 and three items
        // give 30 * 2 + 50 = 110.
        val count = count()
        // 没有指示项
        if (0 == count) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        //默认高度
        val height = resolveSize(minimumHeight, heightMeasureSpec)
        //填充内容高度
        val contentHeight = MeasureSpec.getSize(height) - paddingTop - paddingBottom
        //填充内容宽度 = （圆形直径 + 每项间隔距离）*（项个数 - 1）+ 选中项宽度 + 左右内边距
        val width = (contentHeight + columnMargin) * (count - 1) + selectItemWidth + paddingLeft + paddingRight
        //测量完成设置宽高
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val startIndex = current()
        val startPosition = realPosition(position)
        // position is the page at the left of the scroll, and positionOffset is the progress
        // toward the next page. If the selected index is right of position, the drag goes
        // backwards: selected 2, position 1, positionOffset 0.75 gives -0.25.
        offset = when {
            // Selected index 0 with the last real item at the left is the wrap point of a looping
            // banner.
            startIndex == 0 && startPosition == count() - 1 -> 1 - positionOffset
            startIndex > startPosition -> positionOffset - 1
            else -> positionOffset
        }
    }

    override fun onPageSelected(position: Int) {
        // The selected page changes here, so the offset is cleared and the bar sits exactly on the
        // new slot.
        offset = 0f
    }

    /*** 当前 ViewPager 开始 显示位置(从0 开始) 即使 ViewPager 位置 可以最大值*/
    fun current(): Int {
        val adapter = viewPager?.adapter
        val currentItem: Int = viewPager?.currentItem ?: 0
        // Looping adapters report large pager positions: currentItem 7 with realCount 3 maps to
        // dot 1.
        return if (adapter is InfinitelyPagerAdapter) {
            currentItem % adapter.realCount
        } else {
            currentItem
        }
    }

    /*** ViewPager 显示项总数*/
    fun count(): Int {
        val adapter = viewPager?.adapter
        return when (adapter) {
            is InfinitelyPagerAdapter -> adapter.realCount
            else -> {
                // A missing pager or adapter counts as zero items, which makes onDraw and
                // onMeasure return early.
                adapter?.count ?: 0
            }
        }
    }

    fun realPosition(position: Int): Int {
        val adapter = viewPager?.adapter
        return when (adapter) {
            is InfinitelyPagerAdapter -> adapter.realPosition(position)
            else -> position
        }
    }

}
