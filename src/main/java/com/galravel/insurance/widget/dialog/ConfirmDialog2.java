/*
 * A bottom sheet showing a title with confirm and cancel buttons. create stores the title in the
 * fragment arguments, which survive recreation; onCreate reads it back and initView shows it.
 * Confirm calls the listener once and then clears it, and any tap dismisses.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

public class ConfirmDialog2 extends BaseBottomDialog implements View.OnClickListener {

    private String confirmTitle;

    /**
     * Build the dialog through create, since onCreate reads getArguments() and a plain constructor
     * leaves them null.
     */
    public static ConfirmDialog2 create(String confirmTitle) {
        ConfirmDialog2 fragment = new ConfirmDialog2();
        Bundle bundle = new Bundle();
        bundle.putString("confirmTitle", confirmTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    private OnConfirmListener onConfirmListener;


    private TextView tvConfirmTitle, tvConfirm, tvCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments here means a recreated fragment still gets its title.
        confirmTitle = getArguments().getString("confirmTitle");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_twoconfirm2;
    }

    @Override
    protected void initView(View view) {
        tvConfirmTitle = view.findViewById(R.id.tv_confirmTitle);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);

        tvConfirmTitle.setText(confirmTitle);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                dismiss();
                // The listener is optional; without one, confirm just closes the sheet.
                if (onConfirmListener != null)
                    onConfirmListener.onConfirmclick();
                // Clearing it stops this instance from calling the listener again and drops its
                // reference to the caller.
                onConfirmListener = null;
                break;
            case R.id.tv_cancel:

                break;
        }
        // Runs for both buttons, so cancel needs no code of its own.
        dismiss();
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    public void setConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirmclick();
    }

}
