/*
 * Base activity that sets up a transparent status bar and then runs in one of two modes: it either
 * creates a root fragment through a factory, or it inflates a base layout and places the
 * subclass's content inside its activity_base container. In both modes it looks for a custom
 * action bar inside the overlay_space view. When the new status UI is on, it pads that bar by the
 * status bar height and re-measures it on layout changes. It also handles the title and the side
 * panels, and it forwards lifecycle, key, back, new-intent, permission and activity-result events
 * to registered listeners, fragments and the permission manager. initActivity, supportRootFragment
 * and setActivityFullScreen must run before this class's onCreate, because onCreate reads the
 * fields they set. In non-root mode, setContentView only works after onCreate.
 */
package com.minofen.appbasemodule.ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.R;
import com.minofen.appbasemodule.permissions.PermissionListener;
import com.minofen.appbasemodule.permissions.PermissionsManager;
import com.minofen.appbasemodule.ui.widget.MyToast;
import com.minofen.appbasemodule.utils.StatusBarUtils;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityBase extends AppCompatActivity {
    /**
     * States of supportNewStatusUI. UNDEFINED is resolved in onCreate or setNewStatusUIState.
     * NORMAL and OVERLAY both count as the new status UI in supportNewStatusUI(). NORMAL and FALSE
     * make getActivityBaseViewPaddingTop return statusHeight, while OVERLAY returns 0 so that the
     * bar runs under the status bar.
     */
    public static final int SUPPORT_NEWUI_UNDEFINED = -1;
    public static final int SUPPORT_NEWUI_FALSE = 0;
    public static final int SUPPORT_NEWUI_STATUSBAR_NORMAL = 1;
    public static final int SUPPORT_NEWUI_STATUSBAR_OVERLAY = 2;
    /**
     * Set only in non-root mode by setContentView(int), and only when the layout inflates to a
     * binding; it stays as it was when inflation gives null.
     */
    public ViewDataBinding mViewDataBinding;
    /**
     * Status bar height in pixels, filled by getStatusHeight in onCreate and used as the extra top
     * padding or margin.
     */
    int statusHeight = 0;
    /**
     * Factory and back-stack flag stored by initActivity; onCreate uses them to create the root
     * fragment and hand it back to the factory.
     */
    IFragmentFactoryBase zaFactory;
    boolean addTobackStack = false;
    /**
     * No-arg Handler, bound to the looper of the thread that constructs the activity; used to post
     * bar resizes out of the layout-change callback.
     */
    Handler mHandler = new Handler();
    ActionBarPanel.BasePanelAdapter actionBarLeftPanelAdapter;
    ActionBarPanel.BasePanelAdapter actionBarRightPanelAdapter;
    boolean isActionBarOverlay = false;
    /**
     * The fragment that receives forwarded key and back events; set through setLastShowFragment.
     */
    FragmentBase lastShowFragment;
    boolean supportRootFragment = false;
    int supportNewStatusUI = SUPPORT_NEWUI_UNDEFINED;
    ViewGroup actionBarLeftPanel = null;
    ViewGroup actionBarRightPanel = null;
    TextView titleTextView;
    SystemBarTintManager tintManager;
    Drawable statusBarDrawable;
    Drawable actionBarDrawable;
    FadingActionBarHelper fadingActionBarHelper;
    /**
     * Listeners called after each matching lifecycle callback of this activity. They run in
     * insertion order, and a duplicate entry is called once per entry.
     */
    List<ActivityLifcycle> activityLifcycleArrayList = new ArrayList<>();
    public View customActionBarView;
    ViewGroup customActionBarRootView;
    /**
     * Bookkeeping for the overlay_space layout listener. The flag skips the layout pass the
     * listener caused itself, and the position and height are the baseline taken on the first
     * recorded layout.
     */
    boolean customActionBarLayoutChangedRequestBySelf;
    int customActionBarDefaultTopPostionOnScreen;
    int customActionBarDefaultHeight;
    /**
     * Action bar height from the action_bar_height dimension, before any status bar padding is
     * added.
     */
    int spaceRawHeight;
    int imageDownloadGroupID;
    boolean ismodal = false;
    boolean isActivityDestroy = false;

    /**
     * Becomes true at the start of onDestroy, before super.onDestroy runs.
     */
    protected boolean isActivityDestroy() {
        return isActivityDestroy;
    }

    /**
     * Callbacks for objects that follow this activity's lifecycle. A listener only gets onCreate
     * if it was added before ActivityBase.onCreate reaches its loop, for example in a subclass
     * before it calls super.onCreate.
     */
    public interface ActivityLifcycle {
        void onCreate(Bundle savedInstanceState);

        void onResume();

        void onPause();

        void onStart();

        void onStop();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    protected boolean isFullScreen = false;

    /**
     * Call before onCreate. The OVERLAY state is not UNDEFINED, so onCreate keeps it. isFullScreen
     * makes showActionBar set the content top margin to 0 and stops setStatusBarDrawable and
     * setNewStatusUIState from acting.
     */
    protected void setActivityFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isFullScreen = true;
        supportNewStatusUI = SUPPORT_NEWUI_STATUSBAR_OVERLAY;
    }


    /**
     * Short form with addtoback false; like the long form, it must run before onCreate reads
     * rootFragmentID and zaFactory.
     */
    protected void initActivity(IFragmentFactoryBase factory, String fragmentID) {
        zaFactory = factory;
        initActivity(factory, fragmentID, false);
    }

    protected void initActivity(IFragmentFactoryBase factory, String fragmentID, boolean addtoback) {
        zaFactory = factory;
        rootFragmentID = fragmentID;
        addTobackStack = addtoback;
    }

    /**
     * Chooses the mode. When true, onCreate creates the root fragment and setContentView goes
     * straight to the platform; when false, the base layout hosts the subclass content.
     */
    protected void supportRootFragment(boolean suportFragment) {
        supportRootFragment = suportFragment;
    }


    /**
     * Null is ignored and duplicates are kept; remove drops only the first matching entry.
     */
    public void addActivityLifeCycleMonitor(ActivityLifcycle lis) {
        if (lis != null)
            activityLifcycleArrayList.add(lis);
    }

    public void removeActivityLifeCycleMonitor(ActivityLifcycle lis) {
        if (lis != null)
            activityLifcycleArrayList.remove(lis);
    }

    /**
     * Has an effect only on systems that support the new status bar, where UNDEFINED is mapped to
     * NORMAL. If the state turns the new UI on and the window is not full screen, the overlay
     * space is resized to the bar height plus the padding. For example, with spaceRawHeight 144
     * and statusHeight 72, NORMAL gives 216 and OVERLAY gives 144. FALSE leaves the height as it
     * is.
     */
    public void setNewStatusUIState(int state) {
        if (Utils.isSystemSupportNewStatusBar()) {
            supportNewStatusUI = state;
            if (supportNewStatusUI == SUPPORT_NEWUI_UNDEFINED) {
                supportNewStatusUI = SUPPORT_NEWUI_STATUSBAR_NORMAL;
            }
            if (supportNewStatusUI() && !isFullScreen) {
                if (customActionBarRootView != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customActionBarRootView.getLayoutParams();
                    lp.height = spaceRawHeight + getActivityBaseViewPaddingTop();
                    customActionBarRootView.requestLayout();
                }
            }
        }
    }

    public boolean supportNewStatusUI() {
        return (Utils.isSystemSupportNewStatusBar() && (supportNewStatusUI == SUPPORT_NEWUI_STATUSBAR_NORMAL || supportNewStatusUI == SUPPORT_NEWUI_STATUSBAR_OVERLAY));
    }

    /**
     * Order matters here. Status bar styling comes first, then the root-fragment check, the status
     * height and the state resolution. Next either the factory builds the root fragment or the
     * base layout is inflated, and only then is the title bar set up. In root mode,
     * zaFactory.initActivity must leave a content view containing overlay_space, because
     * initMyActionBarCustomView uses that view's layout params without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentStatus(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        ZALog.d("ZAActivityBase onCreate 1111111111111 this = " + this + " supportNewStatusUI = " + supportNewStatusUI);
        // Root mode without a fragment ID is refused with an Error, not an Exception.
        if (Utils.isEmpty(rootFragmentID) && supportRootFragment) {
            throw (new Error("don't u forget to set root fragment for this activity?"));
        }
        ZALog.d("ZAActivityBase onCreate " + this.isActivityInited());
        // If the window's visible frame top reads 0 at this point, getStatusHeight falls back to
        // the framework dimension. Calling getDecorView inside it also creates the decor view, so
        // isActivityInited() is true afterwards.
        statusHeight = getStatusHeight();
        ZALog.d("ZAActivityBase", "onCreate:statusHeight " + statusHeight);
        if (supportRootFragment) {
            if (supportNewStatusUI == SUPPORT_NEWUI_UNDEFINED) {
                if (Utils.isSystemSupportNewStatusBar()) {
                    supportNewStatusUI = SUPPORT_NEWUI_STATUSBAR_NORMAL;
                } else {
                    supportNewStatusUI = SUPPORT_NEWUI_FALSE;
                }
            }
            // Removes fragments the manager still holds, such as ones restored after recreation,
            // before the fresh root fragment is created.
            clearFragments();
            rootFragment = zaFactory.createFragment(rootFragmentID);
            zaFactory.initActivity(this, rootFragment, addTobackStack);
        } else {
            if (supportNewStatusUI == SUPPORT_NEWUI_UNDEFINED) {
                supportNewStatusUI = SUPPORT_NEWUI_FALSE;
            }
            // Calls the platform method directly, because the overridden setContentView looks for
            // activity_base, which does not exist yet, and would throw.
            super.setContentView(R.layout.activity_base);
            View v = (View) findViewById(R.id.activity_base);
        }
        // Sets up the custom bar first. The helper created two lines below then finds
        // customActionBarRootView set, so the white background goes onto the overlay space and the
        // bar view, not onto the platform action bar.
        initTitleBarLayout();
        showActionBar(true);
        // getActionBar() may return null. The helper uses it only as a fallback when there is no
        // overlay space view, and setActionBarAlpha checks it for null.
        fadingActionBarHelper = new FadingActionBarHelper(getActionBar(), getResources().getDrawable(R.drawable.bg_white));
        ZALog.d("ZAActivityBase onCreate finish " + isActivityInited());
        // Listeners get onCreate last, after the layout, bar and helper exist.
        for (ActivityLifcycle lis : activityLifcycleArrayList) {
            lis.onCreate(savedInstanceState);
        }
    }

    /**
     * Uses overlay_space when it is visible, otherwise the activity_base container, and gives it a
     * top margin of statusHeight or 0. The chosen view's layout params must be margin params.
     */
    public void showStatusBar(boolean show) {
        View view = (View) findViewById(R.id.overlay_space);
        if (view.getVisibility() != View.VISIBLE) {
            view = (View) findViewById(R.id.activity_base);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = show ? statusHeight : 0;
        view.setLayoutParams(lp);
    }


    /**
     * Needs the activity_base container, so it works only in non-root mode after onCreate has
     * inflated the base layout.
     */
    protected void setActivityBaseBackground(Drawable drawable) {
        ViewGroup contentParent = (ViewGroup) findViewById(R.id.activity_base);
        if (contentParent == null) {
            throw new Error("u must set contentview after onCreate");
        } else {
            contentParent.setBackgroundDrawable(drawable);
        }
    }

    /**
     * On API 28 and later, lets the window draw into the display cutout on the short edges; below
     * that it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public void setDisplayCutoutMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager
                    .LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so any other system UI flags set earlier
     * are dropped. Only dark status bar icons and fullscreen layout remain.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * In non-root mode the layout goes into activity_base. A binding root is inflated detached, so
     * its XML layout params are lost, and it is then added with MATCH_PARENT through
     * setContentView(View). A plain layout is inflated straight into the container and keeps its
     * XML params.
     */
    @Override
    public void setContentView(int layoutResID) {
        ZALog.d("harish", "setContentView = " + layoutResID + " this = " + this);
        if (supportRootFragment) {
            super.setContentView(layoutResID);
        } else {
            ViewGroup contentParent = (ViewGroup) findViewById(R.id.activity_base);
            if (contentParent == null) {
                throw new Error("u must set contentview after onCreate");
            } else {
                mViewDataBinding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
                if (mViewDataBinding == null) {
                    getLayoutInflater().inflate(layoutResID, contentParent);
                } else {
                    setContentView(mViewDataBinding.getRoot());
                }
            }
        }
    }

    /**
     * In non-root mode the view fills the container with MATCH_PARENT on both axes.
     */
    @Override
    public void setContentView(View view) {
        if (supportRootFragment) {
            super.setContentView(view);
        } else {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (supportRootFragment) {
            super.setContentView(view, params);
        } else {
            ViewGroup contentParent = (ViewGroup) findViewById(R.id.activity_base);
            if (contentParent == null) {
                throw new Error("u must set contentview after onCreate");
            } else {
                contentParent.addView(view, params);
            }
        }
    }

    /**
     * True once the window's decor view exists. Window features cannot be requested after that,
     * and findViewById has content to search.
     */
    public boolean isActivityInited() {
        return getWindow().peekDecorView() != null;
    }

    /**
     * Each fragment is removed in its own commit, and null entries are skipped.
     * executePendingTransactions runs the removals right away, so they finish before onCreate adds
     * the new root fragment. An empty or null list returns early.
     */
    private void clearFragments() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list == null || list.size() == 0) {
            return;
        }
        ZALog.d("ZAActivityBase clearFragments");
        for (Fragment f : list) {
            if (f == null) continue;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(f);
            ft.commit();
        }
        getSupportFragmentManager().executePendingTransactions();
    }


    /**
     * NO_TITLE is requested only while there is no decor view, because a window feature must be
     * requested before content is added.
     */
    public void setTranslucentStatus() {
        ZALog.d("setTranslucentStatus supportNewStatusUI() = " + supportNewStatusUI() + " " + supportNewStatusUI);
        if (supportNewStatusUI() && !isActivityInited() &&
                (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0 &&
                !getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The tintManager null check makes this block run once. The tint manager is created while
        // FLAG_TRANSLUCENT_STATUS is set. On API 21 and later the flag is cleared again
        // afterwards, and the window switches to fullscreen-stable layout with a transparent
        // status bar that draws system bar backgrounds.
        if (supportNewStatusUI() && tintManager == null) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(0);
            tintManager.setNavigationBarTintEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        ZALog.d("onConfigurationChanged");
    }

    /**
     * Listeners are called first, then the analytics agent records the resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityLifcycle lis : activityLifcycleArrayList) {
            lis.onResume();
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Null in non-root mode, or before onCreate has run.
     */
    public FragmentBase getRootFragment() {
        return rootFragment;
    }

    /**
     * After init, space and customActionBarRootView are the same overlay_space view. Showing makes
     * it visible and, in root mode with the new UI or in full screen, sets the content top margin
     * to 0. Hiding makes it GONE and, in root mode with the new UI and not full screen, keeps
     * content below the status bar. For example, NORMAL with statusHeight 72 gives a 72 px margin,
     * while OVERLAY gives 0.
     */
    public void showActionBar(boolean show) {
        ZALog.d("show action bar = " + show);
        View space = (View) findViewById(R.id.overlay_space);
        if (show) {
            if (space != null)
                space.setVisibility(View.VISIBLE);
            if (customActionBarRootView != null)
                customActionBarRootView.setVisibility(View.VISIBLE);
            if ((supportRootFragment && supportNewStatusUI()) || isFullScreen) {
                ViewGroup contentParent = (ViewGroup) findViewById(R.id.activity_base);
                if (contentParent != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentParent.getLayoutParams();
                    lp.topMargin = 0;
                    contentParent.requestLayout();
                }
            }
        } else {
            if (space != null)
                space.setVisibility(View.GONE);
            if (customActionBarRootView != null)
                customActionBarRootView.setVisibility(View.GONE);
            if ((supportRootFragment && supportNewStatusUI()) && !isFullScreen) {
                ViewGroup contentParent = (ViewGroup) findViewById(R.id.activity_base);
                if (contentParent != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentParent.getLayoutParams();
                    if (supportNewStatusUI == SUPPORT_NEWUI_STATUSBAR_NORMAL)
                        lp.topMargin = getActivityBaseViewPaddingTop();
                    else
                        lp.topMargin = 0;
                    contentParent.requestLayout();
                }
            }
        }
        updateCustomActionBarView();
    }

    /**
     * The platform action bar is hidden with an empty title and no background. The visible bar is
     * the custom view inside overlay_space.
     */
    private void initTitleBarLayout() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(null);
            getActionBar().hide();
        }
        initMyActionBarCustomView();

    }

    /**
     * Writes the statusHeight field as well as returning the value. The value is the top of the
     * window's visible frame, or the framework's status_bar_height dimension read by reflection
     * when that top is 0. Any of the caught exceptions is printed and leaves the result at 0.
     */
    public int getStatusHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusHeight = frame.top;
        if (statusHeight == 0) {
            // Fall back to the framework's internal status_bar_height dimension via reflection
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = c.newInstance();
                Field field = c.getField("status_bar_height");
                int statusBarHeightResId = Integer.parseInt(field.get(dimenInstance).toString());
                statusHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
            } catch (ClassNotFoundException e) {

                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        }
        return statusHeight;
    }

    /**
     * NORMAL or FALSE give statusHeight; OVERLAY or UNDEFINED give 0.
     */
    private int getActivityBaseViewPaddingTop() {
        return ((supportNewStatusUI == SUPPORT_NEWUI_STATUSBAR_NORMAL) || supportNewStatusUI == SUPPORT_NEWUI_FALSE) ? statusHeight : 0;
    }

    /**
     * The current content must contain overlay_space with custom_actionbar_title_view,
     * za_title_txt and za_title_img inside it. When the new UI is on, the space grows and the bar
     * is pushed down by the same padding. For example, height 144 with a 72 px status bar under
     * NORMAL gives height 216 and topMargin +72.
     */
    private void initMyActionBarCustomView() {
        ZALog.d("initMyActionBarCustomView = " + isActionBarOverlay);
        customActionBarRootView = (ViewGroup) findViewById(R.id.overlay_space);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customActionBarRootView.getLayoutParams();
        customActionBarView = customActionBarRootView.findViewById(R.id.custom_actionbar_title_view);
        spaceRawHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        titleTextView = (TextView) customActionBarView.findViewById(R.id.za_title_txt);
        titleImage = (ImageView) customActionBarView.findViewById(R.id.za_title_img);


        if (supportNewStatusUI()) {
            int paddingTop = getActivityBaseViewPaddingTop();
            // -1 is the sentinel for "baseline not recorded yet"; the first layout callback after
            // this fills in both baseline fields.
            customActionBarLayoutChangedRequestBySelf = false;
            customActionBarDefaultTopPostionOnScreen = -1;
            ZALog.d("space rew height = " + spaceRawHeight);
            lp.height = spaceRawHeight + paddingTop;
            FrameLayout.LayoutParams actionBarLp = (FrameLayout.LayoutParams) customActionBarView.getLayoutParams();
            actionBarLp.topMargin += paddingTop;
            // Remove or restore the status bar padding when the bar's position on screen shifts
            customActionBarRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    int[] position = new int[2];
                    customActionBarRootView.getLocationOnScreen(position);
                    // The layout pass caused by the posted resize is skipped here, so it is not
                    // read as an outside shift; the flag is cleared by whichever callback comes
                    // next.
                    if (customActionBarLayoutChangedRequestBySelf) {
                        customActionBarLayoutChangedRequestBySelf = false;
                        return;
                    }
                    if (customActionBarDefaultTopPostionOnScreen == -1) {
                        customActionBarDefaultTopPostionOnScreen = position[1];
                        customActionBarDefaultHeight = bottom - top;
                        return;
                    }
                    int height = bottom - top;
                    if (position[1] > customActionBarDefaultTopPostionOnScreen && height == customActionBarDefaultHeight) {

                        // Posted to the handler rather than done inside the callback, so the new
                        // layout params are requested after the current layout pass.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int paddingTop = getActivityBaseViewPaddingTop();
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customActionBarRootView.getLayoutParams();
                                FrameLayout.LayoutParams actionBarLp = (FrameLayout.LayoutParams) customActionBarView.getLayoutParams();
                                lp.height -= paddingTop;
                                actionBarLp.topMargin -= paddingTop;
                                customActionBarLayoutChangedRequestBySelf = true;
                                customActionBarRootView.requestLayout();
                            }
                        });
                    } else if (position[1] == customActionBarDefaultTopPostionOnScreen && height < customActionBarDefaultHeight) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int paddingTop = getActivityBaseViewPaddingTop();
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customActionBarRootView.getLayoutParams();
                                FrameLayout.LayoutParams actionBarLp = (FrameLayout.LayoutParams) customActionBarView.getLayoutParams();
                                lp.height += paddingTop;
                                actionBarLp.topMargin += paddingTop;
                                customActionBarLayoutChangedRequestBySelf = true;
                                customActionBarRootView.requestLayout();

                            }
                        });
                    }
                }

            });
            // The getStatusHeight call in this log line also rewrites statusHeight as a side
            // effect.
            ZALog.d("space height = " + lp.height + " status bar height = " + getStatusHeight());
        }
        updateCustomActionBarView();

    }

    /**
     * Only ever makes the bar view visible. Hiding is done through its parent,
     * customActionBarRootView, in showActionBar.
     */
    private void updateCustomActionBarView() {
        if (customActionBarView == null) return;
        customActionBarView.setVisibility(View.VISIBLE);
    }

    /**
     * A null view makes this a no-op, and the adapters are not stored. Otherwise old panel
     * children are removed, and the adapters are stored even when empty. Each item view is built
     * fresh with getView(i, null, null). The click listener is attached only to adapters that have
     * items, and a panel field is looked up only when its adapter is non-empty.
     */
    private void setActionBarPanelImpl(View view, ActionBarPanel.BasePanelAdapter left_pannel_adapter, ActionBarPanel.BasePanelAdapter right_pannel_adapter, ActionBarPanel.BasePanelAdapter.onItemClickListener listener) {
        ZALog.d("setActionBarPanelImpl = " + view + " ");
        if (view == null) return;
        removeActionBarPanel();
        actionBarLeftPanelAdapter = left_pannel_adapter;
        actionBarRightPanelAdapter = right_pannel_adapter;
        View l;
        if (left_pannel_adapter != null && left_pannel_adapter.getCount() > 0) {
            actionBarLeftPanel = (ViewGroup) view.findViewById(R.id.actionbar_left_panel);
            actionBarLeftPanel.setVisibility(View.VISIBLE);
            for (int i = 0; i < left_pannel_adapter.getCount(); i++) {
                l = left_pannel_adapter.getView(i, null, null);
                actionBarLeftPanel.addView(l);
            }
            actionBarLeftPanelAdapter.setItemClickListener(listener);
        }
        if (right_pannel_adapter != null && right_pannel_adapter.getCount() > 0) {
            actionBarRightPanel = (ViewGroup) view.findViewById(R.id.actionbar_right_panel);
            actionBarRightPanel.setVisibility(View.VISIBLE);
            for (int i = 0; i < right_pannel_adapter.getCount(); i++) {
                l = right_pannel_adapter.getView(i, null, null);
                actionBarRightPanel.addView(l);
            }
            actionBarRightPanelAdapter.setItemClickListener(listener);
        }
    }

    /**
     * Works on customActionBarView, so before onCreate has set it up the call does nothing.
     */
    public void setActionBarPanel(ActionBarPanel.BasePanelAdapter left_pannel_adapter, ActionBarPanel.BasePanelAdapter right_pannel_adapter, ActionBarPanel.BasePanelAdapter.onItemClickListener listener) {
        setActionBarPanelImpl(customActionBarView, left_pannel_adapter, right_pannel_adapter, listener);
    }

    public void removeActionBarPanel() {
        if (actionBarLeftPanel != null) {
            actionBarLeftPanel.removeAllViews();
        }
        if (actionBarRightPanel != null) {
            actionBarRightPanel.removeAllViews();
        }
    }


    /**
     * Does nothing unless the new UI is on, a tint manager exists (one is created only by
     * setTranslucentStatus), and the window is not full screen. Null clears the tint with resource
     * 0. Otherwise a new instance is built from the drawable's constant state and kept for
     * setStatusBarAlpha.
     */
    public void setStatusBarDrawable(Drawable drawable) {
        ZALog.d("setActionBarBackground = " + drawable + " tintManager = " + tintManager + " " + isActionBarOverlay);
        if (!supportNewStatusUI() || tintManager == null || isFullScreen) return;
        if (drawable == null) {
            tintManager.setStatusBarTintResource(0);
        } else {
            statusBarDrawable = drawable.getConstantState().newDrawable();
            tintManager.setStatusBarTintDrawable(statusBarDrawable);
        }
    }

    /**
     * Acts only when isActionBarOverlay is true and both a status drawable and a tint manager
     * exist. The alpha follows Drawable.setAlpha, 0 to 255.
     */
    public void setStatusBarAlpha(int alpha) {
        ZALog.d("setActionBarAlpha = " + statusBarDrawable + " isActionBarOverlay = " + isActionBarOverlay);
        if (isActionBarOverlay == false) return;
        if (statusBarDrawable != null && tintManager != null) {
            statusBarDrawable.setAlpha(alpha);
            tintManager.updateStatusBarTintView();
        }
    }

    /**
     * The helper mutates the drawable and paints it on the overlay space and the bar view.
     */
    public void setActionBarBackground(Drawable drawable) {
        actionBarDrawable = drawable;
        if (fadingActionBarHelper != null)
            fadingActionBarHelper.setActionBarBackgroundDrawable(drawable);
    }

    public void setActionBarAlpha(int alpha) {
        if (fadingActionBarHelper != null)
            fadingActionBarHelper.setActionBarAlpha(alpha);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityLifcycle lis : activityLifcycleArrayList) {
            lis.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifcycle lis : activityLifcycleArrayList) {
            lis.onStop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        for (ActivityLifcycle lis : activityLifcycleArrayList) {
            lis.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        isActivityDestroy = true;
        showProgressDialog(false);
        super.onDestroy();
        ZALog.d("ZAActivityBase onDestroy");
    }

    public enum ToastTime {Short, Long};


    protected Toast toast = null;

    /**
     * A repeating timer, starting at once with a 2000 ms period, posts show() to the main looper
     * each time it fires. A second timer, after 1000 ms for Short or 2000 ms for Long, cancels the
     * toast and the repeating timer on the main looper. For example, with Short the toast is shown
     * at 0 and cancelled at about 1000 ms. With Long, the cancel falls at the same 2000 ms as the
     * second repeat.
     */
    public void showMyToast(final Toast toast, ToastTime toastTime) {
        int lenght;
        if (toastTime == ToastTime.Short) lenght = 1000;
        else lenght = 2000;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        toast.show();
                    }
                });
            }
        }, 0, 2000);

        Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                        timer.cancel();
                    }
                });
            }
        }, lenght);
    }

    public void setActionBarTitle(CharSequence title, int color) {
        setActionBarTitleImpl(title, color);
    }

    /**
     * Uses black text.
     */
    public void setActionBarTitle(CharSequence title) {
        setActionBarTitle(title, Color.parseColor("#000000"));
    }

    ImageView titleImage;

    /**
     * Does nothing before the title views are found in onCreate. The lookups by ID inside
     * customActionBarView return the same views as the cached fields, so text, color and
     * visibility are applied twice to the same pair.
     */
    private void setActionBarTitleImpl(CharSequence title, int color) {
        if (titleTextView == null) return;
        titleTextView.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        if (titleTextView != null) {
            titleTextView.setText(title);
            titleTextView.setTextColor(color);
        }
        TextView tv = (TextView) customActionBarView.findViewById(R.id.za_title_txt);
        View tiv = customActionBarView.findViewById(R.id.za_title_img);
        tv.setVisibility(View.VISIBLE);
        tiv.setVisibility(View.GONE);
        if (tv != null) {
            tv.setText(title);
            tv.setTextColor(color);
        }
    }

    /**
     * Takes an image resource ID and swaps the title from text to image. There is no null guard on
     * titleTextView, so it must be called after onCreate.
     */
    public void setActionBarTitle(int drawable) {
        titleTextView.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
        if (titleImage != null) {
            titleImage.setImageResource(drawable);
        }
        TextView tv = (TextView) customActionBarView.findViewById(R.id.za_title_txt);
        View tiv = customActionBarView.findViewById(R.id.za_title_img);
        tv.setVisibility(View.GONE);
        tiv.setVisibility(View.VISIBLE);
        if (tiv != null) {
            ((ImageView) tiv).setImageResource(drawable);
        }
    }

    public FadingActionBarHelper getFadingActionBarHelper() {
        return fadingActionBarHelper;
    }

    /**
     * Holds one background drawable and a requested alpha. The drawable goes on both the overlay
     * space and the bar view, so one setAlpha fades both; without an overlay space it goes on the
     * platform action bar. The lock freezes the visible alpha but still records requests.
     */
    class FadingActionBarHelper {
        private static final String TAG = "FadingActionBarHelper";

        private final ActionBar mActionBar;

        private Drawable mDrawable;

        /**
         * 0xFF doubles as "not yet set". While it is 255, a new background's own alpha is read
         * (API 19 and later). Otherwise the stored alpha is applied to the new drawable. For
         * example, setActionBarAlpha(128) followed by a new background gives the new drawable
         * alpha 128.
         */
        private int mAlpha = 0xFF;

        private boolean isAlphaLocked;

        public FadingActionBarHelper(final ActionBar actionBar_) {
            mActionBar = actionBar_;

        }

        public FadingActionBarHelper(final ActionBar actionBar_, final Drawable drawable_) {
            mActionBar = actionBar_;
            setActionBarBackgroundDrawable(drawable_);
        }

        public void setActionBarBackgroundDrawable(Drawable drawable_) {
            setActionBarBackgroundDrawable(drawable_, true);
        }

        public void setActionBarBackgroundDrawable(Drawable drawable_, boolean mutate) {
            // mutate() gives this drawable its own state, so alpha changes do not reach other
            // drawables loaded from the same resource.
            mDrawable = mutate ? drawable_.mutate() : drawable_;
            if (mDrawable == null) return;
            View v = ActivityBase.this.customActionBarRootView;
            if (v != null) {
                v.setBackgroundDrawable(mDrawable);
                if (customActionBarView != null)
                    customActionBarView.setBackgroundDrawable(mDrawable);
            } else
                mActionBar.setBackgroundDrawable(mDrawable);
            if (mAlpha == 0xFF) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mAlpha = mDrawable.getAlpha();
                }
            } else {
                setActionBarAlpha(mAlpha);
            }
        }

        public Drawable getActionBarBackgroundDrawable() {
            return mDrawable;
        }

        /**
         * Needs a background first. The alpha is recorded even while locked, so unlocking can
         * apply it. Only the platform bar's custom view, if any, is invalidated here.
         */
        public void setActionBarAlpha(int alpha_) {
            if (mDrawable == null) {
                ZALog.d("Set action bar background before setting the alpha level!");
                return;
            }

            if (!isAlphaLocked) mDrawable.setAlpha(alpha_);

            mAlpha = alpha_;

            if (mActionBar != null) {
                View v = mActionBar.getCustomView();
                if (v != null) v.invalidate();
            }
        }

        public int getActionBarAlpha() {
            return mAlpha;
        }

        /**
         * Locking leaves the visible alpha as it is. Unlocking reapplies the last requested alpha,
         * and setting the same value again does nothing.
         */
        public void setActionBarAlphaLocked(boolean alphaLocked_) {
            final boolean oldLocked = isAlphaLocked;
            isAlphaLocked = alphaLocked_;

            if (oldLocked != alphaLocked_) {
                if (!alphaLocked_) {
                    setActionBarAlpha(mAlpha);
                }
            }
        }

        public boolean isActionBarAlphaLocked() {
            return isAlphaLocked;
        }
    }

    /**
     * Null stops forwarding of key and back events.
     */
    public void setLastShowFragment(FragmentBase f) {
        lastShowFragment = f;
    }

    /**
     * A fragment that returns true consumes the key; otherwise the default handling runs. onKeyUp
     * works the same way.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (lastShowFragment != null && lastShowFragment.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (lastShowFragment != null && lastShowFragment.onKeyUp(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Default back handling runs first, which may pop the back stack or finish the activity. The
     * fragment is told afterwards and cannot stop it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (lastShowFragment != null) {
            lastShowFragment.onBackPressed();
        }
    }

    public boolean showProgressDialog(boolean show, boolean ismodal) {
        return showProgressDialog(show, null, ismodal);
    }

    public boolean showProgressDialog(boolean show, String promptText, boolean ismodal) {
        return true;
    }

    /**
     * Delegates with an empty prompt; a color of 0 means no tint. The one-argument form passes 0.
     */
    public void showProgressDialog(boolean show, int color) {
        showProgressDialog(show, "", color);
    }

    public void showProgressDialog(boolean show) {
        showProgressDialog(show, "", 0);
    }

    ProgressBar progressBar;

    /**
     * Does nothing before the decor view exists. The bar with ID progressbar is looked up once and
     * cached, so a tint color is applied only on the call that first finds it. Both the checked
     * and unchecked states map to the same color, and setIndeterminateTintList needs API 21.
     * onDestroy calls this to hide the bar.
     */
    public void showProgressDialog(boolean show, String promptText, int color) {
        if (!isActivityInited()) return;
        if (progressBar == null) {
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            if (color != 0) {
                int[] colors = new int[]{color, color};
                int[][] state = new int[2][];
                state[0] = new int[]{android.R.attr.state_checked};
                state[1] = new int[]{-android.R.attr.state_checked};
                ColorStateList list = new ColorStateList(state, colors);
                progressBar.setIndeterminateTintList(list);
            }
        }
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passed on only to the root fragment, so nothing is forwarded in non-root mode.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (rootFragment != null) {
            rootFragment.onNewIntent(intent);
        }
    }

    /**
     * Empty text is ignored. A message is shown if it is forced, differs from the last one, or the
     * last toast was at least 3000 ms ago. For example, "Saved" at t=0 is shown, again at 1500 ms
     * it is dropped, and at 3200 ms it is shown.
     */
    protected void showResultMessage(String info, boolean mustShow) {
        if (Utils.isEmpty(info)) return;
        if (mustShow == true || !(info.equals(oldMsg)) ||
                (System.currentTimeMillis() - lastShowTime) >= 3000) {
            oldMsg = info;
            toast = MyToast.makeText(this, info);
            toast.show();
            lastShowTime = System.currentTimeMillis();

        }
    }

    private String oldMsg;
    protected long lastShowTime = 0;

    /**
     * Resolves the string resource, then applies the same duplicate suppression as the String
     * form.
     */
    public void showResultInfo(int info) {
        showResultMessage(getResources().getString(info), false);
    }

    public void showResultInfo(String info) {
        showResultMessage(info, false);
    }

    private void forceShowResultInfo(String info) {
        showResultMessage(info, true);
    }



    /**
     * One saved bar state. Only one listener is kept, the left adapter's if there is one,
     * otherwise the right's, and restore gives it to both panels.
     */
    private class PanelBackUpItem {
        ActionBarPanel.BasePanelAdapter leftPanelBackUp;
        ActionBarPanel.BasePanelAdapter rightPanelBackUp;
        String title;
        ActionBarPanel.BasePanelAdapter.onItemClickListener itemListenerBAckup;
    }

    List<PanelBackUpItem> backUpItemList = new ArrayList<PanelBackUpItem>();

    /**
     * Pushes the current panels, title and listener, and returns the index to pass to
     * restoreActionBarPanel. It reads titleTextView, so it must be called after onCreate.
     */
    public int backUpActionBarPanel() {
        PanelBackUpItem item = new PanelBackUpItem();
        item.leftPanelBackUp = actionBarLeftPanelAdapter;
        item.rightPanelBackUp = actionBarRightPanelAdapter;
        item.title = "" + titleTextView.getText();
        if (item.leftPanelBackUp != null) {
            item.itemListenerBAckup = item.leftPanelBackUp.getItemClickListener();
        } else if (item.rightPanelBackUp != null) {
            item.itemListenerBAckup = item.rightPanelBackUp.getItemClickListener();
        }
        backUpItemList.add(item);
        return backUpItemList.size() - 1;
    }

    /**
     * Indices at or past the end are ignored. The chosen entry and every later one are removed;
     * for example, with three entries, restore(1) removes indices 2 and 1 and leaves one. The
     * title is reapplied only if it is non-empty, and the panels only if at least one adapter was
     * saved.
     */
    public void restoreActionBarPanel(int toid) {
        if (toid >= backUpItemList.size()) return;
        PanelBackUpItem item = backUpItemList.get(toid);
        int size = backUpItemList.size();
        for (int i = size - 1; i >= toid; i--) {
            backUpItemList.remove(i);
        }
        if (!Utils.isEmpty(item.title)) setActionBarTitle(item.title);
        if (item.leftPanelBackUp != null || item.rightPanelBackUp != null)
            setActionBarPanel(item.leftPanelBackUp, item.rightPanelBackUp, item.itemListenerBAckup);
    }

    FragmentBase rootFragment;
    String rootFragmentID;


    /**
     * The request and its callback go through the shared PermissionsManager instance.
     */
    public void checkPermission(String[] permission, PermissionListener listener) {
        PermissionsManager.getInstance().requestPermission(this, permission, listener);
    }


    /**
     * The result goes to the manager and does not go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        PermissionsManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The manager sees the result first, then the listeners, then every fragment currently in the
     * support fragment manager's list, including fragments that did not start the request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionsManager.getInstance().handleOnActivityResult(this, requestCode);
        for (ActivityLifcycle lis : activityLifcycleArrayList) {
            lis.onActivityResult(requestCode, resultCode, data);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
