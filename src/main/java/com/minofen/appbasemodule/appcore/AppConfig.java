/*
 * Keeps typed key-value settings in one private SharedPreferences file named DATA_NAME, reached
 * through the eagerly created singleton. Every put ignores null or empty keys, lowercases the key
 * and commits synchronously. Every get lowercases the key and checks contains first, returning a
 * typed default when the entry is absent. Because of the lowercasing, "UserId" and "userid"
 * address the same entry.
 */
package com.minofen.appbasemodule.appcore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * app 配置存储，基于 SharedPreferences，key 统一转为小写保存
 */
public class AppConfig {
    private static final String DATA_NAME = "zaappdata";
    /**
     * Built when the class is first loaded, so AppEnv.instance must already return a usable
     * application context at that moment; otherwise setContext fails with a NullPointerException
     * and the class cannot initialise.
     */
    public static final AppConfig instance = new AppConfig();
    SharedPreferences sharedPreferences;
    Context mContext;

    public static final String KEY_INTERNAL_CACHE_DIR = "internal_cache_dir";
    public static final String KEY_EXTERNAL_CACHE_DIR = "external_cache_dir";

    private AppConfig() {
        setContext(AppEnv.instance.getApplicationContext());
    }

    private void setContext(Context c) {
        // Runs only on the first call, so the context and preferences handle are fixed once for
        // the singleton's lifetime.
        if (null == mContext) {
            mContext = c.getApplicationContext();
            sharedPreferences = getSharedPreferences();
        }

    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
    }


    public void putString(String key, String value) {
        // A null or empty key is silently dropped and nothing is written.
        if (key == null || "".equals(key)) {
            return;
        }
        try {
            // commit writes synchronously and its boolean success result is discarded; any
            // exception is only printed, never rethrown.
            sharedPreferences.edit().putString(key.toLowerCase(), value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putBoolean(String key, Boolean value) {
        if (key == null || "".equals(key)) {
            return;
        }
        try {
            // Unboxing happens inside the try, so a null Boolean value raises a
            // NullPointerException that is caught and printed, and no entry is written.
            sharedPreferences.edit().putBoolean(key.toLowerCase(), value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putFloat(String key, Float value) {
        if (key == null || "".equals(key)) {
            return;
        }
        try {
            sharedPreferences.edit().putFloat(key.toLowerCase(), value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putInt(String key, Integer value) {
        if (key == null || "".equals(key)) {
            return;
        }
        try {
            sharedPreferences.edit().putInt(key.toLowerCase(), value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putLong(String key, Long value) {
        if (key == null || "".equals(key)) {
            return;
        }
        try {
            sharedPreferences.edit().putLong(key.toLowerCase(), value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean containKey(String key) {
        return sharedPreferences.contains(key == null ? null : key.toLowerCase());
    }

    public String getString(String key) {
        // The key must be non-null here, because toLowerCase is called without the null check used
        // by the put methods and containKey.
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getString(key.toLowerCase(), "");
        return "";
    }

    public String getString(String key, String defValue) {
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getString(key.toLowerCase(), defValue);
        return defValue;
    }

    public Boolean getBoolean(String key) {
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getBoolean(key.toLowerCase(), false);
        return false;
    }

    public Boolean getBoolean(String key, boolean defValue) {
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getBoolean(key.toLowerCase(), defValue);
        return defValue;
    }

    public Float getFloat(String key) {
        // Absent numeric keys yield -1; for example, getInt("Count") with no stored "count"
        // returns -1, so use containKey to distinguish a stored -1 from a missing entry.
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getFloat(key.toLowerCase(), -1);
        return -1f;
    }

    public Float getFloat(String key, Float defValue) {
        // When the key exists the Float default is unboxed for the platform call, so a null
        // defValue works only while the key is absent.
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getFloat(key.toLowerCase(), defValue);
        return defValue;
    }

    public Integer getInt(String key) {
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getInt(key.toLowerCase(), -1);
        return -1;
    }

    public Integer getInt(String key, Integer defValue) {
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getInt(key.toLowerCase(), defValue);
        return defValue;
    }

    public Long getLong(String key) {
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getLong(key.toLowerCase(), -1);
        return -1l;
    }

    public Long getLong(String key, Long defValue) {
        if (sharedPreferences.contains(key.toLowerCase()))
            return sharedPreferences.getLong(key.toLowerCase(), defValue);
        return defValue;
    }

    public void remove(String key) {
        // Commits synchronously; a null key is passed through unchanged rather than lowercased.
        sharedPreferences.edit().remove(key == null ? null : key.toLowerCase()).commit();
    }

}
