/*
 * Shows a message list in a RecyclerView. Every position except the last shows a
 * MessageDetailItemView bound to its MessageEntry, and the last shows the no-data layout. Taps go
 * to the click callback. A long press opens a popup whose delete button passes the entry to the
 * delete callback. The owner must assign both callbacks before any item is touched.
 */
package com.galravel.insurance.module.main.ui.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galravel.insurance.R
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.widget.CollapsibleTextView
import com.galravel.insurance.widget.MessageDetailItemView
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import com.minofen.appbasemodule.utils.Utils

class MessageDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs both the item count and the positions. The adapter only reads it, so removing an entry
     * after a delete is left to the callback's owner.
     */
    var messageLists: MutableList<MessageEntry> = ArrayList()
    lateinit var onItemClicklistener: (MessageEntry) -> Unit
    lateinit var onItemDeletelistener: (MessageEntry) -> Unit

    companion object {
        var TYPE_CONTENT = 1
        var TYPE_Bottom = 2
    }

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_CONTENT) {
            val detailItemView = MessageDetailItemView(p0.context).apply {
                val layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setLayoutParams(layoutParams)
            }
            val messageDetailViewHolder = MessageDetailViewHolder(detailItemView)
            messageDetailViewHolder.itemView.setOnClickListener {
                // The position is read at tap time rather than at creation, because the holder is
                // reused for other rows.
                onItemClicklistener(messageLists[messageDetailViewHolder.adapterPosition])
                DSLXflowAutoTrackHelper.trackViewOnClick(it)
            }
            messageDetailViewHolder.itemView.findViewById<CollapsibleTextView>(R.id.coll_textView)
                    .findViewById<TextView>(R.id.desc_tv).apply {
                        // Giving the text view its own listener makes it consume taps, so they are
                        // tracked but do not reach the item's click callback.
                        setOnClickListener {
                            DSLXflowAutoTrackHelper.trackViewOnClick(
                                it
                            )
                        }
                    }
            messageDetailViewHolder.itemView.setOnLongClickListener {
                //长按弹窗

                val inflate = LayoutInflater.from(p0.context).inflate(R.layout.layout_delete,null,false)
                PopupWindow(inflate,Utils.dip2px(p0.context,200f),ViewGroup.LayoutParams.WRAP_CONTENT,true).apply {
                    var location = IntArray(2)
                    it.getLocationInWindow(location)
                    // The popup is placed 100dp from the window's left, at the item's vertical
                    // middle. For example, an item at window y 400 with height 300 puts the popup
                    // at y 550.
                    showAtLocation(it,Gravity.TOP,Utils.dip2px(p0.context,100f),location[1] + detailItemView.height / 2 )
                }.also { popupWindow ->
                    inflate.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                        onItemDeletelistener(messageLists[messageDetailViewHolder.adapterPosition])
                        if (popupWindow.isShowing){
                            popupWindow.dismiss()
                        }
                    }
                }

                // Returning true consumes the long press, so the ordinary click callback does not
                // also fire.
                true
            }
            messageDetailViewHolder
        } else {
            var inflater =
                    LayoutInflater.from(p0.context)
                            .inflate(com.galravel.insurance.R.layout.layout_nodata, p0, false)
            NoDataViewHolder(inflater)
        }
        return view
    }

    override fun getItemCount(): Int {
        return messageLists.size
    }

    override fun getItemViewType(position: Int): Int {
        // The last entry always gets the bottom type. With three entries, positions 0 and 1 are
        // messages and position 2 is the no-data view.
        if (position == messageLists.size - 1) {
            return TYPE_Bottom
        }
        return TYPE_CONTENT
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, p1: Int) {
        // Bottom holders have no data bound to them.
        if (p0 is MessageDetailViewHolder) {
            (p0.itemView as MessageDetailItemView).message = messageLists[p1]
        }
    }
}
