/*
 * A modal dialog that lists credit entries as numbered rows with alternating backgrounds, plus
 * cancel and confirm buttons. The caller sets creditInfos, onCancel and onConfirm before the
 * fragment reaches onActivityCreated, which reads them once to build the list and wire the
 * buttons. onStart sizes the window to 80% of the screen width and turns off cancelling, so the
 * two buttons are the way to close it. The lifecycle overrides also report each event to the
 * analytics helper.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.galravel.insurance.R
import com.galravel.insurance.databinding.ItemAuthListViewBinding
import com.galravel.insurance.module.sign.entry.CreditInfo
import com.galravel.insurance.util.ResourceUtils
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

class AuthConfirmDialog : DialogFragment() {
    var creditInfos: List<CreditInfo>? = null
    var onCancel: (() -> Unit)? = null
    var onConfirm: (() -> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_auth_confirm_layout, container, false)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Read only here; a null list leaves the RecyclerView without an adapter, and later
        // changes are not shown.
        creditInfos?.let {
            val adapter = RecyclerViewAdapter(it)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
        // Dismisses first, then calls onCancel if one is set.
        view!!.findViewById<TextView>(R.id.negativeButton).setOnClickListener { clicked ->
            dismiss()
            onCancel?.invoke()
            DSLXflowAutoTrackHelper.trackViewOnClick(clicked)
        }
        view!!.findViewById<TextView>(R.id.positiveButton).setOnClickListener { clicked ->
            onConfirm?.let {
                dismiss()
                it()
            }
            DSLXflowAutoTrackHelper.trackViewOnClick(clicked)
        }
    }
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        // With a screen 1080 px wide, the window becomes 864 px wide.
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Back presses and taps outside the window do not close the dialog.
        dialog?.setCancelable(false)
        dialog?.window?.setLayout(
                (dm.widthPixels*0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Each of the four overrides from here on calls super and then passes the same event to the
     * analytics helper.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        DSLXflowAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    companion object {
        /**
         * These classes are nested in the companion object, so they hold no reference to a dialog
         * instance.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val dataBinding: ItemAuthListViewBinding?
            init {
                dataBinding = DataBindingUtil.bind(itemView)
            }
        }
        class RecyclerViewAdapter(private val creditInfos: List<CreditInfo>) : RecyclerView.Adapter<ViewHolder>() {

            override fun onCreateViewHolder(container: ViewGroup, type: Int): ViewHolder {
                // Inflated without a parent, so each row's 30dp height is set here by hand.
                val inflate = View.inflate(container.context, R.layout.item_auth_list_view, null)
                inflate.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResourceUtils.dp2px(container.context, 30f)
                )
                return ViewHolder(inflate)
            }
            /**
             * One drawable per colour is shared by all rows of this adapter.
             */
            private val drawable1 = ColorDrawable(Color.WHITE)
            private val drawable2 = ColorDrawable(Color.parseColor("#FAFAFA"))
            override fun getItemCount(): Int {
                return creditInfos.size
            }

            override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
                // Even positions get white and odd ones the grey; position 0 is white and labelled
                // "1".
                viewHolder.itemView.background = if (position % 2 == 0) drawable1 else drawable2
                viewHolder.dataBinding?.label = "${position+1}"
                viewHolder.dataBinding?.value = creditInfos[position].practicecode
            }

        }
    }


}
