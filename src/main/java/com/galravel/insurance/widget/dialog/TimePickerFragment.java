/*
 * Wraps the platform TimePickerDialog in a DialogFragment. The picker opens at the current hour
 * and minute in 24-hour mode. When the user sets a time, onTimeSet zero-pads the hour and minute
 * to two characters each and hands both strings to an optional listener.
 */
package com.galravel.insurance.widget.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Can be set directly or through the setter. When it is null, the chosen time is formatted and
     * then dropped.
     */
    public OnTimeInputListener onTimeInputListener;
    /**
     * These fields hold the last formatted values. They are written and read only inside
     * onTimeSet.
     */
    private String hour2_02;
    private String minute2_02;

    public void setOnTimeInputListener(OnTimeInputListener onTimeInputListener) {
        this.onTimeInputListener = onTimeInputListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, which matches the 24-hour mode requested below.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        String hour2 = hourOfDay + "";

        // The hour is 0 to 23, so the string has one or two digits. One digit gets a leading zero:
        // 7 becomes "07", while 13 stays "13".
        if (hour2.length() == 1) {

            hour2_02 = "0" + hour2;

        } else {

            hour2_02 = hour2;

        }

        String minute2 = minute + "";

        // The minute is 0 to 59 and is padded the same way: 5 becomes "05", while 45 stays "45".
        if (minute2.length() == 1) {

            minute2_02 = "0" + minute2;

        } else {

            minute2_02 = minute2;

        }

        if (onTimeInputListener != null) {

            onTimeInputListener.getTime(hour2_02, minute2_02);

        }

    }

    /**
     * The tag is the simple class name. Returning this lets a caller create, show and keep the
     * fragment in one expression.
     */
    public TimePickerFragment show(FragmentManager fragmentManager) {
        show(fragmentManager, this.getClass().getSimpleName());
        return this;
    }

    public interface OnTimeInputListener {
        public void getTime(String hour, String minute);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the overrides that follow call super first and then forward the event to the
        // analytics helper.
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
}
