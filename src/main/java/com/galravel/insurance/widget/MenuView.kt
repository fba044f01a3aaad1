/*
 * Displays one menu item as an icon with a title below it, drawn from a MenuEntry that is either
 * built from XML attributes or set later in code. The constructors all run init, which reads the
 * attributes, sizes the icon, gives the title a selected and unselected text colour, and registers
 * Broccoli placeholders on the icon and text. Setting entry, textColor or selectedTextColor, or
 * calling setEntry, re-runs updateIcon. updateIcon either shows the placeholders or removes them
 * and fills in the title and icon. Native icons are set as a background resource, and all other
 * icons load through Fresco.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.R
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.util.ResourceUtils
import com.galravel.insurance.util.addPlaceholders
import com.galravel.insurance.util.create
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.minofen.appbasemodule.utils.Utils
import com.minofen.appbasemodule.utils.ZALog
import kotlinx.android.synthetic.main.view_menu_layout.view.*
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

class MenuView : ConstraintLayout {

    companion object {

        private val TAG: String = MenuView::class.java.simpleName
        /**
         * The order of these attributes fixes the indexes that init reads: 0 is the icon, 1 is
         * textColor and 2 is the title.
         */
        private val ATTRS = intArrayOf(android.R.attr.icon, android.R.attr.textColor, android.R.attr.title)

    }

    private var broccoli: Broccoli? =null

    var entry: MenuEntry? = null
        get() {
            return field
        }
        set(value) {
            field = value
            updateIcon()
        }

    var textColor: Int? = null
        get() {
            return field
        }
        set(value) {
            field = value
            updateIcon()
        }

    var selectedTextColor: Int? = null
        get() {
            return field
        }
        set(value) {
            field = value
            updateIcon()
        }

    private var isShowRedDot: Boolean = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_menu_layout, this)
        broccoli = Broccoli()
        var typedArray = context.obtainStyledAttributes(attrs, ATTRS)
        // getResourceId gives -1 when the icon attribute is not a resource reference, and only
        // then is it read back as a plain string.
        var icon = typedArray.getResourceId(0, -1)
        var iconStr: String? = null
        if (icon == -1) {
            iconStr = typedArray.getString(0)
        }
        if (iconStr != null) {
            icon = ResourceUtils.getDrawableResId(context, iconStr)
        }
        textColor = typedArray.getColor(1, Color.parseColor("#FF666666"))
        var title = typedArray.getString(2)
        // An entry is built only when the icon came as a string or a title is set, so an icon
        // given only as a resource reference creates no entry.
        if (iconStr != null || title != null) {
            entry = MenuEntry()
            // A string that starts with "http" marks a web icon, and anything else counts as
            // native.
            entry?.iconType = if (iconStr?.startsWith("http") ?: false) "web" else "native"
            entry?.menuBtnName = title
            if (entry?.iconType == "web") {
                entry?.iconUrl = iconStr
            } else if (icon > 0) {
                // A native icon stores its drawable id as a decimal string, for example 2131165300
                // becomes "2131165300", and updateIcon parses it back with toInt.
                entry?.iconUrl = "$icon"
            }
            entry?.menuBtnId = "attrs_setting"
        }
        typedArray.recycle()
        typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ZAMenuView
        )
        // The icon is 40dp square unless ZAMenuView_iconSize overrides it.
        val iconSize = typedArray.getDimension(
            R.styleable.ZAMenuView_iconSize,
            ResourceUtils.dp2px(context, 40f).toFloat()
        ).toInt()
        selectedTextColor = typedArray.getColor(
            R.styleable.ZAMenuView_selectedTextColor,
            Color.parseColor("#FF666666")
        )
        val layoutParams = menuIconView.layoutParams
        layoutParams.height = iconSize
        layoutParams.width = iconSize
        menuIconView.layoutParams = layoutParams
        typedArray.recycle()
        // ColorStateList uses the first state set that matches. The selected colour therefore
        // applies while the text is selected, and the empty set catches every other state. Both
        // colours were assigned just above, so the !! calls cannot fail here.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            selectedTextColor!!,
            textColor!!)

        val colorStateList = ColorStateList(states, colors)
        textView.setTextColor(colorStateList)
        broccoli?.addPlaceholder(PlaceholderParameter.Builder()
            .create(menuIconView, drawable = R.drawable.circle_placeholder))
        broccoli?.let {
            it.addPlaceholders(R.color.place_holder_color, *arrayOf(textView))
        }
        updateIcon()
    }

    /**
     * Marking the icon and text selected as well makes the title switch to selectedTextColor
     * through its ColorStateList.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        menuIconView.isSelected = selected
        textView.isSelected = selected
    }

    fun setEntry(entry: MenuEntry?, isShowRedDot: Boolean) {
        this.entry = entry
        this.isShowRedDot = isShowRedDot
        updateIcon()
    }

    /**
     * The margin is given in dp and applied as the bottom margin of the title, with the left, top
     * and right margins set to 0.
     */
    fun setMaginBottom(magin: Float) {
        val layoutParams =
            textView.layoutParams as LayoutParams
        layoutParams.setMargins(
            Utils.dip2px(context, 0f),
            Utils.dip2px(context, 0f),
            0,
            Utils.dip2px(context, magin)
        )
    }

    /**
     * A null entry, or one whose isEmpty is true, shows the placeholders. Otherwise the
     * placeholders are removed, the title is set and the icon is loaded. When iconUrl is null,
     * control reaches the final broccoli?.show().
     */
    private fun updateIcon() {
        entry?.let {
            if(it.isEmpty()) {
                broccoli?.show()
                return
            }
            broccoli?.removeAllPlaceholders()
            textView.text = it.menuBtnName
            it.iconUrl?.let { iconUrl ->
                // native icons carry a drawable resource id in iconUrl
                if (entry?.iconType == "native") {
                    try {
                        // A non-numeric iconUrl throws NumberFormatException, which is caught and
                        // printed, and the icon stays as it was.
                        menuIconView.setBackgroundResource(iconUrl.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The placeholder image is shown while the request runs. setOldController lets
                    // Fresco reuse the view's existing controller.
                    menuIconView.setActualImageResource(R.mipmap.placeholder_icon)
                    val request =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                            .build()
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(menuIconView.controller)
                        .setControllerListener(object : ControllerListener() {

                            override fun onFailure(id: String, throwable: Throwable) {
                                super.onFailure(id, throwable)
                                // A failed load puts the placeholder image back after the base
                                // class logs the error.
                                menuIconView.setActualImageResource(R.mipmap.placeholder_icon)
                            }

                            override fun onFinalImageSet(
                                id: String,
                                imageInfo: ImageInfo?,
                                anim: Animatable?
                            ) {
                                super.onFinalImageSet(id, imageInfo, anim)
                                // Entries whose urlType is "6" are drawn at 20% opacity once their
                                // image has loaded.
                                if (entry?.urlType == "6") {
                                    menuIconView.alpha = 0.2f
                                }
                            }
                        })
                        .setImageRequest(request).build()
                    menuIconView.controller = controller
                }
                return
            }
        }
        broccoli?.show()
    }

    /**
     * Measurement is done entirely by ConstraintLayout's onMeasure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredHeight = measuredHeight
    }


    /**
     * Base listener that logs image-set and failure events under TAG. The anonymous subclass in
     * updateIcon calls super, so this logging still runs.
     */
    open class ControllerListener(): BaseControllerListener<ImageInfo>() {

        override fun onFinalImageSet(
            id: String,
            imageInfo: ImageInfo?,
            anim: Animatable?
        ) {
            ZALog.i(TAG, "onFinalImageSet")
        }

        override fun onFailure(id: String, throwable: Throwable) {
            Log.e(TAG, "onFailure\tid:${id}", throwable)
        }
    }

}
