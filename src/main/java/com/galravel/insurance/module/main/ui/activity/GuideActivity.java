/*
 * Shows a swipeable three-page introduction, with one centred title per page, and reveals the
 * start button only on the last page. Pressing the button asks the routed IntentService to
 * continue the pending navigation. If that service is absent or declines, /main/index opens
 * instead. Either way, the activity then finishes.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.R;
import com.galravel.insurance.module.base.service.IntentService;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本首次启动的引导页（/main/guide，由 GuideInterceptor 打开）。
 * 最后一页点「立即体验」后继续被拦截的跳转。
 */
public class GuideActivity extends ActivityBase {

    private static final String[] PAGES = {"专业保险 一站服务", "海量产品 轻松展业", "收入明细 清晰可查"};

    private TextView tvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        showActionBar(false);

        // Pages are built in code from PAGES, so both the page count and the last-page test below
        // follow that array.
        List<FrameLayout> pages = new ArrayList<>();
        for (String text : PAGES) {
            FrameLayout page = new FrameLayout(this);
            TextView title = new TextView(this);
            title.setText(text);
            title.setTextSize(22);
            page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            pages.add(page);
        }

        tvStart = findViewById(R.id.tv_guide_start);
        ViewPager viewPager = findViewById(R.id.vp_guide);
        viewPager.setAdapter(new GuidePageAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three titles, the button shows only at position 2; swiping back hides it
                // again.
                tvStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the button is hidden
        // here to start.
        tvStart.setVisibility(View.GONE);
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void enterApp() {
        IntentService intentService = (IntentService) ARouter.getInstance().build("/main/intentService").navigation();
        // A false result means nothing was continued, so the home route opens as a fallback.
        if (intentService == null || !intentService.navigation(this, null)) {
            ARouter.getInstance().build("/main/index").navigation(this);
        }
        // Finishing right away keeps the guide out of the back stack.
        finish();
    }
}
