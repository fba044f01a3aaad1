/*
 * Shows one preview page as a fragment. It inflates fragment_previewimage, and once its activity
 * is created it writes a one-based "position/total" label from the string fields index and totol.
 * Those fields must be set before that lifecycle stage. Resume, hidden-state, view-creation and
 * visibility-hint callbacks are passed to DSLXflowAutoTrackHelper after the superclass call.
 */
package com.galravel.insurance.module.main.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.galravel.insurance.R
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper

/**
 * 图片预览
 */
class ImagePreviewFragment : Fragment() {
    var url = ""
    /**
     * Holds a zero-based position as text. show() parses it with Integer.parseInt, which throws on
     * any text that is not a decimal integer, including the default empty string.
     */
    var index = ""
    var totol = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view,savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_previewimage, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden);
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // show() runs here rather than in onCreate because it reads view, which exists only after
        // onCreateView has returned.
        show()
    }

    fun show() {
        // For example, index "2" and totol "5" give "3/5". view!! throws if this is called before
        // the view exists or after it is destroyed.
        view!!.findViewById<TextView>(R.id.index_preview).text = "" + (Integer.parseInt(index) + 1) + "/" + totol
    }

    override fun onResume() {
        super.onResume();
        DSLXflowAutoTrackHelper.trackFragmentResume(this);
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
