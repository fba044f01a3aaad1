/*
 * Shows one message entry as a list row: each constructor inflates layout_message_item into this
 * layout, and assigning message fills the title, subtitle, icon, time and unread state. The time
 * text depends on the shared MessageListActivity.today and its formats.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.ui.activity.MessageListActivity
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Calendar
import java.util.Date

class MessageItemView : ConstraintLayout {
    companion object {
        const val TAG = "MessageItemView"
    }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.layout_message_item, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.layout_message_item, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        View.inflate(getContext(), R.layout.layout_message_item, this)
    }

    /**
     * Assigning this is what fills the row. createDate is force-unwrapped, so a null message or a
     * null createDate throws before the icon and unread views are set.
     */
    var message: MessageEntry? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.messageTitle).text = value?.majorTitle
            findViewById<TextView>(R.id.messageDesc).text = value?.subTitle
            findViewById<TextView>(R.id.tv_messageTime).text =
                fromatTime(value?.createDate!!)
            findViewById<SimpleDraweeView>(R.id.iv_message).setImageURI(value?.icon)
            // Huarun builds hide the dot and show the unread count as text. In this branch a null
            // unreadNum throws, and in both branches a non-numeric string fails toInt.
            if (AppBuildConfig.isHuarunApp()) {
                findViewById<View>(R.id.unreadTag).visibility = View.GONE
                if (value?.unreadNum?.toInt()!! > 0) {
                    findViewById<TextView>(R.id.tv_message_num_message).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_message_num_message).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_message_num_message).text = value?.unreadNum
            } else {
                // A null unreadNum makes the let yield null, which is not false, so the dot hides.
                // "3" gives false and shows it; "0" gives true and hides it.
                findViewById<View>(R.id.unreadTag).visibility =
                    if (value?.unreadNum?.let { it.toInt() <= 0 } != false) GONE else VISIBLE
            }
        }


    /**
     * Shifts the calendar forward one day in place and compares it with today.
     */
    private fun isYestday(calendar: Calendar): Boolean {
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.after(MessageListActivity.today)
    }

    /**
     * The checks run in order: after today, then yesterday, then same year, else the year format.
     * If today holds midnight of the 10th, 15:00 on the 9th shifts to 15:00 on the 10th and takes
     * the yesterday format.
     */
    private fun fromatTime(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return when {
            calendar.after(MessageListActivity.today) -> {
                MessageListActivity.todayFormat.format(date)
            }
            isYestday(calendar) -> {
                MessageListActivity.yestDayFormat.format(date)
            }
            calendar[Calendar.YEAR] == MessageListActivity.today[Calendar.YEAR] -> {
                MessageListActivity.monthFormat.format(date)
            }
            else -> {
                MessageListActivity.yearFormat.format(date)
            }
        }
    }
}
