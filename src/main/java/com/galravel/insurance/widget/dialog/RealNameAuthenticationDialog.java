/*
 * A DialogFragment that tells the user that real-name verification is not done and lists the
 * actions that are blocked until it is. The commit button dismisses the dialog and then forwards
 * the click to an optional listener. The cancel button only dismisses. onStart centres the window,
 * sizes it to its content, makes the frame transparent and sets the animation style. The remaining
 * lifecycle overrides call super and then report to the analytics helper.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import android.graphics.Color;

public class RealNameAuthenticationDialog extends DialogFragment {

    protected Context mContext;

    TextView mtvCancel;
    TextView mtvCommit;
    CheckBox mCheckBox;

    /**
     * Optional. When it is null, commit only closes the dialog.
     */
    onCommitClickListener mOnCommitClickListener;

    public void setOnCommitClickListener(onCommitClickListener commitClickListener) {
        mOnCommitClickListener = commitClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the window content is set, so this runs in
        // onCreateView, before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = getActivity();
        final View view = inflater.inflate(R.layout.dialog_realname_authentic, container, false);
        mtvCommit = (TextView) view.findViewById(R.id.btn_RealName_AuthenticCommit);
        mtvCancel = (TextView) view.findViewById(R.id.btn_RealName_AuthenticCancel);
        final TextView tvContent = view.findViewById(R.id.tv_RealName_tips);
        // The tip text is set in code here, so it replaces whatever text the layout gives this
        // view.
        tvContent.setText("亲，您还未实名认证哦，未实名认证的\n用户不能进行如下操作：\n1.邀请好友；\n2.制作保单计划书；\n3.代客户填单。");

        mtvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener should not
                // expect the dialog to still be showing.
                dismiss();
                if (mOnCommitClickListener != null) {
                    mOnCommitClickListener.onClick(v);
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
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //去除背景颜色充满屏幕效果
        Window window = getDialog().getWindow();
        // With WRAP_CONTENT width, the dialog is as wide as the inflated layout instead of the
        // default dialog width. CENTER places it in the middle of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);//添加动画
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(FragmentManager fragmentManager) {
        // The tag is the simple class name, so the shown instance can be looked up with
        // findFragmentByTag("RealNameAuthenticationDialog").
        show(fragmentManager, this.getClass().getSimpleName());
    }

    /**
     * Callback for the commit button. It receives the clicked view.
     */
    public interface onCommitClickListener {
        void onClick(View v);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override below calls super first and then passes the same event to the
        // analytics helper, keeping fragment visibility tracking in step with the framework.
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
