/*
 * A centred DialogFragment that asks the user to agree to a protocol. It builds a sentence whose
 * protocol name is a clickable span, shows a checkbox, and passes the checkbox state to
 * onCommitClickListener when commit is tapped. Cancel only dismisses; commit leaves dismissing to
 * the listener. onStart centres the window, sizes it to its content, sets its animation and a
 * transparent background. The lifecycle overrides forward fragment events to
 * DSLXflowAutoTrackHelper.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galravel.insurance.R;
import com.galravel.insurance.module.main.spannable.SpannableClickable;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import android.graphics.Color;

public class BaokuProtocolDialog extends DialogFragment {

    TextView mtvCommit;
    TextView mtvCancel;
    TextView mProtocol;
    CheckBox mCheckBox;
    protected Context mContext;

    public void setOnCommitClickListener(onCommitClickListener mOnCommitClickListener) {
        this.mOnCommitClickListener = mOnCommitClickListener;
    }

    /**
     * Optional; while null, a commit tap is only tracked.
     */
    onCommitClickListener mOnCommitClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before content is attached, which is why this sits
        // in onCreateView rather than onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = getActivity();

        View v = inflater.inflate(R.layout.baoku_protocol, container, false);

        mtvCommit = v.findViewById(R.id.btn_BaokuCommit);
        mtvCancel = v.findViewById(R.id.btn_BaokuCancel);
        mProtocol = v.findViewById(R.id.tv_Baoku_Protocol);
        // The leading spaces indent the first line, and the span offsets below count them.
        String indent = "          ";
        String protocolName = "《xxxxx协议》";
        String s = indent + "我已阅读"+protocolName+
                "，知晓并同意通过APP出单所获佣金由XXX人力资源服务有限公司提供税及发放服务";
        SpannableString spannableString = new SpannableString(s);
        // Tapping the protocol name only reports the view to DSLXflowAutoTrackHelper.
        SpannableClickable clickableSpan = new SpannableClickable() {
            @Override
            public void onClick(View widget) {
                DSLXflowAutoTrackHelper.trackViewOnClick(widget);}

        };


        // The start is the length of indent plus the lead-in and the end adds
        // protocolName.length(), so the span covers exactly the bracketed name; with 10 spaces and
        // a 4-character lead-in it starts at index 14. EXCLUSIVE_INCLUSIVE lets text inserted at
        // the span's end join it.
        spannableString.setSpan(clickableSpan, (indent + "我已阅读").length(), (indent + "我已阅读").length() + protocolName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable span.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        mCheckBox = v.findViewById(R.id.cb_Dialog_Baoku);
        mtvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommitClickListener != null) {
                    // The checkbox state is passed on rather than enforced, so the caller decides
                    // what an unchecked box means.
                    mOnCommitClickListener.onClick(v, mCheckBox.isChecked());
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog window exists, so the attributes set here take effect on top of
        // the theme.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
    }

    /**
     * The class's simple name is used as the fragment tag.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, this.getClass().getSimpleName());
    }

    //Autotrack hook
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        DSLXflowAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * isChecked is the checkbox state at the moment commit was tapped.
     */
    public interface onCommitClickListener {
        public void onClick(View v, boolean isChecked);
    }

}
