/*
 * Hosts the app's main screen: three tab pages (home, a product web page and a personal page)
 * share one content container, and switching tabs hides the current fragment and shows the chosen
 * one. Most of the layout lives in a ViewStub that is inflated only after the first post to the
 * decor view; that step also wires the bottom tab bar, shows home and registers the logout
 * receiver. Later intents arriving through onNewIntent are passed to every fragment and can switch
 * the tab, log out or end the process. A back press is offered to the visible fragment first, and
 * otherwise needs a second press within two seconds to exit.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBuildConfig;
import com.galravel.insurance.module.BaoaApi;
import com.galravel.insurance.module.main.OnHandleDataCallBack;
import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.bean.ToolIconData;
import com.galravel.insurance.module.main.ui.fragment.HomeFragment;
import com.galravel.insurance.module.main.ui.fragment.MyselfFragment;
import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.module.main.ui.widget.MainAnnouncementDialog;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ExtendsKt;
import com.galravel.insurance.widget.nav.NavigationButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.FragmentBase;
import com.minofen.appbasemodule.utils.StatusBarUtils;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.List;

/**
 * Also serves as the web fragment's callback and as the data callback; of those, only
 * onItemClickEvent does anything here.
 */
public class MainActivity extends ActivityBase implements View.OnClickListener,
        WebViewFragment.CallBackListener,
        OnHandleDataCallBack {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Page indices used by setSelectPage, the tab bar and the "index" intent extra; PAGE_PRESONAL
     * is the largest valid index.
     */
    public static final int PAGE_HOME = 0;
    public static final int PAGE_PRODUCT = 1;
    public static final int PAGE_PRESONAL = 2;
    public static String mLoadingColor;
    SimpleDraweeView homeRightImg;
    public View bottomView;
    /**
     * The fragment now shown; showFragment hides it before showing the next one, and back presses
     * are offered to it first.
     */
    private FragmentBase currentFragment;
    public View topShadowView;
    public View viewshadow;
    private NavigationButton tabBottom;
    SimpleDraweeView sdvHomeImg;
    /**
     * Updated only by tab clicks, not by intent-driven page changes, and reapplied in onResume.
     */
    public int fragmentPosition = 0;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long backPressTime = 0;
    private Handler mHandler;
    private boolean receiverRegistered = false;
    public RelativeLayout home_title_group;
    /**
     * Query suffix appended to the product page path; it keeps its last non-null value from an
     * intent until another intent replaces it.
     */
    String param = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        showActionBar(false);
        // Sign flag and remark from the launch intent are later handed to the home fragment; a
        // missing "sign" extra gives 0, which means nothing is passed.
        signFlag = getIntent().getIntExtra("sign", 0);
        remark = getIntent().getStringExtra("remark");
        initMain();
        initAnnouncementDialog();
    }

    private void initAnnouncementDialog() {
        // The announcement request is made only for builds where isXinshanApp() is true.
        if (!AppBuildConfig.isXinshanApp()) {
            return;
        }
        BaoaApi.getInstance().getMainApi().getAnnouncement(new HttpResponseListener<List<AnnouncementVo>>() {
            @Override
            public void onResponse(List<AnnouncementVo> data) {
                // A null or empty list shows no dialog; a failed request is silently ignored.
                if (data == null || data.isEmpty()) {
                    return;
                }
                MainAnnouncementDialog dialog = new MainAnnouncementDialog(MainActivity.this);
                dialog.setData(data);
                dialog.show();
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered only once the deferred initView has run, so the flag avoids
        // unregistering a receiver that was never registered.
        if (receiverRegistered) unregisterReceiver(applogOut);
        // Drops anything still queued on the handler so nothing runs against the destroyed
        // activity.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initMain() {
        final ViewStub mainLayout = findViewById(R.id.content_viewstub);

        mHandler = new Handler();
        // Inflation is deferred to a runnable posted on the decor view, so it runs after onCreate
        // returns; if the activity is already finishing by then, the content is never inflated.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.isFinishing()) {
                    MainActivity.this.finish();
                    return;
                }
                View contentView = mainLayout.inflate();
                initView(contentView);
            }
        });
    }

    /**
     * Binds the inflated content views, wires the tab bar and shows the home page; the tab bar
     * must exist before setSelectPage runs, because setSelectPage calls setCurrentTab on it.
     */
    private void initView(View view) {
        topShadowView = view.findViewById(R.id.top_shadowView);
        viewshadow = view.findViewById(R.id.viewshadow);
        sdvHomeImg = view.findViewById(R.id.home_img);
        homeRightImg = view.findViewById(R.id.home_right_img);
        home_title_group = view.findViewById(R.id.home_title_group);

        homeRightImg.setOnClickListener(this);
        homeRightImg.setImageResource(R.mipmap.icon_message_no);

        tabBottom = view.findViewById(R.id.nb_tab_bottom);

        tabBottom.setOnTabItemClickListener(new NavigationButton.OnTabItemClickListener() {
            @Override
            public void OnTabItemClick(View view, int position) {
                ZALog.d(TAG, "OnTabItemClick: " + position);
                // Remembering the tab lets onResume reselect the same page.
                fragmentPosition = position;
                setSelectPage(position);
            }
        });
        //默认是首页
        setSelectPage(PAGE_HOME);

        findViewById(R.id.buttonNavShadow).setOnClickListener(this);

        // The receiver is dispatched on mHandler, which is created on the main thread, so finish()
        // runs there.
        registerReceiver(applogOut, new IntentFilter("appLogout"), null, mHandler);
        receiverRegistered = true;
    }

    /**
     * Any broadcast with the "appLogout" action closes this activity.
     */
    BroadcastReceiver applogOut = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reselected only when bottomView holds a view.
        if (bottomView != null) {
            setSelectPage(fragmentPosition);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fragments see the intent first; the activity then handles the page index, the logout
        // flag and the exit flag in that order.
        noteFragmentNewIntent(intent);
        handlerGoHome(intent);
        handlerLogin(intent);//退出登录
        handleExit(intent);//退出应用
    }

    /**
     * 根据index切换到对应页面的fragment
     *
     * @param intent
     */
    private void handlerGoHome(Intent intent) {
        if (intent == null) {
            return;
        }
        // The index arrives as a string extra. Example: "1" opens the product page; "5" is above
        // PAGE_PRESONAL and falls back to home; a missing or empty value stays -1 and leaves the
        // page unchanged; "abc" throws NumberFormatException, which is caught, so nothing changes.
        String index = intent.getStringExtra("index");
        // The param extra is read before the page switch, so a product-page request in the same
        // intent already uses the new suffix.
        if (intent.getStringExtra("param") != null) {
            param = intent.getStringExtra("param");
        }
        try {
            int index_int = -1;
            if (!TextUtils.isEmpty(index)) {
                index_int = Integer.parseInt(index);
            }
            if (index_int > PAGE_PRESONAL) {
                index_int = PAGE_HOME;
            }
            if (index_int >= 0) {
                setSelectPage(index_int);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录返回到登录界面功能
     *
     * @param intent
     */
    private void handlerLogin(Intent intent) {
        if (intent == null) {
            return;
        }

        // Only an explicit true "logout" extra opens the login screen and closes this activity.
        if (intent.hasExtra("logout") && intent.getBooleanExtra("logout", false)) {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }
    }

    private void handleExit(Intent intent) {
        if (intent == null || !intent.hasExtra("exit")) {
            return;
        }
        boolean bFinish = intent.getBooleanExtra("exit", false);
        // After finish() is requested, System.exit(1) ends the whole process at once.
        if (bFinish) {
            this.finish();
            System.exit(1);
        }
    }

    /**
     * 显示主页面的fragment
     *
     * @param toFragment
     */
    private void showFragment(FragmentBase toFragment) {
        // A null target, for example when getFragment could not create a fragment, leaves the
        // screen unchanged.
        if (toFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Fragments are hidden and shown, not replaced, so each page keeps its state between
            // tab switches.
            if (currentFragment != null) ft.hide(currentFragment).show(toFragment);
            else ft.show(toFragment);

            currentFragment = toFragment;
            // Allows the commit even after the activity state has been saved; any state change
            // made after that point may be lost on restore.
            ft.commitAllowingStateLoss();

            // The web page is reloaded every time it becomes visible.
            if (toFragment instanceof WebViewFragment) {
                ZALog.d(TAG, "showFragment: refresh");

                ((WebViewFragment) toFragment).refresh();
            }
        }
    }

    /**
     * 通过fragment的tag获取到对应的fragment
     *
     * @param class_
     * @param tag
     * @param argments
     * @return
     */
    private FragmentBase getFragment(Class<? extends FragmentBase> class_, String tag, Bundle argments) {
        // Looks the fragment up by tag first. If it is absent, a new instance is created by
        // reflection, given the arguments and added to the content container under that tag; if it
        // exists, only its arguments are replaced. If instantiation fails, the exceptions are
        // logged and null is returned.
        Fragment fragment;
        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = class_.newInstance();
                if (argments != null) {
                    ZALog.d(TAG, "fragment !=null getFragment: " + argments);
                    fragment.setArguments(argments);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.main_layoutContent, fragment, tag);
                // commit() is asynchronous, so the new fragment may not be attached yet when
                // showFragment queues its own transaction right after.
                transaction.commit();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            if (argments != null) {
                ZALog.d(TAG, "fragment !=null,getFragment: " + argments);
                fragment.setArguments(argments);
            }
        }
        return (FragmentBase) fragment;
    }

    /**
     * 以class的名字作为tag获取到对应的fragment
     *
     * @param class_
     * @param argments
     * @return
     */
    private FragmentBase getFragment(Class<? extends FragmentBase> class_, Bundle argments) {
        // Uses the class name as the tag, so every class maps to exactly one fragment instance.
        return getFragment(class_, class_.getName(), argments);
    }

    /**
     * 通过通过fragment对应的class文件获取到对应的fragment
     *
     * @param class_
     * @return
     */
    private FragmentBase getFragment(Class<? extends FragmentBase> class_) {
        return getFragment(class_, null);
    }

    /**
     * 判断fragment是否为null,然后通过onNewIntent将intent 传递到对应的fragment中
     *
     * @param intent
     */
    private void noteFragmentNewIntent(Intent intent) {
        // Passes the intent to every attached fragment that extends FragmentBase; other fragment
        // types are skipped.
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fs = fm.getFragments();
        if (fs != null) {
            for (Fragment fragment : fs) {
                if (fragment instanceof FragmentBase) {
                    FragmentBase fragmentBase = (FragmentBase) fragment;
                    fragmentBase.onNewIntent(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSLXflowAutoTrackHelper.trackViewOnClick(v);
    }


    private void realExit() {
        finish();
        ExtendsKt.exit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed here; other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isCanGoback(keyCode, event)) {

                // Double-press exit: a first press at time T shows the toast and stores T; a
                // second press at T+1500 ms is within 2000 ms and exits; one at T+2500 ms shows
                // the toast again and resets the time.
                if (System.currentTimeMillis() - backPressTime > 2000) {
                    Toast.makeText(this, R.string.onkeydown_quit, Toast.LENGTH_SHORT).show();
                    backPressTime = System.currentTimeMillis();
                } else {
                    realExit();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean isCanGoback(int keyCode, KeyEvent event) {
        // With no current fragment, the back press always falls through to the exit logic.
        return currentFragment == null ? false : currentFragment.onKeyDown(keyCode, event);
    }


    /**
     * Builds the page's arguments, gets or creates its fragment, shows it and highlights the tab.
     * An index other than the three page constants gives a null fragment, so the page stays as it
     * is while the tab bar is still told to select that index.
     */
    public void setSelectPage(int page) {
        FragmentBase fragment = null;
        if (page == PAGE_HOME) {
            // A fresh bundle is passed on every home selection, so the home fragment's arguments
            // are reset each time; sign and remark are added only when the launch intent carried a
            // non-zero sign.
            Bundle bundle = new Bundle();
            if (signFlag != 0) {
                bundle.putInt("sign", signFlag);
                bundle.putString("remark", remark);
            }
            fragment = getFragment(HomeFragment.class, "HomeFragment", bundle);
        } else if (page == PAGE_PRODUCT) {
            Bundle bundle = new Bundle();
            // Example: with param "?type=2" the product page gets "/index/products?type=2"; with
            // no param it gets just "/index/products".
            bundle.putString("url", "/index/products" + param);
            ZALog.d(TAG, "setSelectPage: " + bundle.getString("url"));
            fragment = getFragment(WebViewFragment.class, "productCenter", bundle);
        } else if (page == PAGE_PRESONAL) {
            fragment = getFragment(MyselfFragment.class);
        }

        showFragment(fragment);

        tabBottom.setCurrentTab(page);
    }

    @Override
    public void setSelectPage(String url, boolean issetOpen) {

    }

    @Override
    public void onUpdateHomeMenu(List<ToolIconData> datas) {

    }

    @Override
    public void onItemClickEvent(String url, String action) {
        // The url and action arguments are ignored; every item click opens the message list and
        // waits for its result under MessageListActivity.REQ_CODE.
        Intent intent = new Intent(this, MessageListActivity.class);
        startActivityForResult(intent, MessageListActivity.REQ_CODE);
    }

    public void showNavShadow(boolean isShow) {
        // The two shadows are always in opposite states: true hides the top shadow and shows the
        // nav-button shadow, false does the reverse.
        findViewById(R.id.top_shadowView).setVisibility(isShow ? View.GONE : View.VISIBLE);
        findViewById(R.id.buttonNavShadow).setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    private String remark;
    private int signFlag = 0;
}
