/*
 * Base fragment that forwards title, action bar, status bar, progress, toast and permission
 * requests to its hosting ActivityBase, and reports lifecycle and visibility events to the
 * auto-track helper. The host reference is taken in onAttach and filled again in onActivityCreated
 * if still null. isActivityCreated is cleared on attach and set once the activity is created, and
 * it gates most forwarding calls; before that, settings such as isActionbarShow and
 * statusBarDrawable are only stored. A caller that wants a result registers a request ID and
 * listener through setFragmentWorkFinishListener, and a subclass fills the shared result Bundle
 * and calls notifyFragmentWorkFinish. The layout comes from layoutid, which must be set before
 * onCreateView runs.
 */
package com.minofen.appbasemodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.appbasemodule.permissions.PermissionListener;
import com.minofen.appbasemodule.ui.widget.MyToast;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

/**
 * 基础的 Fragment<br>
 */
public class FragmentBase extends Fragment implements KeyEvent.Callback {
    /**
     * Static counter shared by all instances and raised in every constructor; getFragmentTag reads
     * its current value, not a value fixed per instance.
     */
    static int fragmentTagCount = 0;
    protected ActivityBase activityBase;
    /**
     * Set by onCreateView; stays null when the layout is not a data-binding layout.
     */
    protected ViewDataBinding mViewDataBinding;
    CharSequence title;
    // 保存当前 Frgment ActionBar 的状态，默认情况是 Actionbar 显示
    boolean isActionbarShow = true;
    //是否在显示进度条
    boolean isShowProgress = false;
    /**
     * Modal flag of the last progress request; the hide path clears it only when the host reports
     * the dialog as closed.
     */
    boolean isModalProgress = false;
    ActionBarPanel.BasePanelAdapter.onItemClickListener panelListener;
    /**
     * Last state passed to setStatusBarShowState; starts as undefined.
     */
    int supportStatusBarState = ActivityBase.SUPPORT_NEWUI_UNDEFINED;
    /**
     * Remembered by setStatusBarDrawable so setStatusBarShowState can apply it again once the
     * state is not overlay.
     */
    Drawable statusBarDrawable;
    /**
     * False from onAttach until onActivityCreated; while false, most setters that forward to the
     * host only store their values.
     */
    protected boolean isActivityCreated = false;
    /**
     * Set true by onHiddenChanged and false by onPause, so it tells whether a hide/show change
     * happened since the last pause.
     */
    boolean isHiddenChangedCalled = true;
    boolean isFragmentDestroyed = false;
    /**
     * -1 until setLayout is called; onCreateView inflates this ID, so a valid layout resource must
     * be set first.
     */
    protected int layoutid = -1;
    /**
     * One Bundle per instance, returned by getFragmentResultData; subclasses write into it and
     * notifyFragmentWorkFinish hands this same Bundle to the listener.
     */
    Bundle fragmentResultData = new Bundle();
    /**
     * Passed back to the listener so the caller can match the result to its request.
     */
    int fragmentRequestID;
    String appLogPageName;
    Bundle fragmentOrignalData;

    FragmentWorkFinishListener fragmentWorkFinishListener;
    String logPageChildItemName;

    /**
     * Callback that receives the request ID and the result Bundle when a fragment finishes its
     * task.
     */
    public interface FragmentWorkFinishListener {
        void onFrgamentWorkFinish(int requestid, Bundle bundle);
    }

    ;

    /**
     * With no listener registered nothing is delivered and the result stays only in the Bundle.
     */
    protected void notifyFragmentWorkFinish() {
        if (fragmentWorkFinishListener != null) {
            fragmentWorkFinishListener.onFrgamentWorkFinish(fragmentRequestID, fragmentResultData);
        }
    }

    protected boolean isFragmentDestroyed() {
        return isFragmentDestroyed;
    }

    /**
     * Every construction, including re-creation by the framework, raises the shared counter.
     */
    public FragmentBase() {
        fragmentTagCount++;
    }

    public void onNewIntent(Intent intent) {

    }

    public void onDestroy() {
        isFragmentDestroyed = true;
        super.onDestroy();
    }

    public void gotoUrl(String url) {

    }

    public void setOriginalData(Bundle originalData) {
        fragmentOrignalData = originalData;
    }

    /**
     * Stores the original data, request ID and listener together; notifyFragmentWorkFinish later
     * uses the ID and the listener.
     */
    public void setFragmentWorkFinishListener(int requestid, Bundle orignalData, FragmentWorkFinishListener listener) {
        setOriginalData(orignalData);
        fragmentRequestID = requestid;
        fragmentWorkFinishListener = listener;
    }

    protected Bundle getFragmentOrignalData() {
        return fragmentOrignalData;
    }

    protected Bundle getFragmentResultData() {
        return fragmentResultData;
    }

    /**
     * 返回当前已创建的 fragment 计数作为标识<br>
     *
     * @return tag
     */
    public String getFragmentTag() {
        // Example: once three FragmentBase instances have been constructed, every one of them
        // returns "3", so the tag reflects the creation count rather than one particular fragment.
        return "" + fragmentTagCount;
    }

