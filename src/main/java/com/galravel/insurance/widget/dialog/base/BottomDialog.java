/*
 * A base class for dialogs that slide up from the bottom. onCreate installs the subclass layout,
 * then pins the window to the bottom at full width with a transparent background and a slide
 * animation, and only then calls initView. Each instance also holds a WeChat share helper for
 * subclasses to use.
 */
package com.galravel.insurance.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galravel.insurance.R;
import com.galravel.insurance.util.WXShareUtil;

/**
 * 从底部弹出的分享类 Dialog 基类，子类提供布局并在 initView() 中初始化控件
 */
public abstract class BottomDialog extends Dialog {

    protected Context mContext;
    protected WXShareUtil wxShare;

    public BottomDialog(Context context) {
        super(context, R.style.dialog_normal);
        mContext = context;
        wxShare = WXShareUtil.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initView so that subclasses can find their views.
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attrs);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            // The transparent window background leaves the layout's own background as the only one
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    /**
     * 返回布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();
}
