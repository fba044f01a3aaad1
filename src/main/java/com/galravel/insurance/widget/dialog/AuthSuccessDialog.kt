/*
 * Shows a small, undimmed, non-cancelable dialog with a message, closes it by itself after two
 * seconds, and then runs an optional callback. The companion's showAuthSuccessDialog sets message
 * and action before calling show, so onViewCreated can read the text and onDismiss can fire the
 * callback. The lifecycle overrides also pass fragment events to the analytics helper.
 */
package com.galravel.insurance.widget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galravel.insurance.R
import com.galravel.insurance.util.ResourceUtils
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AuthSuccessDialog: DialogFragment() {

    /**
     * Read only once, in onViewCreated, so setting it after the view exists does not change the
     * shown text.
     */
    var message: String? = null
    var action: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.setDimAmount(0f)
        dialog?.setCancelable(false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Converts 90 dp to pixels for both the width and the height of the window.
        dialog?.window?.setLayout(ResourceUtils.dp2px(context, 90f), ResourceUtils.dp2px(context, 90f))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_auth_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.textView).text = message
        // This coroutine is not tied to the fragment's lifecycle, so isAdded is checked before
        // dismissing. dismissAllowingStateLoss lets the dismissal go through even if state was
        // already saved.
        GlobalScope.launch(Dispatchers.Main) {
            delay(2000)
            if (isAdded) dismissAllowingStateLoss()
        }
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this,view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the automatic one after two seconds.
        action?.invoke()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    override fun onResume() {
        super.onResume()
        DSLXflowAutoTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
    }

    companion object {
        fun showAuthSuccessDialog(fragmentManager: FragmentManager, message: String? = null, action: (() -> Unit)? = null) {
            with(AuthSuccessDialog()) {
                this.message = message
                this.action = action
                // The message also serves as the fragment tag, with "auth_success" used when it is
                // null.
                show(fragmentManager, message?:"auth_success")
            }
        }
    }
}
