/*
 * Shows a full-screen popup where the user picks at most one company from a row of tags, and
 * reports the pick only when the user presses confirm. The constructor inflates the layout, sets
 * up the tag adapter and the click listeners, and then calls init(), which creates the
 * PopupWindow. show(), hide() and isShowing() need that window, so they work only after
 * construction finishes. Picking or clearing a tag changes only selectPosition. Confirm passes
 * that value and its name to companySelectLisener, and reset clears it and redraws the tags.
 */
package com.galravel.insurance.module.main.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.galravel.insurance.R
import com.lzy.imagepicker.util.Utils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class InsuranceCompanyMenu(private val context: Context, private val relayView: View, data: List<String>, selectPos: Int) {
    lateinit var popupWindow: PopupWindow
    lateinit var contentView: LinearLayout
    private var onDismissLisener: OnDismissLisener? = null
    /**
     * Holds the tag that getView highlighted for the preselected position, so onSelected can reset
     * that tag to black text on a white background when a different tag is picked.
     */
    var textView: TextView? = null
    /**
     * A value of -1 means no company is chosen; getView compares each position with this value,
     * and confirm turns -1 into an empty name.
     */
    var selectPosition: Int = -1
    var data = mutableListOf<String>()
    var companySelectLisener: InsuranceCompanyMenu.OnCompanySelectLisener? = null

    init {
        this.selectPosition = selectPos
        contentView = LayoutInflater.from(context).inflate(R.layout.insurance_conpany, null) as LinearLayout

        contentView.findViewById<TagFlowLayout>(R.id.tag_company).setBackgroundColor(Color.WHITE)
        // Tapping the stub area closes the popup without reporting any choice.
        contentView.findViewById<View>(R.id.view_stub).setOnClickListener {
            hide()
        }
        this.data = data as MutableList<String>

        // Allowing only one selection means the select listener's set holds one index at most, so
        // reading its first element is enough.
        contentView.findViewById<TagFlowLayout>(R.id.tag_company).maxSelectCount = 1
        contentView.findViewById<TagFlowLayout>(R.id.tag_company).adapter = object : TagAdapter<String>(this.data) {
            override fun getView(parent: FlowLayout, position: Int, o: String?): View {
                val linearLayoutt = LayoutInflater.from(context).inflate(R.layout.item_insurance_company, contentView, false)
                linearLayoutt.findViewById<TextView>(R.id.tv_FeedBackType).text = this@InsuranceCompanyMenu.data[position]
                // Only the tag whose position equals selectPosition starts highlighted; after
                // reset sets -1 and notifyDataChanged rebuilds the views, no tag matches.
                if (position == selectPosition) {
                    linearLayoutt?.findViewById<TextView>(R.id.tv_FeedBackType)?.isSelected = true
                    linearLayoutt?.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.WHITE)
                    textView = linearLayoutt?.findViewById<TextView>(R.id.tv_FeedBackType)

                }
                return linearLayoutt
            }


            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.WHITE)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.background = view?.context?.resources?.getDrawable(R.drawable.bg_accent_color_solid_10_cornor)
                // The views are compared by reference, so the highlight that getView set by hand
                // is removed here by hand when another tag becomes selected.
                if (textView != view?.findViewById<TextView>(R.id.tv_FeedBackType)) {
                    textView?.setTextColor(Color.BLACK)
                    textView?.background = view?.context?.resources?.getDrawable(R.drawable.white_solid_4_corner)
                }

            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.setTextColor(Color.BLACK)
                view?.findViewById<TextView>(R.id.tv_FeedBackType)?.background = view?.context?.resources?.getDrawable(R.drawable.white_solid_4_corner)
            }
        }
        // An empty selected set sets the position back to -1, so a later confirm reports no
        // choice.
        contentView.findViewById<TagFlowLayout>(R.id.tag_company).setOnSelectListener {
            val selectSetList = ArrayList(it)
            if (selectSetList.size != 0) {
                selectPosition = selectSetList[0]

            } else {
                selectPosition = -1
            }

        }
        contentView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // For example, if selectPosition is 2, the listener gets (2, data[2]); if it is -1,
            // the listener gets (-1, "") and data is not indexed with -1.
            companySelectLisener?.select(selectPosition, if (selectPosition >= 0) data[selectPosition] else "")
            hide()
        }
        contentView.findViewById<TextView>(R.id.reset).setOnClickListener {
            // Reset only clears the pending choice and calls no listener; the listener hears
            // nothing until confirm is pressed.
            selectPosition = -1
            contentView.findViewById<TagFlowLayout>(R.id.tag_company).adapter.notifyDataChanged()

        }

        init()
    }

    /**
     * Places the window at the top of the window that holds relayView, with no offset.
     */
    fun show() {
        popupWindow.showAtLocation(relayView, Gravity.TOP, 0, 0)
    }

    fun hide() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    fun setOnDismissListener(onDismissLisener: OnDismissLisener?) {
        this.onDismissLisener = onDismissLisener
    }

    fun setOncompanySelectLisener(onCompanySelectLisener: InsuranceCompanyMenu.OnCompanySelectLisener) {
        this.companySelectLisener = onCompanySelectLisener
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun init() {

        // Covers the whole screen, status bar included
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenPix(context as Activity).heightPixels + Utils.getStatusHeight(context), true)
        val dw = ColorDrawable(Color.TRANSPARENT)
        // Turning off clipping lets the window extend past the screen bounds by the status bar
        // height added above.
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(dw)
        // Every dismissal reaches the listener when one is set, whether it comes from the stub,
        // from confirm or from the system.
        popupWindow.setOnDismissListener { if (onDismissLisener != null) onDismissLisener!!.onDismiss() }


    }


    fun interface OnDismissLisener {
        fun onDismiss()
    }

    interface OnCompanySelectLisener {
        fun select(position: Int, companyName: String)
    }
}