    /**
     * 设置fragment的Layout ID<br>
     *
     * @param layout
     */
    public void setLayout(int layout) {
        layoutid = layout;
    }

    public int getLayout() {
        return layoutid;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 优先使用 DataBinding 加载布局，不是 DataBinding 布局时直接 inflate
        mViewDataBinding = DataBindingUtil.inflate(inflater, layoutid, container, false);
        // DataBindingUtil returns no binding for a plain layout, so the same layout is inflated
        // again without binding; attachToRoot is false because the fragment manager attaches the
        // view.
        if (mViewDataBinding == null) {
            View view = inflater.inflate(layoutid, container, false);
            return view;
        }
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZALog.d("onActivityCreated this = " + this);
        isActivityCreated = true;
        // Keeps a host already set in onAttach; the cast requires the activity to be an
        // ActivityBase.
        if (this.activityBase == null) {
            this.activityBase = (ActivityBase) getActivity();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    /**
     * 设置 Fragment 状态栏显示<br>
     *
     * @param drawable
     */
    public void setStatusBarDrawable(Drawable drawable) {
        this.statusBarDrawable = drawable;
        // Before the activity is created the drawable is only remembered and is applied later
        // through setStatusBarShowState.
        if (isActivityCreated) {
            activityBase.setStatusBarDrawable(drawable);
        }
    }

    /**
     * Only removes the host's action bar panel, and does nothing before onActivityCreated.
     */
    public void setFragmentActionBar() {
        if (isActivityCreated) {
            activityBase.removeActionBarPanel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 动态设置状态栏<br>
     *
     * @param state 状态栏显示状态，为 2 时清除状态栏 Drawable
     */
    protected void setStatusBarShowState(int state) {
        // Without a host activity the state is not even recorded.
        if (getActivity() == null) {
            return;
        }

        this.supportStatusBarState = state;
        // The state goes to the host at once, even before onActivityCreated; only the action bar
        // and drawable updates below wait for the created flag.
        activityBase.setNewStatusUIState(state);
        if (isActivityCreated) {
            // Hides the bar again if showActionBar(false) was requested earlier.
            if (!isActionbarShow) {
                activityBase.showActionBar(false);
            }
            // The overlay state clears the status bar drawable; any other state reapplies the
            // stored drawable, which may itself be null.
            if (state == ActivityBase.SUPPORT_NEWUI_STATUSBAR_OVERLAY) {
                activityBase.setStatusBarDrawable(null);
            } else {
                setStatusBarDrawable(statusBarDrawable);
            }
        }
    }

    public void setActionBarTitle(int resId) {
        // Resolves the string resource, then uses the CharSequence overload, which ignores the
        // call before onActivityCreated.
        setActionBarTitle(getString(resId));
    }

    public void setActionBarTitle(int resId, int color) {
        setActionBarTitle(getString(resId), color);
    }

    public void setActionBarTitle(CharSequence title) {
        if (getActivity() == null) {
            return;
        }
        if (isActivityCreated && activityBase != null) {
            activityBase.setActionBarTitle(title);
        }
    }


    /**
     * Unlike the single-argument form there is no getActivity check; only the created flag and the
     * host reference guard it.
     */
    public void setActionBarTitle(CharSequence title, int color) {
        if (isActivityCreated && activityBase != null) {
            activityBase.setActionBarTitle(title, color);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZALog.d("this " + this + " onResume = ");
        DSLXflowAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart registers this fragment as the host's last shown fragment and onStop sets it
        // back to null, so the two calls stay paired.
        activityBase.setLastShowFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset on pause so isHiddenChangedCalled reports only hide/show changes after the last
        // pause.
        isHiddenChangedCalled = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        activityBase.setLastShowFragment(null);
    }

    /**
     * 控制 ActionBar 显示与消失<br>
     *
     * @param show
     */
    public void showActionBar(boolean show) {
        // Stored first so setStatusBarShowState can hide the bar again later.
        this.isActionbarShow = show;
        if (isActivityCreated) {
            activityBase.showActionBar(show);
        }
    }

    /**
     * 供需要添加 left or right panel 的 Fragment 重写 <br>
     *
     * @param left_pannel_adapter
     * @param right_pannel_adapter
     */
    public void setActionBarPanel(ActionBarPanel.BasePanelAdapter left_pannel_adapter, ActionBarPanel.BasePanelAdapter right_pannel_adapter, ActionBarPanel.BasePanelAdapter.onItemClickListener listener) {
        // The listener is kept even when the panel cannot be applied yet.
        this.panelListener = listener;
        ZALog.d("harish", "setActionBarPanel this = " + this + " isActivityCreated = " + isActivityCreated);
        if (isActivityCreated) {
            activityBase.setActionBarPanel(left_pannel_adapter, right_pannel_adapter, listener);
        }
    }

    public void setActionBarBackground(Drawable drawable) {
        // A null background becomes a fully transparent black ColorDrawable with alpha 0, so the
        // host always receives a non-null drawable.
        if (drawable == null) {
            drawable = new ColorDrawable(android.graphics.Color.BLACK);
            drawable.setAlpha(0);
        }
        if (isActivityCreated) {
            activityBase.setActionBarBackground(drawable);
        }
    }

    private void setActionBarAlpha(int alpha) {
        if (isActivityCreated) {
            activityBase.setActionBarAlpha(alpha);
        }
    }

    public boolean isHiddenChangedCalled() {
        return isHiddenChangedCalled;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ZALog.d("this " + this + " hidden = " + hidden);
        isHiddenChangedCalled = true;
        // The flag is set and the change is tracked whether or not a host is attached.
        if (activityBase == null || getActivity() == null) {
            DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden);
            return;
        }
        DSLXflowAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default key handlers consume nothing; subclasses override them and return true for
        // keys they handle.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        return false;
    }

    /**
     * 显示操作的结果，以短闪方式显示在屏幕底部<br>
     *
     * @param info 提示的内容
     */
    protected void showResultInfo(String info) {
        if (getActivity() == null) {
            return;
        }
        // Empty text shows no toast.
        if (Utils.isEmpty(info)) {
            return;
        }
        MyToast.makeText(getActivity(), info).show();
    }

    /**
     * 显示操作的结果，以短闪方式显示在屏幕底部<br>
     *
     * @param info 提示的内容ID
     */
    protected void showResultInfo(int info) {
        if (getActivity() == null) {
            return;
        }
        // Unlike the String overload there is no empty check; the resource ID must exist or
        // getString throws.
        MyToast.makeText(getActivity(), getResources().getString(info)).show();
    }

    /**
     * 显示进度条<br>
     *
     * @param show 是否显示
     */
    protected void showProgress(boolean show, boolean ismodal) {
        // Showing stores the modal flag and asks the host only when the fragment is visible, laid
        // out and its activity created, otherwise only isShowProgress records the request; hiding
        // always asks the host and clears the modal flag only when the host reports the dialog
        // closed.
        this.isShowProgress = show;
        if (show) {
            isModalProgress = ismodal;
            if (this.isVisible() && checkViewInflate() && isActivityCreated) {
                activityBase.showProgressDialog(show, ismodal);
            }
        } else {
            //向ActivityBase请求关闭进度条
            // true，已关闭，false，未关闭；
            boolean result = activityBase.showProgressDialog(false, ismodal);
            if (result) {
                isModalProgress = false;
            }
        }
    }

    /**
     * 显示进度条<br>
     *
     * @param show 是否显示
     */
    protected void showProgress(boolean show, String promptTxt, boolean ismodal) {
        this.isShowProgress = show;
        // Unlike the two-flag overload, being visible or laid out is enough here, and the same
        // check guards hiding as well as showing.
        if ((this.isVisible() || checkViewInflate()) && isActivityCreated) {
            activityBase.showProgressDialog(show, promptTxt, ismodal);
            isModalProgress = ismodal;
        }
    }

    /**
     * 显示进度条<br>
     *
     * @param show 是否显示
     */
    protected void showProgress(boolean show) {
        // Uses an empty prompt.
        showProgress(show, "");
    }


    /**
     * 显示进度条<br>
     *
     * @param show 是否显示
     */
    protected void showProgress(boolean show, String promptTxt) {
        // The show path needs the fragment visible, laid out and its activity created, and passes
        // 0 as the third argument; the hide path calls the host unconditionally. isShowProgress is
        // not updated here.
        if (show) {
            if (this.isVisible() && checkViewInflate() && isActivityCreated) {
                activityBase.showProgressDialog(show, promptTxt, 0);
            }
        } else {
            activityBase.showProgressDialog(false);
        }
    }

    /**
     * 校验View是否已经初始化布局，如果已经初始化了，则返回True。当前采用View的宽度是否大于0
     * 来判断布局是否初始化
     *
     * @return
     */
    private boolean checkViewInflate() {
        // Width above zero is the layout test: a view that exists but has not been measured yet,
        // with width 0, counts as not inflated.
        boolean result = (getView() != null && getView().getWidth() > 0);
        return result;
    }

    public int getStatusHeight() {
        return activityBase.getStatusHeight();
    }

    /**
     * 设置一些统计性的信息
     *
     * @param itemName
     */
    protected void setLogPageChildItemName(String itemName) {
        logPageChildItemName = itemName;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ZALog.d("this " + this + " = onAttach ");
        // A new attach resets the created flag so forwarding waits for onActivityCreated again;
        // the cast requires an ActivityBase host.
        isActivityCreated = false;
        activityBase = (ActivityBase) getActivity();
    }

    /**
     * Passes the toast and its duration to the host, which does the showing.
     */
    private void showToast(Toast toast, ActivityBase.ToastTime time) {
        activityBase.showMyToast(toast, time);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ZALog.d("this " + this + " = onDetach ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DSLXflowAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    protected void onBackPressed() {

    }

    /**
     * Permission requests are handled by the host, so the fragment must be attached.
     */
    public void checkPermission(String[] permissions, PermissionListener mListener) {
        activityBase.checkPermission(permissions, mListener);
    }

    /**
     * Reports the visibility hint to tracking after the framework has stored it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DSLXflowAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
