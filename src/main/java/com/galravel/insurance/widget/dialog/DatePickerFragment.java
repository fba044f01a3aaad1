/*
 * Wraps the platform DatePickerDialog in a DialogFragment that opens on today's date, can be
 * limited by min and max bounds, and reports the picked date with a 1-based month. Callers set the
 * bounds and listener, then call show; the bounds are read only when the dialog is created. The
 * lifecycle overrides forward fragment events to DSLXflowAutoTrackHelper.
 */
package com.galravel.insurance.widget.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * month arrives as 1 to 12, not the 0 to 11 that Calendar uses.
     */
    public interface OnDateInputListener {
        void getDate(int year, int month, int day);
    }

    public OnDateInputListener onDateInputListener;

    public void setOnItemClickListener(OnDateInputListener onDateInputListener) {
        this.onDateInputListener = onDateInputListener;
    }

    /**
     * Epoch milliseconds; zero or less means no bound, which is the default.
     */
    private long minDate, maxDate;

    private DatePickerDialog datePickerDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar's month is 0-based, as DatePickerDialog expects, so it is passed on unchanged.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Bounds are read only here, so setMinDate and setmaxDate must be called before show;
        // later calls don't reach an already created dialog.
        if (minDate > 0)
            datePickerDialog.getDatePicker().setMinDate(minDate);
        if (maxDate > 0)
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        return datePickerDialog;
    }


    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (onDateInputListener != null) {
            // Adds one to the 0-based month: picking March arrives as 2 and is sent as 3.
            onDateInputListener.getDate(year, month + 1, day);
        }
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setmaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Displays the dialog box on screen
     */
    public DatePickerFragment show(FragmentManager fragmentManager) {
        super.show(fragmentManager, this.getClass().getSimpleName());
        // Returns this so the call can be chained.
        return this;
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

}
