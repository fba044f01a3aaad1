/*
 * Tracks registered views and dialogs and reports each one through DSLXflowAPI when it becomes
 * visible, by polling on a shared Timer. Registration builds a "##"-joined identity from the
 * ExposureData fields and stores a record with a SoftReference to the target in one of two
 * copy-on-write lists owned by the singleton. The activity lifecycle hooks must be called so the
 * poller knows the resumed page and whether the app is paused; until a resume sets the page key,
 * isViewShow rejects every view that has a context. Each poll sends an event only on a
 * hidden-to-visible change and clears the flag once the target hides, so each reappearance is
 * reported again.
 */
package com.minofen.analytics.android.sdk.exposure;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Preconditions;

import com.minofen.analytics.android.sdk.DSLXflowAPI;
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper;
import com.minofen.analytics.android.sdk.DSLXflowLog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the registered records; every public entry point is static and reaches the
 * lists through getInstance().
 */
public class ExposureManager {
    private static final String TAG = ExposureManager.class.getSimpleName();
    /**
     * Created on the first getInstance call, which the timer task also makes.
     */
    private static ExposureManager instance = null;
    /**
     * Shared between the lifecycle hooks and the timer task; while true, each poll returns before
     * checking anything.
     */
    private static boolean isPause = false;
    /**
     * Null until the first registration; copy-on-write, so the timer can iterate a snapshot while
     * registration or findView removes entries.
     */
    private CopyOnWriteArrayList<ExposureViews> adViewsList;
    private CopyOnWriteArrayList<ExposureDialog> adDialogList;
    //当前可见页面的标识（类名 + hashCode），只判断该页面内控件的曝光
    private String topActivityInfo;

    public static ExposureManager getInstance() {
        if (instance == null)
            instance = new ExposureManager();
        return instance;
    }

