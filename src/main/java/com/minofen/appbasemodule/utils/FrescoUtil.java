/*
 * Fetches a URL's encoded image through Fresco's pipeline and decodes it into a Bitmap, then
 * reports success or failure to the listener. The subscriber runs on the UI thread through
 * UiThreadImmediateExecutorService, so both callbacks arrive there. A null listener is allowed;
 * the fetch still runs but reports nothing.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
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
        // An empty url fails at once without starting a fetch.
        if (Utils.isEmpty(url)) {
            if (listener != null) listener.onFail();
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        // 取编码后的数据自行解码：管道的解码器会给 BitmapFactory 传入复用的 inBitmap
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(request, context);
        // Callbacks are delivered on the main thread because of the executor passed below.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Intermediate results are skipped; only the final one is decoded.
                if (!dataSource.isFinished() || listener == null) return;
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                Bitmap bitmap = null;
                if (ref != null) {
                    try {
                        // Decodes from the pooled buffer into a new Bitmap that does not depend on
                        // the buffer.
                        bitmap = BitmapFactory.decodeStream(new PooledByteBufferInputStream(ref.get()));
                    } finally {
                        // Closing in finally returns the pooled buffer even if decoding throws.
                        CloseableReference.closeSafely(ref);
                    }
                }
                // A missing result or a stream that BitmapFactory cannot decode is reported as a
                // failure.
                if (bitmap == null) {
                    listener.onFail();
                } else {
                    listener.onSuccess(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // A failed fetch is reported through the same onFail callback.
                if (listener != null) listener.onFail();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
