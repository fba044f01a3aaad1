/*
 * Shows a dialog whose content is inflated from a layout resource. The window takes the given
 * gravity (bottom for the short constructor), a transparent background, a push-up window animation
 * and a set width. The content view is inflated lazily, either by getContentView before the dialog
 * is shown or by onCreate. Callers can fetch it early to bind data, and onCreate then reuses that
 * same instance instead of inflating again.
 */
package com.minofen.appbasemodule.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.minofen.appbasemodule.R;

public class MyDropDialog extends Dialog {
    private Context context;
    private int gravity;
    private int mwidth;
    public View contentView;
    private int layoutRes;
    private int xOffset = 0;
    private boolean hasMargin = false;

    public MyDropDialog(Context context, int layoutRes, int width) {
        super(context, R.style.customDialog);
        this.context = context;
        this.layoutRes = layoutRes;
        this.mwidth = width;

        gravity = Gravity.BOTTOM;
    }

    /**
     * When hasMargin is true, margin is subtracted once from width: width 1080 with margin 60
     * gives a window 1020 wide.
     */
    public MyDropDialog(Context context, int layoutRes, int gravity, boolean hasMargin, int margin, int width) {
        super(context, R.style.customDialog);
        this.context = context;
        this.gravity = gravity;
        this.layoutRes = layoutRes;
        this.hasMargin = hasMargin;
        this.mwidth = width;
        this.xOffset = margin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here only happens if getContentView was not called first, so views bound early
        // are kept.
        if (contentView == null) {
            try {
                contentView = LayoutInflater.from(context).inflate(layoutRes, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If inflation failed, onCreate returns before setContentView, leaving the dialog empty
        // with an unconfigured window.
        if (contentView == null) {
            return;
        }
        setContentView(contentView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(gravity);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (hasMargin) {
            lp.width = mwidth - xOffset;
        } else {
            lp.width = mwidth;
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialogPushUpInAnimation); // 添加动画
    }

    /**
     * 获取内容view
     */
    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }
        return contentView;
    }
}
