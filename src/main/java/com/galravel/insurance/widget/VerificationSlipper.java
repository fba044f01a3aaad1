/*
 * A slide-to-verify control: dragging the VerificationSeekBar to 100 starts a server validate call
 * for the stored phone number. isVerified is true only once the bar sits at 100 and that call has
 * succeeded. Releasing the thumb short of 100 snaps it back to 0 and restores the prompt, and a
 * failed call shows its message and resets the bar. The bar starts disabled, so the host's
 * setEnabled(true) enables it.
 */
package com.galravel.insurance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galravel.insurance.R;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

public class VerificationSlipper extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private final VerificationSeekBar seekBar;
    private final TextView seekHint;
    private String phoneNumber;
    /**
     * Set true only in the validate success callback. It is cleared when progress returns to 0 and
     * at the start of each validate call.
     */
    private boolean validateSucceed = false;

    public VerificationSlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.login_verify_slipper, this);
        seekBar = findViewById(R.id.sb);
        seekBar.setActivated(true);
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        seekHint = findViewById(R.id.sb_hint);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 resets the bar to the prompt state and clears success. Progress 100 switches
        // to the passed state and starts validation 100 ms later.
        if (progress == 0) {
            seekBar.setActivated(true);
            seekHint.setVisibility(View.VISIBLE);
            seekHint.setText("向右拖动滑块验证");
            seekHint.setTextColor(0xff616161);
            validateSucceed = false;
        }
        if (progress == 100) {
            seekBar.setActivated(false);
            seekHint.setVisibility(View.VISIBLE);
            seekHint.setText("验证通过");
            seekHint.setTextColor(getResources().getColor(R.color.white));
            seekBar.postDelayed(() -> validateVerify(), 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekHint.setVisibility(View.GONE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Any release short of 100 re-enables the bar and sends it back to 0, which also runs the
        // progress-0 reset in onProgressChanged.
        if (seekBar.getProgress() != 100) {
            seekBar.setEnabled(true);
            seekBar.setProgress(0);
            seekHint.setVisibility(View.VISIBLE);
            seekHint.setText("向右拖动滑块验证");
            seekHint.setTextColor(0xff616161);
        }
        //插入埋点
        DSLXflowAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * validateSucceed is cleared first, so isVerified stays false while the request is in flight.
     * Exceptions thrown while starting the request are only printed.
     */
    private void validateVerify() {
        validateSucceed = false;
        try {
            BaoaApi.getInstance().getUserApi().validate(phoneNumber, new HttpResponseListener<Object>() {
                @Override
                public void onResponse(Object o) {
                    validateSucceed = true;
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                    seekBar.setProgress(0);
                    // Makes the bar drop the rest of the current gesture until the next
                    // touch-down.
                    seekBar.setInterception(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both checks are needed because the bar reaches 100 before the request answers.
     */
    public boolean isVerified() {
        return seekBar.getProgress() == 100 && validateSucceed;
    }

    public void setUnVerified() {
        seekBar.setProgress(0);
    }

    /**
     * Keeps the inner bar's enabled state in step with the container's.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }
}
