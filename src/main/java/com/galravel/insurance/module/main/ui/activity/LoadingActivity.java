/*
 * Shows an optional welcome screen, then routes to /main/index. If the static loadingResponse list
 * holds data, its first entry fills the picture, name and greeting, and the route runs after three
 * seconds. Otherwise the route runs at once through the same handler. The activity finishes when
 * the route arrives or is interrupted. onDestroy drops any pending route, so a closed screen does
 * not navigate.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galravel.insurance.R;
import com.galravel.insurance.module.main.bean.LoadingPageResponse;
import com.minofen.appbasemodule.ui.ActivityBase;

import java.util.List;

/**
 * 欢迎页：有预取的 loading 页数据（SplashActivity 放在 loadingResponse）时展示一会儿，然后进入首页 /main/index
 * （首页路由经过引导/登录拦截器）。
 */
public class LoadingActivity extends ActivityBase {

    /** 闪屏页预先获取的欢迎页数据 */
    public static List<LoadingPageResponse> loadingResponse;

    /**
     * Milliseconds the welcome screen stays up when there is data to show.
     */
    private static final long SHOW_TIME = 3000;

    /**
     * Created on the thread that runs onCreate, so the delayed route runs on the main thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        showActionBar(false);

        // A zero delay still posts, so the route runs after onCreate returns rather than inside
        // it.
        long delay = 0;
        if (loadingResponse != null && !loadingResponse.isEmpty()) {
            showPage(loadingResponse.get(0));
            delay = SHOW_TIME;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goMain();
            }
        }, delay);
    }

    private void showPage(LoadingPageResponse page) {
        SimpleDraweeView picture = findViewById(R.id.sdv_loading);
        // An empty picture URL leaves the layout's default image in place.
        if (!TextUtils.isEmpty(page.getPictureUrl())) {
            picture.setImageURI(page.getPictureUrl());
        }
        TextView name = findViewById(R.id.tv_loading_name);
        name.setText(page.getName());
        name.setVisibility(View.VISIBLE);
        TextView desc = findViewById(R.id.tv_loading_desc);
        // The join-day count comes first: a page with 5 entry days and a birthday shows the day
        // count. The birthday greeting appears only when the count is 0 or less.
        if (page.getEntryDays() > 0) {
            desc.setText("今天是您加入的第" + page.getEntryDays() + "天");
            desc.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(page.getBirthday())) {
            desc.setText("祝您生日快乐");
            desc.setVisibility(View.VISIBLE);
        }
    }

    private void goMain() {
        // Skips routing when the activity is already closing, for example after back is pressed
        // during the three-second wait.
        if (isFinishing()) {
            return;
        }
        ARouter.getInstance().build("/main/index").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                // 被引导页或登录页拦截，拦截器已打开对应页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // finish goes through runOnUiThread because this callback may not arrive
                        // on the main thread.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing every callback cancels a pending goMain, so a destroyed activity never starts
        // navigation.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
