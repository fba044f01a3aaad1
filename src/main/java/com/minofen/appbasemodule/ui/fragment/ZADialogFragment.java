/*
 * DialogFragment whose content view and dialog setup can be supplied by a
 * ZADiaogFragmentInterface, and which reports lifecycle and visibility events to the auto-track
 * helper. Without an interface, view and dialog creation fall back to the DialogFragment defaults.
 */
package com.minofen.appbasemodule.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;

public class ZADialogFragment extends DialogFragment {
    /**
     * onCreateDialog receives the dialog the superclass built, for further setup; onCreateView
     * returns the content view and also receives this fragment.
     */
    public interface ZADiaogFragmentInterface {
        void onCreateDialog(Dialog dialog, Bundle savedInstanceState);
        View onCreateView(ZADialogFragment dialogFragment,
                          LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState);
    }
    ZADiaogFragmentInterface zaDiaogFragmentInterface;

    /**
     * Must be set before the framework creates the view and dialog; the field is not saved, so a
     * re-created fragment uses the defaults.
     */
    public void setZADialogFragmentInterface(ZADiaogFragmentInterface inn) {
        zaDiaogFragmentInterface = inn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(zaDiaogFragmentInterface != null) {
            return zaDiaogFragmentInterface.onCreateView(this, inflater, container, savedInstanceState);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass dialog is adjusted in place and returned; the callback cannot replace it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if(zaDiaogFragmentInterface != null) {
            zaDiaogFragmentInterface.onCreateDialog(dialog, savedInstanceState);
        }
        return dialog;
    }

    /**
     * Plain pass-through to the DialogFragment implementation.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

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
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
