/*
 * Holds one shared helper for third-party setup. It stores push and analytics keys, chooses forced
 * or normal update handling from the installed version name, and tracks time elapsed since a
 * stored timestamp. The instance is created lazily with the first Context passed in and takes its
 * settings store from AppConfig.instance. Notification and push listeners are only stored and
 * returned; nothing here calls them.
 */
package com.minofen.appbasemodule.thirdparty.all;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.minofen.appbasemodule.appcore.AppConfig;
import com.minofen.appbasemodule.utils.StringUtils;
import com.minofen.appbasemodule.utils.Utils;
import com.minofen.appbasemodule.utils.ZALog;

import java.util.Map;

/**
 * 定义第三方方类
 *
 */
public class ThirdPartInit {
    protected static final String tag = "ThirdPartInit";
    static ThirdPartInit instance = null;
    private Context context;
    AppConfig appConfig;
    boolean isPushInited;
    String appChannel;
    String umengApiKey;
    private String[] stringArrays;
    private String push_apikey;
    private String key = "time_key";
    private long currentTime;

    private long reduce_time;
    private PushMessageListener pushMessageListener;


    /**
     * Created on the constructing thread, which therefore needs a Looper.
     */
    Handler mHandler = new Handler();
    private NotifycatiOnClickListener notifyClickListener;

    public void setNotifyClickListener(NotifycatiOnClickListener notifyClickListener) {
        this.notifyClickListener = notifyClickListener;
    }

    public NotifycatiOnClickListener getNotifyClickListener() {
        return notifyClickListener;
    }


    String curr_version_name = "";


    private ThirdPartInit(Context context) {
        this.context = context;
        isPushInited = false;
        // Read once at construction; this store backs the timestamp kept under key.
        appConfig = AppConfig.instance;
    }

    public static ThirdPartInit instance(Context context) {
        // Only the first call's Context is kept, and later contexts are ignored.
        if (instance == null) {
            instance = new ThirdPartInit(context);
        }
        return instance;
    }

    public void setUmentConfig(String umentApiKey, String appChannel) {
        this.umengApiKey = umentApiKey;
        this.appChannel = appChannel;
    }


    public void InitThirdPart(String pushapikey) {
        push_apikey = pushapikey;
        // An empty key falls back to the manifest meta-data entry named api_key.
        if (Utils.isEmpty(pushapikey)) {
            push_apikey = Utils.getMetaValue(context, "api_key");
        }

        initUmengOnLine();
    }

    public void InitThirdPart() {
        String apikey = Utils.getMetaValue(context, "api_key");
        InitThirdPart(apikey);
    }

    /***
     * 初始化友盟反馈
     */
    public void initUmengFeedBack(Class<?> clz) {

    }

    /***
     * 在线参数
     */
    public void initUmengOnLine() {
    }

    /***
     * 初始化友盟更新
     * 判断当前版本是否为强制更新版本，如果是，强制更新，如果不是，则普通更新
     */
    public void initUmengUpdate() {
        // 未配置更新模式时直接普通更新
        if (TextUtils.isEmpty(update_mode)) {
            initUmengNormalUpdate();
            return;
        }
        // Splits the configured modes into version names, and each one is compared exactly with
        // the installed versionName below.
        stringArrays = StringUtils.toStringArray(update_mode);
        // 判断当前的版本号是否为强制更新的版本号，如果是则强制更新，如果不是，则普通更新。
        try {
            // If the lookup fails, the stack trace is printed and curr_version_name keeps its
            // previous value.
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            curr_version_name = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isForceUpdateVersion = false;

        // For example, a list holding 2.1.0 forces the update when 2.1.0 is installed and falls
        // back to normal for 2.1.1.
        for (int i = 0; i < stringArrays.length; i++) {
            if (stringArrays[i].equals(curr_version_name)) {
                isForceUpdateVersion = true;
                break;
            }
        }

        if (isForceUpdateVersion) {
            initUmengForcusUpdate();
        } else {
            initUmengNormalUpdate();
        }
    }

    /**
     * 更新模式
     */
    private String update_mode;

    /**
     * 初始化友盟强制更新
     */
    public void initUmengForcusUpdate() {

    }

    /***
     * 初始化友盟普通更新
     */
    public void initUmengNormalUpdate() {
        ZALog.d("zaapp", "initUmengNormalUpdate");
        currentTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(appConfig.getString(key))) {
            // The stored value must parse as a long; a stored 1000 with the current time at 61000
            // gives reduce_time 60000 ms.
            long lastime = Long.valueOf(appConfig.getString(key, "0"));
            reduce_time = currentTime - lastime;
        } else {
            // This method writes the timestamp only when it is absent, so later calls measure from
            // this first stored time.
            appConfig.putString(key, String.valueOf(currentTime));
        }



    }

    public void setDebugMode(boolean isDebug) {
        // Only logs the flag and changes no state.
        ZALog.d("set debug mode = " + isDebug);
    }

    /**
     * Stored by its setter for other code to fetch; not invoked here.
     */
    public interface NotifycatiOnClickListener {
        void onNotificationClicked(Context context, String title, String content, Map<String, String> extras);
    }

    public void setPushMessageListener(PushMessageListener pushMessageListener) {
        this.pushMessageListener = pushMessageListener;
    }

    public PushMessageListener getPushMessageListener() {
        return pushMessageListener;
    }

    public interface PushMessageListener {
        void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);
    }

}
