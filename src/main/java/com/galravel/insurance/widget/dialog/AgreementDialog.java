/*
 * A non-cancelable dialog that shows an optional title, a span-styled message and two buttons.
 * Texts and the click listener come from chained setters and are read in onCreate, so they must be
 * set before the dialog is first shown. Either button dismisses the dialog and then passes the
 * clicked view to the caller.
 */
package com.galravel.insurance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.R;

/**
 * 隐私政策/用户协议 同意弹窗：正文里的《隐私政策》《用户协议》可点击，按钮为 同意 / 不同意
 */
public class AgreementDialog extends Dialog {

    /**
     * Holds the clickable link spans, which respond only because of the movement method set in
     * onCreate.
     */
    private final SpannableString content;
    private final String title;
    private String okName;
    private String cancelName;
    private View.OnClickListener onClickListener;

    // subContent: 唯一的调用方传 null，不显示
    public AgreementDialog(Context context, SpannableString content, String subContent, String title) {
        // The subContent argument is accepted but not stored.
        super(context, R.style.dialog_normal);
        this.content = content;
        this.title = title;
    }

    public AgreementDialog setBtName(String ok, String cancel) {
        this.okName = ok;
        this.cancelName = cancel;
        return this;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // With back and outside taps disabled, the two buttons are the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        TextView contentView = findViewById(R.id.tv_content);
        contentView.setText(content);
        // 让两个协议链接可以点击
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView ok = findViewById(R.id.tv_dialog_ok);
        TextView no = findViewById(R.id.tv_dialog_no);
        // When a name is empty or null, the button keeps the text set in the layout.
        if (!TextUtils.isEmpty(okName)) ok.setText(okName);
        if (!TextUtils.isEmpty(cancelName)) no.setText(cancelName);
        // One listener serves both buttons, so the caller tells them apart by v.getId(), which is
        // tv_dialog_ok or tv_dialog_no.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the caller's handler runs with the dialog
                // already closing.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        };
        ok.setOnClickListener(listener);
        no.setOnClickListener(listener);
    }
}
