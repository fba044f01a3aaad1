/*
 * A compound view that shows one menu item as an icon above a text label, both taken from a
 * MenuEntry. init inflates the layout, reads XML attributes, sizes the icon and installs a
 * selected/normal text color list. It then renders through updateIcon, which also runs whenever
 * entry, textColor or selectedTextColor is assigned. Icons come either from a drawable resource
 * looked up by name or from a URL loaded by Fresco, which falls back to a placeholder on failure.
 * setSelected passes selection to both children so their color and drawable states follow the
 * item.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galravel.insurance.R
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.util.ResourceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.minofen.appbasemodule.utils.ZALog

class HomeBottomMenuView : ConstraintLayout {

    /**
     * Assigning this redraws the icon and label at once; a null entry leaves the current views
     * unchanged.
     */
    var entry: MenuEntry? = null
        set(entry) {
            field = entry
            updateIcon()
        }

    /**
     * Later assignments rerun updateIcon but do not rebuild the ColorStateList, which is created
     * only in init.
     */
    var textColor: Int? = null
        set(textColor) {
            field = textColor
            updateIcon()
        }

    //点击时的文字颜色
    var selectedTextColor: Int? = null
        set(selectedTextColor) {
            field = selectedTextColor
            updateIcon()
        }

    private var isShowRedDot = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }
    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_home_menu_layout, this)
        //根据xml属性进行配置
        var typedArray: TypedArray = context.obtainStyledAttributes(attrs, ATTRS)
        // Index 0 is android:icon from ATTRS; -1 means the attribute is absent or not a resource
        // reference, so the raw string is tried next as a URL or name.
        val iconResourceId = typedArray.getResourceId(0, -1)
        var iconUrl: String? = null
        if (iconResourceId != -1) {
            (findViewById<View>(R.id.menuIconView) as SimpleDraweeView).setBackgroundResource(iconResourceId)
        } else {
            iconUrl = typedArray.getString(0)
        }
        textColor = typedArray.getColor(1, 0xff666666.toInt())
        val title = typedArray.getString(2)

        // An entry is synthesized only when XML gives an icon string or a title; a pure resource
        // icon with no title yields no entry.
        if (iconUrl != null || title != null) {
            entry = MenuEntry()
            entry?.iconType = if (iconUrl != null && iconUrl.startsWith("http")) "web" else "native"
            entry?.menuBtnName = title
            if (iconResourceId == -1) {
                entry?.iconUrl = iconUrl
            }
            entry?.menuBtnId = "attrs_setting"
        }
        // The first TypedArray must be recycled before a second one is obtained.
        typedArray.recycle()

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZAMenuView)
        // The icon is kept square, using the same size for width and height, with a default of
        // 40dp.
        val imageSize = typedArray.getDimension(R.styleable.ZAMenuView_iconSize, ResourceUtils.dp2px(context, 40.0f).toFloat()).toInt()
        selectedTextColor = typedArray.getColor(R.styleable.ZAMenuView_selectedTextColor, 0xff666666.toInt())
        val layoutParams = (findViewById<View>(R.id.menuIconView) as SimpleDraweeView).layoutParams
        layoutParams.width = imageSize
        layoutParams.height = imageSize
        (findViewById<View>(R.id.menuIconView) as SimpleDraweeView).layoutParams = layoutParams
        typedArray.recycle()

        //文字颜色设置
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        // Order matters: ColorStateList uses the first matching state set, and the empty set
        // matches everything, so the selected color must come first. Both values were assigned
        // just above, so the !! cannot fail here.
        val colors = intArrayOf(selectedTextColor!!, textColor!!)
        val colorStateList = ColorStateList(states, colors)
        (findViewById<View>(R.id.textView) as TextView).setTextColor(colorStateList)

        updateIcon()
    }

    /**
     * Forwarding selection is what lets the text ColorStateList and any selector background on the
     * icon react.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        (findViewById<View>(R.id.menuIconView) as SimpleDraweeView).setSelected(selected)
        (findViewById<View>(R.id.textView) as TextView).setSelected(selected)
    }

    /**
     * The property setter already calls updateIcon; the flag is stored afterwards, and then a
     * second redraw follows.
     */
    fun setEntry(entry: MenuEntry?, showRedDot: Boolean) {
        this.entry = entry
        isShowRedDot = showRedDot
        updateIcon()
    }

    private fun updateIcon() {
        if (entry != null) {
            Log.i(TAG, String.format("updateIcon\ticonUrl: %s", entry!!.iconUrl))
            val iconView = findViewById<View>(R.id.menuIconView) as SimpleDraweeView
            val iconUrl: String? = entry!!.iconUrl
            // With no iconUrl the icon is left as is, but the label is still updated.
            if (iconUrl != null) {
                if ("native" == entry!!.iconType) { // 本地图片
                    val resourceId = ResourceUtils.getDrawableResId(context, iconUrl)
                    iconView.setActualImageResource(resourceId)
                } else {
                    // The placeholder shows while loading. setOldController lets Fresco reuse the
                    // existing controller instead of creating a new one.
                    iconView.setActualImageResource(R.mipmap.placeholder_icon)
                    val imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(iconUrl))
                            .build()
                    val controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(iconView.controller)
                            .setControllerListener(object : ControllerListener() {
                                override fun onFailure(id: String, throwable: Throwable) {
                                    super.onFailure(id, throwable)
                                    //下载失败时显示占位图
                                    iconView.setActualImageResource(R.mipmap.placeholder_icon)
                                }
                            })
                            .setImageRequest(imageRequest)
                            .build()
                    iconView.controller = controller
                }
            }
            (findViewById<View>(R.id.textView) as TextView).setText(entry!!.menuBtnName)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredHeight = measuredHeight
    }

    /**
     * Open so that updateIcon can subclass it; the base methods only log, and the subclass calls
     * super.onFailure before swapping in the placeholder.
     */
    open class ControllerListener : BaseControllerListener<ImageInfo>() {

        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
            ZALog.i(TAG, "onFinalImageSet")

        }

        open override fun onFailure(id: String, throwable: Throwable) {
            Log.e(TAG, "onFailure\tid:$id", throwable)
        }
    }

    companion object {
        private val TAG = MenuView::class.java.simpleName

        /**
         * Positions here define the indices 0, 1 and 2 read in init, so reordering this array
         * changes which attribute each index reads.
         */
        private val ATTRS = intArrayOf(android.R.attr.icon, android.R.attr.textColor, android.R.attr.title)
    }
}
