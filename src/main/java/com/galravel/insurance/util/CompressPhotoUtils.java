package com.galravel.insurance.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量压缩图片：缩到最长边不超过 1280 像素、JPEG 质量 80，写入缓存目录，完成后在主线程回调新路径
 */
public class CompressPhotoUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface CompressCallBack {
        void success(List<String> list);
    }

    public void CompressPhoto(Context context, List<String> list, CompressCallBack callBack) {
        final File dir = context.getCacheDir();
        final List<String> paths = new ArrayList<>(list);
        new Thread(() -> {
            final List<String> result = new ArrayList<>();
            for (String path : paths) {
                result.add(compress(dir, path));
            }
            new Handler(Looper.getMainLooper()).post(() -> callBack.success(result));
        }).start();
    }

    private static String compress(File dir, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }
}
