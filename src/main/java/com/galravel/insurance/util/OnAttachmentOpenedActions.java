/*
 * Turns a local file plus a MIME type or bare extension into a view intent that another app can
 * open. The file is exposed as a content URI from the FileProvider whose authority is the package
 * name plus ".fileprovider". The receiving app is granted read access to it.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.galravel.insurance.appbase.AppBaseApplication;

import java.io.File;

/**
 * Builds an ACTION_VIEW intent for opening a downloaded attachment with a third-party app, through the app's FileProvider.
 */
public class OnAttachmentOpenedActions {

    public static Intent getAttachmentIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The read grant travels with the content URI, so the receiving app can read the file
        // without storage permission of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String type = mimeType;
        if (!TextUtils.isEmpty(type) && !type.contains("/")) {
            // a bare extension such as "pdf"
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase());
        }
        // Reached when no type was given or when MimeTypeMap does not know the extension and
        // returns null; the wildcard lets any viewer be offered.
        if (TextUtils.isEmpty(type)) {
            type = "*/*";
        }
        Context context = AppBaseApplication.getContext();
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths the provider is configured to share.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type);
        return intent;
    }
}
