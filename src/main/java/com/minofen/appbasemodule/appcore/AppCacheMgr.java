/*
 * Keeps a running byte count of the app's cache on one shared instance. initData replaces the
 * total with a fresh count of the image and apk directories, and appendCacheFileSize adds to it as
 * files are written. All three methods are synchronized, so updates from different threads do not
 * interleave.
 */
package com.minofen.appbasemodule.appcore;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存统计：启动时统计图片缓存和安装包目录已占用的大小，之后每写入一个缓存文件就累加其大小
 */
public class AppCacheMgr {
    public static final AppCacheMgr instance = new AppCacheMgr();

    private long mCacheSize;

    private AppCacheMgr() {
    }

    public synchronized void initData(Context context) {
        // The directory paths need a context, so AppEnv is initialized before they are read.
        AppEnv.instance.init(context);
        mCacheSize = dirSize(new File(AppEnv.instance.getImagesDiskCacheDir()))
                + dirSize(new File(AppEnv.instance.getApkCacheDir()));
    }

    /** 新写入的缓存文件，不存在或不是文件时不计 */
    public synchronized void appendCacheFileSize(File file) {
        if (file != null && file.isFile()) {
            mCacheSize += file.length();
        }
    }

    /** 当前缓存占用的字节数 */
    public synchronized long getCacheSize() {
        return mCacheSize;
    }

    /**
     * Walks subdirectories recursively; listFiles returns null for a missing path or a
     * non-directory, and that counts as 0.
     */
    private static long dirSize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? dirSize(f) : f.length();
        }
        return size;
    }
}
