/*
 * Splits comma-separated text into trimmed items. Null or blank input gives an empty array.
 */
package com.minofen.appbasemodule.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 把以逗号分隔的字符串拆成数组（去掉每项两端空白），空串返回空数组
     */
    public static String[] toStringArray(String str) {
        if (str == null || str.trim().length() == 0) {
            return new String[0];
        }
        // "a, ,b" gives three items, the middle one empty after trimming. Trailing empty items, as
        // in "a,b,,", are dropped by split.
        String[] items = str.split(",");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim();
        }
        return items;
    }
}
