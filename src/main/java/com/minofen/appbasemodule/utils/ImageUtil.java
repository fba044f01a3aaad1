/*
 * Writes a Bitmap as a full-quality JPEG into a given folder, creating the folder if it is
 * missing, and names the file by System.nanoTime(). Only after the stream is closed is the path
 * passed to MediaStore and to a media-scanner broadcast. A write failure returns before either of
 * them.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class ImageUtil {

    /**
     * 把图片以 JPEG 存到 dirPath 目录，插入系统相册并通知媒体库扫描
     */
    public static void saveImageToGallery(Context context, Bitmap bmp, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // If the folder can't be created, opening the stream below throws
            // FileNotFoundException, an IOException, and the method returns early.
            dir.mkdirs();
        }
        String fileName = System.nanoTime() + ".jpg"; // 同一毫秒内保存的多张图片不会互相覆盖
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {
            // Inserts the saved file into the media store with fileName as its title. A
            // FileNotFoundException here is only logged, and the scan broadcast still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
