/*
 * Eager singleton that does the shared startup loading. init(context) sets up the data dictionary,
 * the app data cache and the app cache manager, keeps the application context, logs, and finally
 * runs the build configuration.
 */
package com.galravel.insurance.appbase;

import android.content.Context;

import com.minofen.appbasemodule.appcore.AppCacheMgr;
import com.minofen.appbasemodule.datadictionary.DataDicManager;
import com.minofen.appbasemodule.utils.ZALog;

/**
 * 管理一些通用数字字典加载
 */

public class AppManager {

    private static final String TAG = AppManager.class.getSimpleName();

    /**
     * Null until init runs.
     */
    Context applicationContext;

    private AppManager() {
    }

    /**
     * Each manager receives the context exactly as passed; only the stored field is narrowed to
     * the application context.
     */
    public void init(Context context) {
        //初始化通用
        DataDicManager.instance.init(context);
        AppDataCache.instance.init(context);
        AppCacheMgr.instance.initData(context);
        applicationContext = context.getApplicationContext();
        ZALog.e(TAG, "init: ");
        initAppConfigData();
    }

    private void initAppConfigData() {
        //应用做基础配置
        AppBuildConfig.init();
    }

    public final static AppManager instance = new AppManager();


    /**
     * Returns null if init has not been called yet.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }
}
