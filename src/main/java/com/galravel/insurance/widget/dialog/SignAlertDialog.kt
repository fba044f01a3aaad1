/*
 * Shows a modal alert with up to two buttons, built as a DialogFragment. The companion's show
 * copies the title, message, button texts and click callbacks into fields of a new instance before
 * showing it, and onViewCreated later reads those fields to fill the inflated layout. The fields
 * therefore have to be set before the view is created. onStart sizes the window, and several
 * lifecycle callbacks report to the analytics tracking helper.
 */
package com.galravel.insurance.widget.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galravel.insurance.R
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import android.graphics.Color

class SignAlertDialog: DialogFragment() {

    var title: String? = null
    var message: String? = null
    /**
     * When null, tapping the negative button only dismisses the dialog. When set, the callback
     * receives this dialog and is responsible for dismissing it.
     */
    var negativeAction: ((DialogFragment) -> Unit)? = null
    var negativeText: String? = null
    /**
     * Same rule as negativeAction, applied to the positive button.
     */
    var positiveAction: ((DialogFragment) -> Unit)? = null
    var positiveText: String? = null

    companion object {
        fun show(fragmentManager: FragmentManager, title: String? = null, message: String? = null, negativeText: String? = null, negativeAction: ((DialogFragment) -> Unit)? = null, positiveText: String? = null, positiveAction: ((DialogFragment) -> Unit)? = null) {
            val newInstance = SignAlertDialog()
            newInstance.title = title
            newInstance.message = message
            newInstance.negativeAction = negativeAction
            newInstance.negativeText = negativeText
            newInstance.positiveAction = positiveAction
            newInstance.positiveText = positiveText
            // The title doubles as the fragment tag, so it may be null and is not unique across
            // dialogs.
            newInstance.show(fragmentManager, title)
        }
    }

    override fun onStart() {
        super.onStart()
        //设置宽度
        val dm = DisplayMetrics()

        activity?.windowManager?.defaultDisplay?.getMetrics(dm)

        if (dialog != null && dialog?.window != null) {

            // Width is 80% of the screen width, for example 1080 px becomes 864 px. Height wraps
            // the content.
            dialog?.window?.setLayout((dm.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.alert_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recreated by the system, texts and actions are gone; whoever showed it shows it again
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // The back key and taps outside the dialog do not close it, so only the buttons can.
        isCancelable = false

        view.background = ColorDrawable(Color.TRANSPARENT)
        // With no title, the message moves into the title view at 16sp, left-aligned, and the
        // separate message view is removed.
        if (title.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.titleTextView).text = message
            view.findViewById<TextView>(R.id.titleTextView).textSize = 16f
            view.findViewById<TextView>(R.id.messageTextView).visibility = View.GONE
            view.findViewById<TextView>(R.id.titleTextView).gravity = Gravity.LEFT
        } else {
            view.findViewById<TextView>(R.id.titleTextView).text = title
            view.findViewById<TextView>(R.id.messageTextView).text = message
        }

        view.findViewById<TextView>(R.id.negativeButton).text = negativeText
        view.findViewById<TextView>(R.id.negativeButton).setOnClickListener {
            // invoke returns a non-null Unit, so dismiss runs only when no action was supplied.
            negativeAction?.invoke(this) ?: dismiss()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
        view.findViewById<TextView>(R.id.positiveButton).text = positiveText
        view.findViewById<TextView>(R.id.positiveButton).setOnClickListener {
            positiveAction?.invoke(this) ?: dismiss()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }

        // A button whose text is null or empty is hidden, even if it has an action.
        view.findViewById<TextView>(R.id.positiveButton).visibility = if (positiveText.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.negativeButton).visibility = if (negativeText.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The divider is shown only when both buttons are visible.
        view.findViewById<View>(R.id.divider1).visibility = if (positiveText.isNullOrEmpty() || negativeText.isNullOrEmpty()) View.GONE else View.VISIBLE
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Only delegates to the superclass, with no added behaviour.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        DSLXflowAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
