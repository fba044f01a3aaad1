// Stands in for what the Kotlin Android Extensions plugin generated for layout view_menu_layout.xml
// (kotlinx.android.synthetic.main.view_menu_layout.view.*): one property per view id, found under the receiver View.
package kotlinx.android.synthetic.main.view_menu_layout.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.galravel.insurance.R

/**
 * view_tab_home_menu_layout.view declares the same property names, so importing both with
 * wildcards makes these ambiguous.
 */
val View.menuIconView: SimpleDraweeView
    get() = findViewById(R.id.menuIconView)

val View.textView: TextView
    get() = findViewById(R.id.textView)
