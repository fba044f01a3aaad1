/*
 * Opens the system chooser to send one local file, exposing it through a FileProvider content URI
 * with temporary read permission.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.minofen.appbasemodule.utils.FileUtils;

import java.io.File;

/**
 * 通过系统分享面板分享本地文件
 */
public class ShareFileUtils {

    public static void shareFile(Context context, String filePath) {
        File file = new File(filePath);
        // The authority must match a provider declared as packageName + ".fileprovider" with the
        // file under its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(FileUtils.getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享文件");
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-Activity context requires NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
