/*
 * Shows one menu cell, an icon above a label, bound to a MenuEntry, and shows Broccoli skeleton
 * placeholders while the entry is null or empty. Construction inflates the layout and reads the
 * icon, text color and title from standard attributes, plus icon size and selected color from
 * ZAMenuView. It may build a local entry from those attributes, then gives the label a
 * selected-aware color list. Assigning entry, textColor or selectedTextColor reruns updateIcon,
 * which either shows the placeholders or removes them and binds the label and icon.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.R
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.util.ResourceUtils
import com.galravel.insurance.util.addPlaceholders
import com.galravel.insurance.util.create
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.minofen.appbasemodule.utils.ZALog
import kotlinx.android.synthetic.main.view_tab_home_menu_layout.view.*
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class HomeMenuView : ConstraintLayout {

    companion object {
        private val TAG = HomeMenuView::class.java.simpleName
        /**
         * Order matters: init reads these by index, with 0 as the icon, 1 as the text color and 2
         * as the title.
         */
        private val ATTRS = intArrayOf(android.R.attr.icon, android.R.attr.textColor, android.R.attr.title)
    }

    /**
     * Created in init before any setter runs, so updateIcon can reach it even during construction.
     */
    private var mBroccoli: Broccoli? = null

    var entry: MenuEntry? = null
        set(value) {
            field = value
            updateIcon()
        }
    var textColor: Int? = null
        set(newTextColor) {
            field = newTextColor
            updateIcon()
        }

    var selectedTextColor: Int? = null
        set(value) {
            field = value
            updateIcon()
        }

    private var isShowRedDot: Boolean = true

    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_tab_home_menu_layout, this)

        mBroccoli = Broccoli()

        var styledAttributes = context.obtainStyledAttributes(attrs, ATTRS)
        // The icon attribute may be a resource reference or a plain string; -1 means it was not a
        // reference, so it is read as a string and resolved to a drawable id by name.
        var iconId = styledAttributes.getResourceId(0, -1)
        var iconUrl: String? = null
        if (iconId == -1) {
            iconUrl = styledAttributes.getString(0)
        }
        if (null != iconUrl) {
            iconId = ResourceUtils.getDrawableResId(context, iconUrl)
        }

        textColor = styledAttributes.getColor(1, Color.parseColor("#FF666666"))

        val text = styledAttributes.getString(2)
        // An entry is built only when XML supplies an icon string or a title, so a view without
        // them starts with a null entry and shows placeholders.
        if (null != iconUrl || null != text) {
            entry = MenuEntry()
            entry?.iconType = if (null == iconUrl) "native" else if (iconUrl.startsWith("http")) "web" else "native"
            entry?.menuBtnName = text
            // Only a positive id is stored, as a decimal string, which updateIcon parses back with
            // toInt for native icons.
            if (iconId > 0) {
                entry?.iconUrl = iconId.toString()
            }
            entry?.menuBtnId = "attrs_setting"
        }
        styledAttributes.recycle()

        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ZAMenuView)
        // Defaults to 50dp in pixels and is applied to both width and height, so the icon is
        // always square.
        val iconSize = styledAttributes.getDimension(R.styleable.ZAMenuView_iconSize, ResourceUtils.dp2px(context, 50f).toFloat()).toInt()
        selectedTextColor = styledAttributes.getColor(R.styleable.ZAMenuView_selectedTextColor, Color.parseColor("#FF666666"))
        var layoutParams = menuIconView.layoutParams
        layoutParams.height = iconSize
        layoutParams.width = iconSize
        menuIconView.layoutParams = layoutParams
        styledAttributes.recycle()

        // The first state matches selected views, and the empty second state matches every view,
        // so it must stay last or the unselected color would always win.
        val states = arrayOfNulls<IntArray>(2)
        states[0] = IntArray(1) {android.R.attr.state_selected}
        states[1] = IntArray(0)
        val colors = IntArray(2)
        // Both values were set earlier in init, by the setters at the attribute reads, so the
        // non-null assertions hold here.
        colors[0] = selectedTextColor!!
        colors[1] = textColor!!
        val colorStateList = ColorStateList(states, colors)
        textView.setTextColor(colorStateList)

        mBroccoli?.addPlaceholder(PlaceholderParameter.Builder().create(menuIconView, null, R.drawable.circle_placeholder))
        mBroccoli?.addPlaceholders(R.color.place_holder_color, textView)

        updateIcon()

    }

    /**
     * Passes selection on to the icon and the label so that their state-based drawables and colors
     * follow this view.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        menuIconView.isSelected = selected
        textView.isSelected = selected
    }

    /**
     * The entry setter already runs updateIcon, and the call here runs it again after isShowRedDot
     * is stored.
     */
    fun setEntry(entry: MenuEntry?, isShowRedDot: Boolean) {
        this.entry = entry
        this.isShowRedDot = isShowRedDot
        updateIcon()
    }

    /**
     * A null entry or one reporting isEmpty shows the placeholders. Any other entry clears them,
     * then binds the name and, if iconUrl is set, the icon.
     */
    private fun updateIcon() {
        entry?.let { item ->
            if (item.isEmpty()) {
                mBroccoli?.show()
                return
            }
            mBroccoli?.removeAllPlaceholders()
            textView.text = item.menuBtnName
            item.iconUrl?.let { url->
                if (entry?.iconType == "native") {
                    try {
                        menuIconView.setBackgroundResource(url.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Shows a local placeholder until Fresco finishes. Reusing the old controller
                    // lets Fresco replace the previous request on this view.
                    menuIconView.setActualImageResource(R.mipmap.placeholder_icon) // 占位图
                    val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
                    val controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(menuIconView.controller)
                            .setControllerListener(object : ControllerListener() {
                                override fun onFailure(id: String, throwable: Throwable) {
                                    super.onFailure(id, throwable)
                                    menuIconView.setActualImageResource(R.mipmap.placeholder_icon)
                                }

                                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
                                    super.onFinalImageSet(id, imageInfo, anim)
                                    // Applies only when the loaded entry's urlType is "6". Nothing
                                    // here resets the alpha for other types.
                                    if (entry?.urlType == "6") {
                                        menuIconView.alpha = 0.2f
                                    }
                                }
                            })
                            .setImageRequest(imageRequest)
                            .build()
                    menuIconView.controller = controller
                }
            }
        } ?: run {
            mBroccoli?.show()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val finalHeight = measuredHeight
    }

    /**
     * Logs each load result. Overrides call super to keep this logging, and the class is open so
     * updateIcon can subclass it inline.
     */
    open class ControllerListener : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
            ZALog.i(TAG, "onFinalImageSet")
        }

        override fun onFailure(id: String, throwable: Throwable) {
            Log.e(TAG, "onFailure\tid:$id", throwable)
        }
    }
}
