/*
 * Two-level cache keyed by user and key: a HashMap in memory sits in front of one serialized file
 * per entry under the app's files directory. Each file is named by the MD5 of "user#key". Reads
 * check memory first and copy a file hit into memory, while writes always update memory but reach
 * disk only for Serializable values. Every public method is synchronized on the shared instance,
 * so memory and files change together.
 */
package com.galravel.insurance.appbase;

import android.content.Context;

import com.minofen.appbasemodule.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 按用户 + key 保存的应用数据缓存，数据序列化到应用私有目录，重启后仍可读取
 */
public class AppDataCache {

    private static final String CACHE_DIR = "app_data_cache";

    public static final AppDataCache instance = new AppDataCache();

    private final Map<String, Object> memoryCache = new HashMap<>();
    private File cacheDir;

    /**
     * Package-private, so code outside this package goes through the shared instance.
     */
    AppDataCache() {
    }

    public synchronized void init(Context context) {
        cacheDir = new File(context.getApplicationContext().getFilesDir(), CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Returns null when nothing is cached, when no directory is available, or when the file cannot
     * be deserialized; a failed read leaves the file in place.
     */
    public synchronized Object getCacheData(String user, String key) {
        String cacheKey = cacheKey(user, key);
        if (memoryCache.containsKey(cacheKey)) {
            return memoryCache.get(cacheKey);
        }
        File file = cacheFile(cacheKey);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object data = in.readObject();
            memoryCache.put(cacheKey, data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void saveCacheData(String user, String key, Object data) {
        // Saving null is the same as clearing, so memory never holds a null value and a
        // containsKey hit in getCacheData always means real data.
        if (data == null) {
            clearCacheData(user, key);
            return;
        }
        String cacheKey = cacheKey(user, key);
        memoryCache.put(cacheKey, data);
        File file = cacheFile(cacheKey);
        if (file == null || !(data instanceof Serializable)) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write deletes the possibly partial file; the value stays in memory, but
            // only for this process.
            file.delete();
        }
    }

    public synchronized void clearCacheData(String user, String key) {
        String cacheKey = cacheKey(user, key);
        memoryCache.remove(cacheKey);
        File file = cacheFile(cacheKey);
        if (file != null) {
            file.delete();
        }
    }

    private static String cacheKey(String user, String key) {
        // A null user becomes "". For example, user null with key "token" gives "#token", and user
        // "u1" gives "u1#token".
        return (user == null ? "" : user) + "#" + key;
    }

    /**
     * Returns null when no Context exists yet, in which case callers work from memory only.
     */
    private File cacheFile(String cacheKey) {
        // SplashActivity 在 init() 之前就会读缓存，此时用 Application 的 Context 初始化
        if (cacheDir == null && AppBaseApplication.getContext() != null) {
            init(AppBaseApplication.getContext());
        }
        if (cacheDir == null) {
            return null;
        }
        return new File(cacheDir, Utils.getMD5(cacheKey));
    }
}
