/*
 * Launch screen that gates the app. On creation, for three build variants, it compares
 * CommonUtil.getSign for the package with a fixed string; on a mismatch it shows a warning toast
 * and closes. For one variant with a logged-in user, it prefetches loading-page data into a static
 * field of LoadingActivity. On each resume it checks the "isfirst" cache entry: if the entry is
 * absent it shows the agreement dialog, otherwise it calls init. Agreeing stores the entry and
 * calls init, which opens LoadingActivity after three seconds and finishes this screen one second
 * after that.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.appbase.AppDataCache;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.api.MainApi;
import com.galravel.insurance.module.main.bean.LoadingPageResponse;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.CommonUtil;
import com.galravel.insurance.widget.QMUITouchableSpan;
import com.galravel.insurance.widget.dialog.AgreementDialog;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActivityBase;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import android.text.Spanned;

public class SplashActivity extends ActivityBase {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Cache key whose presence records that the user has accepted the agreement dialog.
     */
    public static String sIsFirst = "isfirst";
    private final boolean canFinish = false;
    /**
     * Created with the activity on the main thread, so finish() calls posted through it run on
     * that thread.
     */
    Handler mHandler = new Handler();
    MainApi mMainApi;
    long startTime = 0;
    ImageView mSimpleDraweeView;
    private boolean isUserLogined;

    private AgreementDialog agreementDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Clears the window background before the layout is set, leaving only the splash layout to
        // draw.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_splash);

        // Each variant check returns right after finish(), so initXinshanLoading is skipped when
        // the signature does not match.
        if (AppBuildConfig.isLeiGenApp()) {
            if (!CommonUtil.getSign(this, getPackageName()).equals("c2a6eaea402d25942eb9318419becf52")) {
                Toast.makeText(this, "安装包有风险，请卸载。", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        if (AppBuildConfig.isHaidaApp()) {
            if (!CommonUtil.getSign(this, getPackageName()).equals("662a499ab39e1109914552f5c34cc971")) {
                Toast.makeText(this, "安装包有风险，请卸载。", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        if (AppBuildConfig.isAnLanApp()) {
            if (!CommonUtil.getSign(this, getPackageName()).equals("1b8b2406455e9ced305f117790632a50")) {
                Toast.makeText(this, "安装包有风险，请卸载。", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        initXinshanLoading();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so the dialog is shown again after each return until the user
        // agrees. onStop dismisses it, which is why it is rebuilt here.
        Object isfirst_cache = AppDataCache.instance.getCacheData("", sIsFirst);
        if (isfirst_cache == null) {
            showDialog();
        } else {
            init();
        }
    }

    /**
     * 预先获取 loading 页数据
     */
    private void initXinshanLoading() {
        // The prefetch runs only for this variant and only for a logged-in user. A failure is
        // ignored, leaving LoadingActivity.loadingResponse unchanged.
        if (AppBuildConfig.isXinshanApp() && BaoaApi.getInstance().getUserApi().isUserLogined()) {
            BaoaApi.getInstance().getMainApi().queryLoadingPageData(new HttpResponseListener<List<LoadingPageResponse>>() {
                @Override
                public void onResponse(List<LoadingPageResponse> r) {
                    Log.d(TAG, "onResponse() called with: r = [" + r + "]");
                    // Stored in a static field so LoadingActivity can read the data without
                    // fetching it again.
                    LoadingActivity.loadingResponse = r;
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }
            });
        }
    }

    /**
     * 给text中的《隐私政策》《用户协议》设置可点击的高亮样式
     */
    public SpannableString generateSp(Context context, String text) {
        String high_light_1 = "《用户协议》";
        String high_light_2 = "《隐私政策》";
        SpannableString sp = new SpannableString(text);
        int start = 0;
        int index = -1;
        while ((index = text.indexOf(high_light_2, start)) > -1) {
            final int end = index + high_light_2.length();
            // The same color is passed for both arguments, so the link looks the same whether
            // pressed or not.
            sp.setSpan(new QMUITouchableSpan(Color.parseColor("#0098FA"), Color.parseColor("#0098FA"), -1, -1) {
                @Override
                public void onSpanClick(View widget) {

                    // This variant opens the policy as a remote PDF in PDFActivity. All other
                    // variants load the H5 policy page under AppBuildConfig.getHostUrlH5().
                    if (AppBuildConfig.isLeiGenApp()) {
                        Intent intent = new Intent(SplashActivity.this, PDFActivity.class);
                        intent.putExtra("ppt_content_str", "https://files.example/group1/M00/00/0E/Cgh4NGMihfeAahtlAAOucEqXbmM830.pdf");
                        intent.putExtra("ppt_title", "隐私政策");
                        startActivity(intent);
                    } else {
                        Intent policyIntent = new Intent(SplashActivity.this, WebViewHasTitleActivity.class);
                        policyIntent.putExtra("web_url", AppBuildConfig.getHostUrlH5() + "/index/policy");
                        startActivity(policyIntent);
                    }

                }
            }, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }
        // User-agreement links are added only for the same three variants whose dialog text
        // includes 《用户协议》 (see showDialog).
        if (AppBuildConfig.isAnLanApp() || AppBuildConfig.isLeiGenApp() || AppBuildConfig.isHuarunApp()) {
            start = 0;
            while ((index = text.indexOf(high_light_1, start)) > -1) {
                final int end = index + high_light_1.length();


                sp.setSpan(new QMUITouchableSpan(Color.parseColor("#0098FA"), Color.parseColor("#0098FA"), -1, -1) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent intent = new Intent(SplashActivity.this, PDFActivity.class);
                        // This variant passes a remote PDF with isLocal false. The others pass the
                        // name "userprivacy.pdf" with isLocal true.
                        if (AppBuildConfig.isHuarunApp()){
                            intent.putExtra("ppt_content_str", "https://docs.example/cms/user_protocol.pdf");
                            intent.putExtra("isLocal", false);
                        }else {
                            intent.putExtra("url", "userprivacy.pdf");
                            intent.putExtra("isLocal", true);
                        }
                        intent.putExtra("ppt_title", "用户协议");
                        startActivity(intent);

                    }
                }, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                start = end;
            }
        }

        return sp;
    }

    /**
     * Can run more than once, from each onResume after agreement and from the dialog's agree
     * button. Each call schedules its own navigation.
     */
    private void init() {
        UserProfile userProfile = UserProfile.getUserProfile();
        ((AppBaseApplication) getApplication()).init();
        mMainApi = BaoaApi.getInstance().getMainApi();
        isUserLogined = BaoaApi.getInstance().getUserApi().isUserLogined();
        showActionBar(false);
        // RxJava's delay emits on its computation scheduler, so this callback is off the main
        // thread. finish() is therefore posted through mHandler.
        Observable.just(1).delay(3, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                Intent intent = new Intent(SplashActivity.this, LoadingActivity.class);
                startActivity(intent);
                // Keeps the splash alive for one more second after LoadingActivity is started,
                // then closes it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Builds the dialog text from the app name plus the policy marker. The user-agreement marker
     * is appended only for the variants that give it a link in generateSp.
     */
    private void showDialog() {
        String ss = "";
        if (AppBuildConfig.isAnLanApp() || AppBuildConfig.isLeiGenApp() || AppBuildConfig.isHuarunApp()) {
            ss = "和《用户协议》";
        }
        agreementDialog = new AgreementDialog(this,
                generateSp(this, "感谢您下载并使用" + getResources().getString(R.string.app_name) + "，我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，请您认真阅读《隐私政策》" + ss + "的全部内容，同意并接受全部条款后开始使用我们的产品和服务"), null, "温馨提示").setBtName("同意", "不同意").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_dialog_ok) {
                    // Only the presence of this entry is checked in onResume; the stored "true"
                    // value itself is never read.
                    AppDataCache.instance.saveCacheData("", sIsFirst, "true");
                    init();
                }
                if (v.getId() == R.id.tv_dialog_no) {
                    // Declining closes the screen after 500 ms without storing anything, so the
                    // dialog appears again on the next launch.
                    mHandler.postDelayed(()->finish(), 500);
                }
                DSLXflowAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Skips showing the dialog when the activity is already finishing, such as after a failed
        // signature check.
        if (!this.isFinishing()) {
            agreementDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (action == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
