package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 通过 Fresco 图片管道取得网络（或本地 uri）图片的 Bitmap，结果在主线程回调
 */
public class FrescoUtil {

    public interface GetBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    public static void getBitmapByUrl(String url, Context context, final GetBitmapListener listener) {
        if (Utils.isEmpty(url)) {
            if (listener != null) listener.onFail();
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener == null) return;
                if (bitmap == null) {
                    listener.onFail();
                    return;
                }
                // 管道中的 Bitmap 在回调结束后会被回收，交给调用方的是一份拷贝
                Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                listener.onSuccess(bitmap.copy(config, false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) listener.onFail();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
