/*
 * Static helpers that show short, centered toasts built from the same message layout. showToast
 * drops its Toast reference right after show, so each call uses a fresh Toast. showShortToast
 * keeps the reference and starts a one-second CountDownTimer whose onFinish cancels that toast,
 * cutting its display short. A later call cancels the pending timer and starts a new one, so the
 * second counts from the latest call.
 */
package com.minofen.appbasemodule.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.appbasemodule.R;

public class ToastUtil {

    private static Toast toast;
    private static CountDownTimer cdt;

    public static void showToast(Context context,String content) {
        if (toast == null) {
            toast = new Toast(context);
        }
        View view = View.inflate(context, R.layout.layout_msg_tip, null);
        toast.setView(view);
        TextView tv_content = (TextView) view.findViewById(R.id.txtView);
        tv_content.setText(content);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // Clearing the field means the next call of either method constructs a new Toast rather
        // than reusing this one.
        toast = null;
    }

    /**
     * A null drawable leaves the image view hidden or visible as the layout declares. If the
     * previous toast is still referenced, within one second of an earlier call, the same Toast
     * gets the new view.
     */
    public static void showShortToast(Context context,String content,Drawable drawable) {
        if (toast == null) {
            toast = new Toast(context);
        }
        View view = View.inflate(context, R.layout.layout_msg_tip, null);
        toast.setView(view);
        TextView tv_content = (TextView)view.findViewById(R.id.txtView);
        tv_content.setText(content);
        if (drawable!=null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackground(drawable);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        if (cdt == null) {
            // Interval and total are both 1000 ms, so only onFinish matters and onTick does
            // nothing.
            cdt = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    if (toast != null) {
                        toast.cancel();//时间到，取消吐司
                    }
                    toast=null;
                }
            };
        } else {
            // Stops the old countdown so its onFinish cannot cancel this newer display early.
            cdt.cancel();
            cdt = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast=null;
                }
            };
        }
        //开始倒计时
        cdt.start();
    }
}
