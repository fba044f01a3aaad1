/*
 * A bottom-sheet fragment that shows a phone number as a call option with a cancel button. The
 * number travels through the fragment arguments set by create(). Tapping the number opens the
 * dialer with it, and either tap closes the sheet.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.R;
import com.galravel.insurance.widget.dialog.base.BaseBottomDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

/**
 * 联系我们：底部弹出的拨打电话确认框
 */
public class DialPhoneDialog extends BaseBottomDialog implements View.OnClickListener {

    private String phone;

    public static DialPhoneDialog create(String phone) {
        DialPhoneDialog fragment = new DialPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like the title in the other sheets, the number is valid only when the fragment is built
        // through create().
        phone = getArguments().getString("phone");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dial_phone;
    }

    @Override
    protected void initView(View view) {
        TextView tvPhone = view.findViewById(R.id.tv_dialPhone);
        tvPhone.setText("呼叫 " + phone);
        tvPhone.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialPhone) {
            // ACTION_DIAL opens the dialer with the number filled in. The user still has to place
            // the call, so no call permission is involved.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
        // Runs for both buttons.
        dismiss();
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }
}
