/*
 * Shares images, web links and files to WeChat through its open SDK. A single instance, built on
 * the application context, registers the app id once and keeps the IWXAPI. Each share method
 * builds a WXMediaMessage and attaches a JPEG thumbnail kept under 64 KB where it can. It then
 * passes the message to send, which wraps it in a request for the chosen scene and returns whether
 * the SDK accepted it.
 */
package com.galravel.insurance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微信分享：图片、网页链接、文件，scene 为 SendMessageToWX.Req.WXSceneSession(0) / WXSceneTimeline(1)
 */
public class WXShareUtil {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final int THUMB_SIZE = 150;
    // 微信缩略图上限 64K
    private static final int THUMB_MAX_BYTES = 64 * 1024;

    private static WXShareUtil instance;
    private final Context context;
    private final IWXAPI api;

    private WXShareUtil(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
    }

    /**
     * getApplicationContext keeps the singleton from holding an Activity; the context of the first
     * call is the one kept, and later contexts are ignored.
     */
    public static synchronized WXShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WXShareUtil(context.getApplicationContext());
        }
        return instance;
    }

    public boolean sharePic(Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        return send("img", msg, scene);
    }

    public boolean shareUrl(String url, String title, String productId, Bitmap thumb, String desc, int scene) {
        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        // The transaction prefix is "webpage" plus the product id when one is given, e.g.
        // "webpage123" followed by the timestamp from send.
        return send("webpage" + (productId == null ? "" : productId), msg, scene);
    }

    public boolean shareFileToWechat(Activity activity, File file, int iconRes, String title) {
        // Android 7.0 以上通过 FileProvider 授权微信读取文件
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // Without this read grant WeChat could not open the content URI it is handed.
        activity.grantUriPermission(WECHAT_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = uri.toString();
        WXMediaMessage msg = new WXMediaMessage(fileObject);
        msg.title = title;
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), iconRes);
        if (icon != null) {
            msg.thumbData = thumbData(icon);
        }
        // Files always go to the chat scene; only pictures and links take a scene argument.
        return send("file", msg, SendMessageToWX.Req.WXSceneSession);
    }

    private boolean send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type tag followed by the current time in milliseconds, e.g. "img"
        // plus the millis, so requests made at different times get different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        return api.sendReq(req);
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // The thumbnail is forced to 150x150, so images that are not square are stretched.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 90;
        byte[] data;
        // Compresses at quality 90, 80, and so on down to 10 until the bytes fit 64 KB; if quality
        // 10 is still too big, that last result is returned anyway.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > THUMB_MAX_BYTES && quality > 0);
        return data;
    }
}
