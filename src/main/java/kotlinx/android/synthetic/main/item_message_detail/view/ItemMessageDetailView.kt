// Stands in for what the Kotlin Android Extensions plugin generated for layout item_message_detail.xml
// (kotlinx.android.synthetic.main.item_message_detail.view.*): one property per view id, found under the receiver View.
package kotlinx.android.synthetic.main.item_message_detail.view

import android.view.View
import android.widget.TextView
import com.galravel.insurance.R
import com.galravel.insurance.widget.CollapsibleTextView

/**
 * Searched under the receiver on each access, so call these on the row's view; a missing id throws
 * instead of yielding null.
 */
val View.coll_textView: CollapsibleTextView
    get() = findViewById(R.id.coll_textView)

val View.tagUnread: View
    get() = findViewById(R.id.tagUnread)

val View.tv_message_title: TextView
    get() = findViewById(R.id.tv_message_title)

val View.tv_msg_time: TextView
    get() = findViewById(R.id.tv_msg_time)
