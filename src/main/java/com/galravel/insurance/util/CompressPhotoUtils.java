/*
 * Runs getZooOcrImg over a list of paths on a new background thread for each call, then posts the
 * resulting paths, in input order, to the main thread.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量压缩图片（ImageUtil.getZooOcrImg：最长边缩到不超过 1280 像素，写入缓存目录），完成后在主线程回调新路径
 */
public class CompressPhotoUtils {

    public interface CompressCallBack {
        void success(List<String> list);
    }

    public void CompressPhoto(Context context, List<String> list, CompressCallBack callBack) {
        // Copying the list keeps later changes by the caller out of the running batch.
        final List<String> paths = new ArrayList<>(list);
        new Thread(() -> {
            final List<String> result = new ArrayList<>();
            for (String path : paths) {
                result.add(ImageUtil.instance().getZooOcrImg(path));
            }
            new Handler(Looper.getMainLooper()).post(() -> callBack.success(result));
        }).start();
    }
}
