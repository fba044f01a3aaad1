/*
 * Shows a drop-down popup under an anchor view where the user picks one insurance type from a set
 * of tags built in code. The content is a vertical layout of fixed height with a white tag flow on
 * top and a dimmed filler view underneath. The constructor builds these views and then calls
 * init() to create the PopupWindow, which show(), hide() and isShowing() depend on. Tapping a tag
 * hides the popup at once and sends the position and name to onTypeSelectLisener. An empty
 * selection shows a toast instead.
 */
package com.galravel.insurance.module.main.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.galravel.insurance.R
import com.minofen.appbasemodule.utils.Utils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class InsuranceTypeMenu(private val context: Context, private val relayView: View, data: List<String>, height: Int, selectPosition: Int) {
    lateinit var popupWindow: PopupWindow
    lateinit var contentView: LinearLayout
    lateinit var tagFlowLayout: TagFlowLayout
    private var onDismissLisener: InsuranceTypeMenu.OnDismissLisener? = null
    var selectPosition: Int = -1
    var data = mutableListOf<String>()
    /**
     * This height in pixels sizes both the content layout and the popup window, so the filler view
     * takes up whatever space the tags leave.
     */
    var height:Int = 0
    var onTypeSelectLisener: InsuranceTypeMenu.OnTypeSelectLisener? = null

    init {
        this.height = height
        this.selectPosition = selectPosition
        contentView = LinearLayout(context)


        val layoutparams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        contentView.orientation = LinearLayout.VERTICAL
        contentView.layoutParams = layoutparams
        tagFlowLayout = com.zhy.view.flowlayout.TagFlowLayout(context)
        tagFlowLayout.setBackgroundColor(Color.WHITE);
        this.data = data as MutableList<String>


        tagFlowLayout.maxSelectCount = 1
        // Adds 11dp of padding, converted to pixels, on the left and right, and no padding at the
        // top or bottom.
        tagFlowLayout.setPadding(Utils.dip2px(context,11f),Utils.dip2px(context,0f),Utils.dip2px(context,11f),0)
        tagFlowLayout.adapter =  object : TagAdapter<String>(this.data) {
            override fun getView(parent: FlowLayout, position: Int, o: String?): View {
                val linearLayoutt = LayoutInflater.from(context).inflate(R.layout.item_insurance_type, contentView, false)
                linearLayoutt.findViewById<TextView>(R.id.tv_FeedBackType).text = this@InsuranceTypeMenu.data[position]
                // Only the tag at the selectPosition passed in, or at the last position picked,
                // starts with white text and the selected state.
                if (position == this@InsuranceTypeMenu.selectPosition) {
                    linearLayoutt.findViewById<TextView>(R.id.tv_FeedBackType).isSelected = true
                    linearLayoutt.findViewById<TextView>(R.id.tv_FeedBackType).setTextColor(Color.WHITE)
                }
                return linearLayoutt
            }

        }
        // The popup hides before anything is reported. For example, tapping the third tag gives
        // the set {2}, which leads to select(2, data[2]). An empty set leaves selectPosition as it
        // was and shows a prompt instead.
        tagFlowLayout.setOnSelectListener {
            hide()
            val selectSetList = ArrayList(it)
            if (selectSetList.size > 0) {
                this.selectPosition = selectSetList[0]
                this.onTypeSelectLisener?.select(this.selectPosition, this.data[this.selectPosition])
            } else {
                Toast.makeText(context,"请选择",Toast.LENGTH_SHORT).show()
            }
        }
        val taglayoutparams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        tagFlowLayout.layoutParams = taglayoutparams
        contentView.addView(tagFlowLayout)
        // Dimmed area below the tags
        val view = View(context)
        view.setBackgroundColor(Color.parseColor("#55000000"))
        // Giving the filler MATCH_PARENT lets it fill the rest of the fixed height below the tags,
        // which size to their content.
        val layoutparams2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.layoutParams = layoutparams2
        contentView.addView(view)
        init()
    }

     fun show() {
        // Drops the window down directly below relayView, with no offset.
        popupWindow.showAsDropDown(relayView,0,0)
    }

     fun hide() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

     fun setOnDismissListener(onDismissLisener: InsuranceTypeMenu.OnDismissLisener?) {
        this.onDismissLisener = onDismissLisener
    }



    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun init() {

        // The window is as wide as its parent, as tall as the height from the constructor, and
        // focusable.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,height, true)
        val dw = ColorDrawable(Color.TRANSPARENT)

        popupWindow.setBackgroundDrawable(dw)
        // Passes on every dismissal, including the one that hide() causes when a tag is selected.
        popupWindow.setOnDismissListener { if ( onDismissLisener !=null ) onDismissLisener!!.onDismiss() }


    }


    fun interface OnDismissLisener {
        fun onDismiss()
    }

    interface OnTypeSelectLisener {
        fun select(position: Int, typeName: String)
    }
}
