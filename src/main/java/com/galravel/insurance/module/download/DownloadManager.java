/*
 * Downloads a file over HTTP with one shared OkHttp client into a subfolder of external storage,
 * and reports the outcome on the main thread. getInstance creates the single instance lazily with
 * double-checked locking. The three public methods pick the subfolder and default suffix, then
 * hand off to download. download builds the request and the target path, then streams the body to
 * disk on OkHttp's background thread. It posts each whole-percent change, the final absolute path
 * or the exception through mainHandler.
 */
package com.galravel.insurance.module.download;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 类描述：文件下载（PDF、视频、安装包），下载到 SD 卡 fwd 目录，结果在主线程回调
 */
public class DownloadManager {

    private static final String DIR_ROOT = "fwd";
    /**
     * volatile ensures the unlocked first check never sees a partly built instance.
     */
    private static volatile DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so the posted listener callbacks run on the UI thread whatever
     * thread the download uses.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void downloadPdf(String url, OnDownloadListener listener) {
        // An empty subDir places PDFs directly in the fwd folder.
        download(url, "", ".pdf", listener);
    }

    public void downloadVideo(String url, OnDownloadListener listener) {
        download(url, "video", ".mp4", listener);
    }

    public void downloadApk(String url, OnDownloadListener listener) {
        download(url, "apk", ".apk", listener);
    }

    private void download(String url, String subDir, String defaultSuffix, final IDownloadListener listener) {
        final Request request;
        try {
            // An invalid URL makes the builder throw. That error is reported straight away on the
            // caller's thread, not through mainHandler.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            listener.onDownloadFailed(e);
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_ROOT + File.separator + subDir);
        // The file name comes from the URL, so two URLs ending in the same name share one path and
        // the later download overwrites the earlier file.
        final File target = new File(dir, fileName(url, defaultSuffix));
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response body on every path, including the
                // exceptions thrown below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    File parent = target.getParentFile();
                    // The folder is created on first use. If that fails, an IOException sends the
                    // call down the common failure path.
                    if (!parent.exists() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    // contentLength is -1 when the server sends no length. Progress is then never
                    // posted, and only success or failure arrives.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                // done is multiplied first in long arithmetic, so 4096 of 10000
                                // bytes gives 409600 / 10000 = 40.
                                final int progress = (int) (done * 100 / total);
                                // Posting only when the percent changes avoids one main-thread
                                // message for every 8 KB read.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    mainHandler.post(() -> listener.onProgress(progress));
                                }
                            }
                        }
                    }
                    final String path = target.getAbsolutePath();
                    // Success is posted after both streams are closed, so the file is complete
                    // when the listener reads the path.
                    mainHandler.post(() -> listener.onDownloadSuccess(path));
                } catch (Exception e) {
                    // Deletes any partial file, so a failed download does not leave a truncated
                    // copy at the target path.
                    target.delete();
                    failed(listener, e);
                }
            }
        });
    }

    private void failed(final IDownloadListener listener, final Exception e) {
        mainHandler.post(() -> listener.onDownloadFailed(e));
    }

    /** 取 URL 最后一段作为文件名（去掉参数），没有扩展名时补上默认扩展名 */
    private static String fileName(String url, String defaultSuffix) {
        // getLastPathSegment ignores the query string; for example, .../docs/a.pdf?x=1 gives
        // a.pdf.
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            name = name.substring(name.lastIndexOf('/') + 1);
        }
        // '.' or '..' would name the folder itself or its parent. Those names, and an empty one,
        // are replaced by the current time in milliseconds.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // No dot, or a dot only at index 0, counts as no extension. With the PDF suffix, 'report'
        // becomes 'report.pdf' and '.hidden' becomes '.hidden.pdf', while 'a.b' is kept.
        if (name.lastIndexOf('.') <= 0) {
            name += defaultSuffix;
        }
        return name;
    }
}
