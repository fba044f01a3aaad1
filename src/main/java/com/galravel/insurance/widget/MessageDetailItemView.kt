/*
 * Shows a single message as a title, a body with clickable links, a time label and an unread tag.
 * Each constructor inflates item_message_detail, and assigning message fills every view. In the
 * body, "[label]()" markers become highlighted links through handlerPageConfig. Clicking link i
 * opens urlList[i] on the /main/web route. fromatTime compares createDate with the shared
 * calendars and formats on MessageListActivity to choose the time format.
 */
package com.galravel.insurance.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.R
import com.galravel.insurance.module.main.bean.MessageEntry
import com.galravel.insurance.module.main.ui.activity.MessageListActivity
import com.galravel.insurance.module.sign.ui.activity.IdentityInformationSubmitActivity
import kotlinx.android.synthetic.main.item_message_detail.view.*
import java.util.Calendar
import java.util.Date

class MessageDetailItemView : ConstraintLayout{

    companion object {
        const val TAG = "MessageItemView"
    }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.item_message_detail, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.item_message_detail, this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super (context, attributeSet, defStyle) {
        View.inflate(context, R.layout.item_message_detail, this)
    }

    var message: MessageEntry? = null
    set(value) {

        field = value

        tv_message_title.text = value?.title
        // The two characters backslash and n in the content are turned into real line breaks
        // before the links are parsed.
        coll_textView.setDesc(handlerPageConfig(context, value?.content?.replace("\\n", "\n")) { index, text ->
            value?.urlList?.getOrNull(index)?.let {
                ARouter.getInstance().build("/main/web")
                    .withString("url", it)
                    .greenChannel()
                    .navigation()
                // The let returns true, so the toast appears only when urlList is null or has no
                // entry at the clicked index.
                true
            } ?: Toast.makeText(context, "链接错误", Toast.LENGTH_SHORT).show()
        }, TextView.BufferType.NORMAL)
        // createDate must be non-null, because the !! throws when the message or its date is null.
        tv_msg_time.text = fromatTime(value?.createDate!!)
        // The unread tag is shown only when readState is present and not "Y". A null readState
        // hides it.
        tagUnread.visibility = if(value?.readState?.takeIf { it != "Y" } != null) View.VISIBLE else View.GONE
    }


    /**
     * Turns every "[text]()" in [source] into a clickable highlighted span; a click calls
     * [action] with the index of the link and its text.
     */
    private fun handlerPageConfig(context: Context, source: String?, action: (index: Int, text: String) -> Unit): Spannable? {
        // A null source returns null, and an empty source returns an empty builder.
        source ?: return null
        var text: String = source
        // The lazy group matches "[label]()" with empty parentheses and captures label. For "a
        // [x]() [y]()", this gives two matches that stay separate.
        val prog = "\\[(.+?)\\]\\(\\)".toRegex()
        var prevEnd = 0
        val normalColor: Int = Color.parseColor("#343434")
        val heightLightColor: Int = context.resources.getColor(R.color.colorAccent)

        return SpannableStringBuilder().apply {
            val block = mutableListOf<() -> Unit>()
            var matchStart: Int
            var matchEnd: Int
            // Links are numbered from 0 in the order they appear, and action receives that index
            // as the position in urlList.
            prog.findAll(text).toList().forEachIndexed { index, matchResult ->
                block.add {
                    Log.i("MessageDetail", "index = $index\ttext = ${matchResult.groupValues[1]}")
                }
                // For "See [terms]() now", the match spans 4..12. The code appends "See " in the
                // normal colour, then "terms" as a link, and prevEnd becomes 13.
                matchStart = matchResult.range.first
                matchEnd = matchResult.range.last
                if (prevEnd < matchStart) {
                    append(text.substring(prevEnd, matchStart), ForegroundColorSpan(normalColor), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                val heightLightText = matchResult.groupValues[1]
                val span = IdentityInformationSubmitActivity.Companion.ClickableForegroundColorSpan(heightLightColor) {

                    action(index, heightLightText)
                }

                Log.i("MessageDetail", "span\t$span")
                append(heightLightText, span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // range.last is inclusive, so the next plain text starts one character after the
                // closing parenthesis.
                prevEnd = matchEnd + 1
            }

            // Any text after the last link, such as " now" in the example, is appended in the
            // normal colour.
            if (prevEnd < text.length) {
                text = text.substring(prevEnd)
                append(text, ForegroundColorSpan(normalColor), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // The collected lambdas only log each link's index and text, and they run after every
            // span is built.
            block.forEach {
                it()
            }
        }
    }

    /**
     * This adds one day to the calendar it is given and checks whether the result is after today.
     * Callers must pass a copy because the calendar is changed.
     */
    private fun isYestday(ca: Calendar): Boolean {
        ca.add(Calendar.DAY_OF_MONTH, 1)
        return ca.after(MessageListActivity.today)
    }

    private fun fromatTime(createDate: Date): String {

        val ca = Calendar.getInstance()
        ca.time = createDate

        // Each branch runs only when the ones before it failed. The checks go from after today, to
        // within a day before it, to the same year, and finally to any other year.
        return if (ca.after(MessageListActivity.today)) {
            MessageListActivity.todayFormat.format(createDate)
        } else if (isYestday(ca.clone() as Calendar)) {
            MessageListActivity.yestDayFormat.format(createDate)
        } else if (ca.get(Calendar.YEAR) == MessageListActivity.today.get(Calendar.YEAR)) {
            MessageListActivity.monthFormat.format(createDate)
        } else {
            MessageListActivity.yearFormat.format(createDate)
        }
    }
}
