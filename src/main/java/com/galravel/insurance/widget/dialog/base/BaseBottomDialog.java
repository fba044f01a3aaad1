/*
 * Base for dialogs that slide up from the bottom of the screen as a DialogFragment. onCreateView
 * inflates the subclass's getLayoutId() layout and passes it to initView. onStart then pins the
 * window to the bottom at full width, with a transparent background and the sheet animation. The
 * remaining overrides only forward lifecycle and visibility events to the analytics helper.
 */
package com.galravel.insurance.widget.dialog.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galravel.insurance.R;

/**
 * 底部弹出的Dialog基类
 */

public abstract class BaseBottomDialog extends DialogFragment {
    /**
     * The host activity, assigned in onCreateView; null before that, so it can't be used from a
     * constructor.
     */
    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set on the dialog window, which is
        // why this comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = getActivity();
        View contentView = inflater.inflate(getLayoutId(), container, false);
        // initView runs before the view is returned, so subclasses look up their widgets in
        // rootView there.
        initView(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
        // Applied on every start of the fragment, after super.onStart(), so these settings replace
        // the window defaults each time.
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(attrs);
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(FragmentManager fragmentManager) {
        // The simple class name is used as the fragment tag, so all instances of one subclass
        // share the same tag.
        show(fragmentManager, getClass().getSimpleName());
    }

    /**
     * 返回布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView(View rootView);
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @Override
    public void onResume() {
        super.onResume();
        com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper.trackFragmentResume(this);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
