package com.minofen.appbasemodule.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例
 */
public class GsonUtil {
    /**
     * Gson instances are thread-safe, so this one can be shared across threads.
     */
    public static Gson gson = new Gson();
}