    /**
     * Created during class initialization, so its background thread starts as soon as
     * ExposureManager is first used.
     */
    static Timer timer = new Timer();
    /**
     * For each live view record, the poll compares current visibility from isViewShow with the
     * stored flag: on false-to-true it sets the flag, then builds and sends the event; on
     * true-to-false it clears the flag. Dialog records follow the same rule using
     * Dialog.isShowing().
     */
    static TimerTask task = new TimerTask() {
        @Override
        public void run() {

            DSLXflowLog.i("曝光isPause>>>>>", isPause + ", 曝光轮询间隔时间: " + DSLXflowAPI.sharedInstance().getExposureInterval() + "ms");
            // 如果过后台不判断曝光
            if (isPause) {
                // Skipping leaves all flags unchanged, so a view that stayed visible across the
                // pause is not reported again after resume.
                return;
            }

            // The outer catch keeps an exception from leaving run(); an exception thrown out of a
            // TimerTask would stop the Timer and end all later polls.
            try {
                if (getInstance().adViewsList != null) {
                    for (ExposureViews adView : getInstance().adViewsList) {
                        // Records whose soft reference has been cleared are skipped but stay in
                        // the list.
                        if (adView == null || adView.adView == null || adView.adView.get() == null)
                            continue;
                        DSLXflowLog.i("曝光isShow>>>>>" + getInstance().adViewsList.size(), adView.isShow + "===" + ExposureManager.isViewShow(adView.adView.get()) + "==" + adView.viewIdentity);
                        if (isViewShow(adView.adView.get()) && !adView.isShow) {
                            // Set before sending, so a failed track call still counts as shown and
                            // is not retried until the view hides and reappears.
                            adView.isShow = true;
                            JSONObject properties = new JSONObject();
                            try {
                                if (adView != null && adView.mExposureInfo != null) {
                                    // $exposure_id and $control_content both carry the control
                                    // content; for example, content "ad1" puts "ad1" under both
                                    // keys.
                                    properties.put("$exposure_id", adView.mExposureInfo.getControl_content());
                                    properties.put("$control_section_name", adView.mExposureInfo.getControl_section_name());
                                    properties.put("$control_sub_section_name", adView.mExposureInfo.getControl_sub_section_name());
                                    properties.put("$control_type", adView.mExposureInfo.getControl_type());
                                    properties.put("$control_content", adView.mExposureInfo.getControl_content());
                                    properties.put("$control_index", adView.mExposureInfo.getControl_index());
                                }
                                // The screen name is added only when the helper returns a
                                // non-empty URL; otherwise the key is absent.
                                if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                                    try {
                                        properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Sends the view itself along with the properties; any exception
                                // here is caught below and only printed.
                                DSLXflowAPI.sharedInstance().trackViewExposure(adView.adView.get(), properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Clearing the flag once the view is out of sight lets its next appearance
                        // produce a new event.
                        if (!isViewShow(adView.adView.get()) && adView.isShow) {
                            adView.isShow = false;
                        }
                    }
                }
                //Dialog曝光
                if (getInstance().adDialogList != null) {
                    for (ExposureDialog adDialog : getInstance().adDialogList) {
                        if (adDialog == null || adDialog.adDialog == null || adDialog.adDialog.get() == null)
                            continue;
                        DSLXflowLog.i("Dialog曝光isShow>>>>>" + getInstance().adDialogList.size(), adDialog.isShow + "===" + adDialog.adDialog.get().isShowing() + "==" + adDialog.viewIdentity);
                        // Dialogs are judged only by isShowing(), without the page and half-area
                        // checks applied to views.
                        if (adDialog.adDialog.get().isShowing() && !adDialog.isShow) {
                            adDialog.isShow = true;
                            JSONObject properties = new JSONObject();
                            try {
                                if (adDialog != null && adDialog.mExposureInfo != null) {
                                    properties.put("$exposure_id", adDialog.mExposureInfo.getControl_content());
                                    properties.put("$control_section_name", adDialog.mExposureInfo.getControl_section_name());
                                    properties.put("$control_sub_section_name", adDialog.mExposureInfo.getControl_sub_section_name());
                                    properties.put("$control_type", adDialog.mExposureInfo.getControl_type());
                                    properties.put("$control_content", adDialog.mExposureInfo.getControl_content());
                                    properties.put("$control_index", adDialog.mExposureInfo.getControl_index());
                                }
                                if (!TextUtils.isEmpty(DSLXflowAutoTrackHelper.getNowTempUrl())) {
                                    try {
                                        properties.put("$screen_name", DSLXflowAutoTrackHelper.getNowTempUrl());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DSLXflowAPI.sharedInstance().trackDialogExposure(adDialog.adDialog.get(), properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Clearing the flag once the dialog is dismissed lets the next showing be
                        // reported again.
                        if (!adDialog.adDialog.get().isShowing() && adDialog.isShow) {
                            adDialog.isShow = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    static {
        // First run comes after 2000 ms. The interval is read once here, so later changes to
        // getExposureInterval do not affect the schedule, and Timer.schedule throws
        // IllegalArgumentException if the interval is not positive.
        timer.schedule(task, 2000, DSLXflowAPI.sharedInstance().getExposureInterval()); //延时2s后按曝光间隔时间轮询检查当前曝光

    }

    /**
     * Registers or refreshes a view, returning silently for a null view, null context or null
     * data. For example, section "home", sub-section "banner", content "ad1", index "0" and type
     * "img" give the identity "home##banner##ad1##0##img".
     */
    public static void registExposureView(View view, ExposureData exposureInfo) {
        if (view == null || view.getContext() == null || exposureInfo == null) return;
        //section_name + sub_section_name + content + index + type
        String viewIdentity = exposureInfo.getControl_section_name() + "##" + exposureInfo.getControl_sub_section_name()
                + "##" + exposureInfo.getControl_content() + "##" + exposureInfo.getControl_index() + "##" + exposureInfo.getControl_type();

        // Returns the existing record for this same View, or null; if a different View already
        // holds the same identity, that record is dropped so this view takes its place.
        ExposureViews adViewsReged = findView(view, viewIdentity);
        if (adViewsReged != null) {
            // Resetting the flag makes an already visible view report again on the next poll, so
            // re-registering counts as a new exposure.
            adViewsReged.isShow = false;
            adViewsReged.viewIdentity = viewIdentity;
            adViewsReged.mExposureInfo = exposureInfo;
            adViewsReged.setShow(false);
            return;
        }
        if (getInstance().adViewsList == null) {
            getInstance().adViewsList = new CopyOnWriteArrayList<>();
        }
        ExposureViews adView = new ExposureViews(view, viewIdentity, exposureInfo);
        // A new record starts hidden, so a view already on screen is reported on the next poll.
        adView.setShow(false);
        getInstance().adViewsList.add(adView);

    }

    /**
     * Same flow as registExposureView, applied to a Dialog: the identity is built the same way and
     * duplicates are resolved through findDialog.
     */
    public static void registExposureDialog(Dialog dialog, ExposureData exposureInfo) {
        if (dialog == null || dialog.getContext() == null || exposureInfo == null) return;
        //section_name + sub_section_name + content + index + type
        String viewIdentity = exposureInfo.getControl_section_name() + "##" + exposureInfo.getControl_sub_section_name()
                + "##" + exposureInfo.getControl_content() + "##" + exposureInfo.getControl_index() + "##" + exposureInfo.getControl_type();
        ExposureDialog adViewsReged = findDialog(dialog, viewIdentity);
        if (adViewsReged != null) {
            adViewsReged.isShow = false;
            adViewsReged.viewIdentity = viewIdentity;
            adViewsReged.mExposureInfo = exposureInfo;
            adViewsReged.setShow(false);
            return;
        }
        if (getInstance().adDialogList == null) {
            getInstance().adDialogList = new CopyOnWriteArrayList<ExposureDialog>();
        }
        // The new record's flag starts false from its field default.
        ExposureDialog adDialog = new ExposureDialog(dialog, viewIdentity, exposureInfo);
        getInstance().adDialogList.add(adDialog);

    }

    public static void onActivityResumedExposureView(Activity activity) {
        DSLXflowLog.i("曝光>>>>>>", "onActivityResumedExposureView");
        isPause = false;
        // The key is the simple class name plus hashCode, matching how isViewShow and the records
        // build theirs, so two instances of one Activity class get different keys.
        getInstance().topActivityInfo = activity.getClass().getSimpleName() + activity.hashCode();
    }

    /**
     * Only sets the pause flag; the page key stays until the next resume replaces it.
     */
    public static void onActivityPausedExposureView(Activity activity) {
        DSLXflowLog.i("曝光>>>>>>", "onActivityPausedExposureView");
        isPause = true;
    }

    /**
     * Drops every view record whose attach key equals this activity's name-plus-hashCode key;
     * records created under other pages are kept.
     */
    public static void onActivityDestroyedExposureView(Activity activity) {
        List<ExposureViews> adViewsFound = foundActivityAdViews(activity);
        if (adViewsFound.size() > 0) {
            if (getInstance().adViewsList != null) {
                DSLXflowLog.i("曝光>>>>>>>页面关闭清除控件前个数", "" + getInstance().adViewsList.size());
                // Removes exactly the collected record objects, since ExposureViews does not
                // override equals.
                getInstance().adViewsList.removeAll(adViewsFound);
                DSLXflowLog.i("曝光>>>>>>>页面关闭清除控件后个数", "" + getInstance().adViewsList.size());
            }
        }
    }

    /**
     * Scans in list order and stops at the first live record that holds either the same Dialog or
     * the same identity; records with cleared references are skipped. Preconditions throws
     * NullPointerException for a null dialog.
     */
    private static ExposureManager.ExposureDialog findDialog(Dialog dialog, String viewIdentity) {
        Preconditions.checkNotNull(dialog, "请传入有效的目标Dialog");
        if (getInstance().adDialogList == null || getInstance().adDialogList.size() == 0) {
            return null;
        }
        for (ExposureDialog adDialog : getInstance().adDialogList) {
            if (adDialog.adDialog.get() != null) {
                if (dialog.equals(adDialog.adDialog.get())) {
                    DSLXflowLog.i("曝光>>>>>>>dialog相同", viewIdentity);
                    return adDialog;
                } else if (adDialog.viewIdentity.equals(viewIdentity)) {
                    DSLXflowLog.i("曝光>>>>>>>dialog不同内容相同删除的控件", viewIdentity);
                    // Removing inside the loop is allowed because the loop walks a snapshot of the
                    // copy-on-write list; returning null makes the caller add a fresh record for
                    // the new dialog.
                    getInstance().adDialogList.remove(adDialog);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Works like findDialog for views: the same View returns its record, while a different live
     * View with an equal identity has its record removed and null is returned. Only the first
     * match is handled, so any later record with that identity stays.
     */
    private static ExposureViews findView(View view, String viewIdentity) {
        Preconditions.checkNotNull(view, "请传入有效的目标View");
        if (getInstance().adViewsList == null || getInstance().adViewsList.size() == 0) {
            return null;
        }
        for (ExposureViews adView : getInstance().adViewsList) {
            if (adView.adView.get() != null) {
                if (view.equals(adView.adView.get())) {
                    DSLXflowLog.i("曝光>>>>>>>view相同", viewIdentity);
                    return adView;
                } else if (adView.viewIdentity.equals(viewIdentity)) {
                    DSLXflowLog.i("曝光>>>>>>>view不同内容相同删除的控件", viewIdentity);
                    getInstance().adViewsList.remove(adView);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty list rather than null when nothing is registered or nothing matches.
     */
    private static List<ExposureViews> foundActivityAdViews(Activity activity) {
        List<ExposureViews> adViewsFound = new ArrayList<>();
        if (getInstance().adViewsList == null || getInstance().adViewsList.size() == 0) {
            return adViewsFound;
        }
        String name = activity.getClass().getSimpleName() + activity.hashCode();
        for (ExposureViews adView : getInstance().adViewsList) {
            if (adView.attachActivityName.equals(name)) {
                adViewsFound.add(adView);
            }
        }
        return adViewsFound;
    }

    // 控件属于当前可见页面且至少一半面积可见时视为曝光
    private static boolean isViewShow(View view) {
        // True only when the view's context key matches the resumed page, the view has nonzero
        // size, it and its ancestors are visible, and at least half its area is on screen.
        if (view == null) {
            return false;
        }
        try {
            if (view.getContext() != null) {
                // A view whose context key differs from topActivityInfo is never counted,
                // including before any activity has resumed; a view with a null context skips this
                // page check.
                String viewActivityName = view.getContext().getClass().getSimpleName() + view.getContext().hashCode();
                if (!viewActivityName.equals(getInstance().topActivityInfo)) {
                    return false;
                }
            }
            int width = view.getWidth();
            int height = view.getHeight();
            // A view not yet laid out, or collapsed to zero in either dimension, never counts.
            if (width == 0 || height == 0) {
                return false;
            }
            boolean isShow = false;
            Rect r = new Rect();
            // getLocalVisibleRect fills r with the visible part in the view's own coordinates and
            // returns false when none of it is visible.
            if (view.isShown() && view.getLocalVisibleRect(r)) {
                isShow = true;
            }
            if (!isShow) {
                return false;
            }
            int area = width * height;
            int displayArea = (r.right - r.left) * (r.bottom - r.top);
            // Doubling the visible area with a shift compares it against half the full area. For
            // example, a 100x200 view has area 20000: a visible 100x100 rect gives 10000, doubled
            // to 20000, so it counts, while 100x99 doubles to 19800 and does not.
            if (area <= (displayArea << 1)) {
                return true;
            }
            return false;
        } catch (Exception ignore) {
        }
        // Any exception while reading view state counts as not shown.
        return false;
    }

    /**
     * Strings longer than 20 characters become their first 9 characters, "...", and their last 11,
     * so a 25-character string becomes 23 characters; null, empty and shorter strings come back
     * unchanged.
     */
    private static String shortStr(String src) {
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        if (src.length() > 20) {
            String first10 = src.substring(0, 9);
            String end20 = src.substring(src.length() - 11);
            return first10 + "..." + end20;
        }
        return src;
    }

    /**
     * Per-view registration record whose mutable fields are changed in place by registration and
     * by the timer task.
     */
    static class ExposureViews {
        /**
         * Soft reference, so the record does not keep the view alive; once it is cleared, polling
         * and lookups skip the record.
         */
        public SoftReference<View> adView;
        private String attachActivityName;
        private ExposureData mExposureInfo;
        /**
         * -1 means no current visible stretch; setShow records the time the flag first becomes
         * true.
         */
        private long startTime = -1L;
        private boolean isShow = false;
        public String viewIdentity = "";

        /**
         * Throws NullPointerException for null arguments and IllegalStateException when the view
         * has no context; the attach key is taken from the context at construction.
         */
        ExposureViews(View view, String viewIdentity, ExposureData exposureInfo) {
            this.adView = new SoftReference<>(Preconditions.checkNotNull(view, "目标控件不能为空"));
            this.mExposureInfo = Preconditions.checkNotNull(exposureInfo, "监测属性不能为空");
            this.viewIdentity = Preconditions.checkNotNull(viewIdentity, "监测控件唯一性不能为空");
            if (view.getContext() == null) {
                throw new IllegalStateException("注册的曝光View必须已经加载到上下文中");
            }
            attachActivityName = view.getContext().getClass().getSimpleName() + view.getContext().hashCode();
        }

        /**
         * A repeated true keeps the original start time, and false resets it to -1.
         */
        void setShow(boolean show) {
            if (show) {
                if (startTime == -1L) {
                    startTime = System.currentTimeMillis();
                }
            } else {
                startTime = -1L;
            }
            isShow = show;
        }

        @Override
        public String toString() {
            return "AdViews{" +
                    "adView=" + adView +
                    ", attachActivityName='" + attachActivityName + '\'' +
                    ", exposureInfo='" + mExposureInfo + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", isShow=" + isShow +
                    ", viewIdentity=" + viewIdentity +
                    '}';
        }
    }

    //Dialog曝光监测
    static class ExposureDialog {
        /**
         * Same role as the view reference in ExposureViews, but for a dialog.
         */
        public SoftReference<Dialog> adDialog;
        private String attachActivityName;
        private ExposureData mExposureInfo;
        private long startTime = -1L;
        private boolean isShow = false;
        public String viewIdentity = "";

        /**
         * Same checks as the ExposureViews constructor; the attach key comes from the dialog's
         * context.
         */
        ExposureDialog(Dialog dialog, String viewIdentity, ExposureData exposureInfo) {
            this.adDialog = new SoftReference<>(Preconditions.checkNotNull(dialog, "目标控件不能为空"));
            this.mExposureInfo = Preconditions.checkNotNull(exposureInfo, "监测属性不能为空");
            this.viewIdentity = Preconditions.checkNotNull(viewIdentity, "监测控件唯一性不能为空");
            if (dialog.getContext() == null) {
                throw new IllegalStateException("注册的曝光View必须已经加载到上下文中");
            }
            attachActivityName = dialog.getContext().getClass().getSimpleName() + dialog.getContext().hashCode();
        }

        void setShow(boolean show) {
            if (show) {
                if (startTime == -1L) {
                    startTime = System.currentTimeMillis();
                }
            } else {
                startTime = -1L;
            }
            isShow = show;
        }

        @Override
        public String toString() {
            return "AdDialogs{" +
                    "adDialog=" + adDialog +
                    ", attachActivityName='" + attachActivityName + '\'' +
                    ", exposureInfo='" + mExposureInfo + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", isShow=" + isShow +
                    ", viewIdentity=" + viewIdentity +
                    '}';
        }
    }
}
