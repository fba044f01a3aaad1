/*
 * Static file helpers; getMimeType maps a file's extension to a MIME type.
 */
package com.minofen.appbasemodule.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 按扩展名取文件的 MIME 类型，未知时返回通配类型
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            // Lowercased because the extension map is keyed by lowercase extensions; Locale.US
            // avoids locale-specific case rules.
            String ext = name.substring(dot + 1).toLowerCase(Locale.US);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
