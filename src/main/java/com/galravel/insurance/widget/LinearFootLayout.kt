/*
 * Lays out children in a single row or column, like a linear layout, and keeps a designated foot
 * view as the last child, showing it only when the other children do not fit. Measuring sums the
 * sizes plus margins of the non-foot children into totalLength. The layout pass, which Android
 * runs after measuring, compares that sum with the space inside the padding to decide which
 * children get real bounds. The addView override keeps the foot view behind every child appended
 * later, and the LayoutParams overrides give each child MarginLayoutParams, which the casts in
 * measuring and layout depend on.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL

/**
 * des:线性布局，FootView保持在最后一个child的位置，子View超出可布局区域时才显示FootView
 */

class LinearFootLayout : ViewGroup {
    /**
     * Assigning a view appends it through addView, and the addView override then keeps it last as
     * other children arrive.
     */
    var footView: View? = null
        set(value) {
            field = value
            addView(footView)
        }

    var orientation: Int = HORIZONTAL
    /**
     * Sum of the sizes plus margins of visible children other than the foot view along the
     * orientation axis; reset and filled on each measure pass and read by layout to detect
     * overflow.
     */
    private var totalLength: Int = 0
    /**
     * TypedArray values are read by position in this array: index 0 is gravity and index 1 is
     * orientation.
     */
    private val ATTRS = intArrayOf(android.R.attr.gravity, android.R.attr.orientation)
    /**
     * Only the cross-axis bits are used, horizontal ones in a column and vertical ones in a row;
     * along the main axis children always pack from the start.
     */
    var gravity: Int = Gravity.LEFT

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, ATTRS)
        gravity = array.getInt(0, Gravity.LEFT)
        orientation = array.getInt(1, HORIZONTAL)
        array.recycle()
    }

    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        // An append (index -1) or an insert at the last slot goes to childCount - 1 while the foot
        // view is attached, which is the foot view's slot when it is last, so the new child lands
        // in front of it; e.g. with children [A, B, F], adding C at -1 uses index 2 and gives [A,
        // B, C, F].
        val footPosition = if (index == -1 || index == childCount - 1) {
            if (footView?.parent != null) {
                childCount - 1
            } else {
                index
            }
        } else {
            index
        }
        super.addView(child, footPosition, params)
        // A foot view that is set but not yet attached is appended after the new child; on that
        // nested call it has no parent, so it goes in at -1 and this condition is then false,
        // which ends the recursion.
        if (footView != null && footView?.parent == null) {
            addView(footView)
        }
    }


    /**
     * Any orientation value other than VERTICAL is laid out as a row.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) =
        if (orientation == VERTICAL) {
            layoutVertical(l, t, r, b)
        } else {
            layoutHorizontal(l, t, r, b)
        }

    //竖直方向布局
    private fun layoutVertical(l: Int, t: Int, r: Int, b: Int) {
        var childTop = paddingTop
        val contentWidth = r - l
        val contentHeight = b - t - paddingTop - paddingBottom
        var childLeft = 0
        val minorGravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        // Height reserved for the foot view in the overflow check, or 0 when no foot view is set.
        val footViewHeightUsed = getViewUsedHeight(footView)
        //布局child
        for (index in 0..(childCount - 1)) {
            val child = getChildAt(index)
            val layoutParams = child.layoutParams as MarginLayoutParams
            val childUsedWidth = getViewUsedWidth(child)
            val childUsedHeight = getViewUsedHeight(child)
            // Only LEFT, CENTER_HORIZONTAL and RIGHT are matched, and any other value leaves
            // childLeft as the previous child had it (0 for the first); e.g. width 300, padding 10
            // per side and a child using 80 give (300 - 20 - 80) / 2 = 100, before the left
            // padding and margin are added.
            when (minorGravity) {
                Gravity.LEFT -> {
                    childLeft = 0
                }
                Gravity.CENTER_HORIZONTAL -> {
                    childLeft = (contentWidth - paddingLeft - paddingRight - childUsedWidth) / 2
                }
                Gravity.RIGHT -> {
                    childLeft = contentWidth - paddingRight - paddingLeft - childUsedWidth
                }
            }
            //计算child的上下左右
            val cl = childLeft + paddingLeft + layoutParams.leftMargin
            val ct = childTop + layoutParams.topMargin
            val cr = cl + child.measuredWidth
            val cb = ct + child.measuredHeight

            // Without overflow every non-foot child is stacked and the foot view gets no layout
            // call; with overflow a child, foot view included, is placed only if its bottom plus
            // the foot view's height and the bottom padding still fit the view's height, and
            // childTop advances only for placed children.
            if (!isGone(child)) {
                //如果未超出了可布局区域，除FootView外都可以布局
                if (totalLength <= contentHeight && child != footView) {
                    child.layout(cl, ct, cr, cb)
                    childTop += childUsedHeight
                } else if (totalLength > contentHeight && //超出可布局区域情况，加上FootView超出了控件高度的child才布局
                    childTop + childUsedHeight + footViewHeightUsed + paddingBottom <= b - t
                ) {
                    child.layout(cl, ct, cr, cb)
                    childTop += childUsedHeight
                }
            }
        }
    }

    /**
     * Outer width including horizontal margins, 0 for null; the view must already be measured and
     * hold MarginLayoutParams.
     */
    private fun getViewUsedWidth(view: View?): Int {
        if (view != null) {
            val layoutParams = view.layoutParams as MarginLayoutParams
            return view.measuredWidth + +layoutParams.leftMargin + layoutParams.rightMargin
        }
        return 0
    }

    /**
     * Outer height including vertical margins, 0 for null, with the same preconditions as the
     * width helper.
     */
    private fun getViewUsedHeight(view: View?): Int {
        if (view != null) {
            val layoutParams = view.layoutParams as MarginLayoutParams
            return view.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
        }
        return 0
    }

    //水平方向布局
    private fun layoutHorizontal(l: Int, t: Int, r: Int, b: Int) {
        // Width reserved for the foot view; it drops to 0 once the loop reaches the foot view, so
        // the foot view does not reserve room for itself.
        var footViewUsedWidth = getViewUsedWidth(footView)
        var childLeft = 0
        val parentWidth = r - l
        val parentHeight = b - t
        val contentWidth = parentWidth - paddingRight - paddingLeft
        childLeft += paddingLeft
        val minorGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        //布局child
        for (i in 0..(childCount - 1)) {
            val child = getChildAt(i)
            if (child == footView) {
                footViewUsedWidth = 0
            }
            val layoutParams = child.layoutParams as MarginLayoutParams
            val childUsedHeight = getViewUsedHeight(child)
            val childUsedWidth = getViewUsedWidth(child)
            var childTop = 0
            // Only TOP, CENTER_VERTICAL and BOTTOM are matched; the offset is taken inside the
            // padding, and the top padding is added when ct is computed.
            when (minorGravity) {
                Gravity.TOP -> {
                    childTop = 0
                }
                Gravity.CENTER_VERTICAL -> {
                    childTop = (parentHeight - paddingTop - paddingBottom - childUsedHeight) / 2
                }
                Gravity.BOTTOM -> {
                    childTop = parentHeight - paddingBottom - paddingTop - childUsedHeight
                }
            }

            //计算child的上下左右
            val cl = childLeft + layoutParams.leftMargin
            val ct = childTop + paddingTop + layoutParams.topMargin
            val cr = cl + child.measuredWidth
            val cb = ct + child.measuredHeight
            //如果未超出了可布局区域，或可布局+FootView未超了可布局区域
            if (!isGone(child) &&
                (childLeft + childUsedWidth + footViewUsedWidth + paddingRight <= parentWidth && totalLength > contentWidth ||
                    child != footView && totalLength <= contentWidth)
            ) {
                // Placed children advance childLeft, while the rest get zero-size bounds and take
                // no space, so a later narrower child can still be placed; e.g. width 300, no
                // padding, a foot view of 60 and four children of 100 give a total of 400, the
                // first two end by 260 and are placed, the next two would need 360, and the foot
                // view goes at 200.
                child.layout(cl, ct, cr, cb)
                childLeft += getViewUsedWidth(child)
            } else {
                child.layout(0, 0, 0, 0)
            }
        }
    }

    /**
     * Measuring must come before layout because it rebuilds totalLength.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        if (orientation == VERTICAL) {
            measureVertical(widthMeasureSpec, heightMeasureSpec)
        } else {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec)
        }

    //竖直方向测量
    private fun measureVertical(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildWidth = 0
        totalLength = 0
        var measureHeight = 0
        // heightUsed is the running total, so each later child is measured against the height left
        // after earlier ones, while width is measured against the full spec.
        for (index in 0..(childCount - 1)) {
            val child = getChildAt(index)
            if (isGone(child)) {
                continue
            }
            //测量child
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, measureHeight)
            //测量结束后获取child测量完的宽高做记录
            val layoutParams = child.layoutParams as MarginLayoutParams
            //计算total的宽度为目前为止最大的宽度
            maxChildWidth = Math.max(
                maxChildWidth,
                child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            )
            //测量高度累加值，为有多少child占用的高度，测量footView的时候要判断
            measureHeight += child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            // The foot view counts toward this view's measured height but not toward totalLength,
            // so wrap_content leaves room for it while the overflow test looks only at the other
            // children.
            if (child != footView) {
                //计算总高度
                totalLength += child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            }
        }
        maxChildWidth += paddingLeft + paddingRight
        measureHeight += paddingTop + paddingBottom
        // resolveSize returns the sum capped at the limit under AT_MOST, the given size under
        // EXACTLY, and the sum under UNSPECIFIED.
        maxChildWidth = View.resolveSize(maxChildWidth, widthMeasureSpec)
        measureHeight = View.resolveSize(measureHeight, heightMeasureSpec)
        setMeasuredDimension(maxChildWidth, measureHeight)
    }

    //水平方向测量
    private fun measureHorizontal(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxChildHeight = 0
        totalLength = 0
        var measureWidth = 0
        for (index in 0..(childCount - 1)) {
            val child = getChildAt(index)
            if (isGone(child)) {
                continue
            }
            //测量child
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)

            //测量结束后获取child测量完的宽高做记录
            val layoutParams = child.layoutParams as MarginLayoutParams
            //宽度累加值，为有多少child占用的宽度
            measureWidth += child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            //计算total的高度为目前为止最大的高度
            maxChildHeight = Math.max(
                maxChildHeight,
                child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            )
            // Every child is measured with widthUsed 0, so each may take the full width; the foot
            // view adds to the measured width but is kept out of totalLength.
            if (child != footView) {
                //计算总宽度
                totalLength += child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            }
        }
        measureWidth += paddingLeft + paddingRight
        maxChildHeight += paddingTop + paddingBottom

        measureWidth = View.resolveSize(measureWidth, widthMeasureSpec)
        maxChildHeight = View.resolveSize(maxChildHeight, heightMeasureSpec)
        setMeasuredDimension(measureWidth, maxChildHeight)
    }

    /**
     * Measuring and layout test only isGone, so INVISIBLE children still take space.
     */
    fun isVisible(view: View): Boolean {
        return view.visibility == View.VISIBLE
    }

    fun isGone(view: View): Boolean {
        return view.visibility == View.GONE
    }

    fun isInVisible(view: View): Boolean {
        return view.visibility == View.INVISIBLE
    }

    /**
     * Children added without params get wrap_content in both directions and zero margins.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Rejecting other types makes ViewGroup.addView convert them through generateLayoutParams(p),
     * so every child ends up with MarginLayoutParams.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }
}
