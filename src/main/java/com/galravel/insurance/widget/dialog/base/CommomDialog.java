/*
 * Two-button confirmation dialog configured through chained setters that return the dialog itself.
 * The setters only store title, content, labels, colors and listeners. onCreate applies them to
 * the dialog_commom views through initView, so they must be called before the dialog is first
 * shown. Either button calls its listener if one is set and then always dismisses the dialog.
 */
package com.galravel.insurance.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.R;

/**
 * @describe 两个button的对话框
 */

public class CommomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String content;
    private OnPositiveListener onPositiveClick;
    private OnNegativeListener onNegativeListener;
    private TextView contentTxt;
    private TextView titleTxt;
    private String positiveName;
    private String negativeName;
    private String title;
    private TextView submitTxt;
    private TextView cancelTxt;
    /**
     * Button text colors; only the one-argument constructor sets both to colorAccent, and with the
     * other constructors they stay 0 until a setPositiveButton or setNegativeButton call assigns
     * one.
     */
    int positiveTextColor;
    int negativeTextColor;

    public CommomDialog(Context context) {
        super(context);
        positiveTextColor = ContextCompat.getColor(context, R.color.colorAccent);
        negativeTextColor = ContextCompat.getColor(context, R.color.colorAccent);
        mContext = context;
    }

    /**
     * Uses the dialog_normal theme instead of the default dialog theme.
     */
    public CommomDialog(Context context, String content) {
        super(context, R.style.dialog_normal);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommomDialog setPositiveButton(OnPositiveListener listener) {
        // Falls back to the default label 确定 and, through the two-argument overload, to the
        // colorAccent text color.
        return this.setPositiveButton("确定", listener);
    }

    public CommomDialog setPositiveButton(String name, OnPositiveListener listener) {
       return this.setPositiveButton(name, ContextCompat.getColor(mContext , R.color.colorAccent) , listener );
    }
    public CommomDialog setPositiveButton(String name, int color ,  OnPositiveListener listener) {
        this.positiveName = name;
        this.onPositiveClick = listener;
        positiveTextColor = color;
        return this;
    }

    public CommomDialog setNegativeButton(OnNegativeListener onNegativeListener) {
        // Falls back to the default label 取消 and, through the two-argument overload, to the
        // colorAccent text color.
        return this.setNegativeButton("取消", onNegativeListener);
    }

    public CommomDialog setNegativeButton(String name, OnNegativeListener onNegativeListener) {
        return this.setNegativeButton(name, ContextCompat.getColor(mContext , R.color.colorAccent) ,  onNegativeListener);
    }
    public CommomDialog setNegativeButton(String name, int color, OnNegativeListener onNegativeListener) {
        this.negativeName = name;
        this.onNegativeListener = onNegativeListener;
        negativeTextColor = color;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // A touch outside the dialog does not close it, so the user has to pick a button.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // A button is made visible only when its label is non-empty; otherwise it keeps the
        // visibility set in the layout, while its color is applied either way.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
            submitTxt.setVisibility(View.VISIBLE);
        }
        submitTxt.setTextColor(positiveTextColor);
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
            cancelTxt.setVisibility(View.VISIBLE);
        }
        cancelTxt.setTextColor(negativeTextColor);

        // The title follows the same rule: shown only for a non-empty string, otherwise left as
        // the layout declares it.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Listeners are optional; a missing one only skips the callback, and the dismiss
                // below still happens.
                if (onNegativeListener != null) {
                    onNegativeListener.onNegativeClick(this);
                }
                break;
            case R.id.submit:
                if (onPositiveClick != null) {
                    onPositiveClick.onPositiveClick(this);
                }
                break;
            default:
                break;
        }
        // Reached for every click, so the dialog closes after the listener returns, whether or not
        // the listener dismissed it itself.
        dismiss();
        com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both callbacks receive this dialog, which is dismissed right after the callback returns.
     */
    public interface OnPositiveListener {
        void onPositiveClick(Dialog dialog);
    }

    public interface OnNegativeListener {
        void onNegativeClick(Dialog dialog);
    }
}
