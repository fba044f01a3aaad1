/*
 * Holds the app's Context on one shared instance and builds the cache directory paths from it. The
 * path getters read the stored context, so init has to run before any of them.
 */
package com.minofen.appbasemodule.appcore;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用运行环境：Application Context 与各缓存目录。
 * 启动时由 init(Context) 设置（AppCacheMgr.initData 也会设置）。
 */
public class AppEnv {
    public static final AppEnv instance = new AppEnv();

    private static final String IMAGES_DIR = "images";
    private static final String APK_DIR = "apk";

    private Context mContext;

    private AppEnv() {
    }

    public void init(Context context) {
        // The first non-null context wins; later calls change nothing.
        if (mContext == null && context != null) {
            // Keeps the application context rather than the caller's, so it outlives any single
            // activity.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /** 外部存储根目录，未挂载时为 null */
    public File getExternalStorageDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /** 应用缓存根目录：外部缓存目录可用时用它，否则用内部缓存目录 */
    public String getExternalCacheDirectoryPath() {
        File dir = null;
        // External cache is tried only while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = mContext.getExternalCacheDir();
        }
        // getExternalCacheDir can still return null, so the internal cache directory is the
        // fallback.
        if (dir == null) {
            dir = mContext.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** 图片磁盘缓存目录 */
    public String getImagesDiskCacheDir() {
        // Builds the path only; the directory is not created here.
        return getExternalCacheDirectoryPath() + File.separator + IMAGES_DIR;
    }

    /** 下载的安装包目录 */
    public String getApkCacheDir() {
        return getExternalCacheDirectoryPath() + File.separator + APK_DIR;
    }
}
