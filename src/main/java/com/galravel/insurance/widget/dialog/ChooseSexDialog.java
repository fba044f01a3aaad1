/*
 * A bottom sheet with two choices and a cancel button; tapping a choice reports sMale (1) or
 * sFemale (2) to OnSexChooseListener, and every tap, cancel included, dismisses the sheet.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

public class ChooseSexDialog extends BaseBottomDialog implements View.OnClickListener {

    private String phoneNumber;

    /**
     * These are the only values onClick passes to onSexChoose.
     */
    public static int sMale =1,sFemale = 2;
    private OnSexChooseListener onConfirmListener;

    private TextView tvCancel,tvMale,tvFemale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_choosesex;
    }

    @Override
    protected void initView(View view) {
        // onClick matches on view ids, so the code sent for a tap follows the view's id, not the
        // field it is stored in.
        tvMale = view.findViewById(R.id.tv_ChooseSex_Female);
        tvFemale = view.findViewById(R.id.tv_ChooseSex_Male);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setOnSexChooseListener must be called before a choice can be tapped, as the listener is
        // called without a null check.
        switch (v.getId()) {
            case R.id.tv_ChooseSex_Female:
                onConfirmListener.onSexChoose(sFemale);
                break;
            case R.id.tv_ChooseSex_Male:
                onConfirmListener.onSexChoose(sMale);
                break;

        }
        // Dismiss comes after the switch, so cancel, which has no case, still closes the sheet.
        dismiss();
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnSexChooseListener(OnSexChooseListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnSexChooseListener {
        void onSexChoose(int sex);
    }

}
