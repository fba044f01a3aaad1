/*
 * Runs an APK download as a bound service. A client binds, gets the instance through
 * DownloadBinder and calls downApk, which posts an ongoing notification and hands the URL to the
 * shared DownloadManager. Listener events update that same notification, are forwarded to the
 * client's DownloadCallback, and on success launch the system installer for the saved file.
 * Success, failure and an empty URL each end with stopSelf. A null mNotificationManager makes
 * progress updates skip the notification.
 */
package com.galravel.insurance.module.main.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.galravel.insurance.R;
import com.galravel.insurance.module.download.DownloadManager;
import com.galravel.insurance.module.download.OnDownloadListener;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class DownloadService extends Service {
    /**
     * Every post, update and cancel uses this one id, so each call replaces the single download
     * notification rather than adding another.
     */
    private final static int NOTIFY_ID = 10;
    /**
     * Used both as the channel id and as its user-visible name.
     */
    private final static String CHANNEL = "update";

    /**
     * Replaced on each downApk call; the listener reads this field rather than its parameter, so a
     * later call also redirects events from an earlier download.
     */
    private DownloadCallback callback;
    private NotificationManager mNotificationManager;

    /**
     * Built in setNotification and reused, so progress updates only change the title, text and
     * bar; it is null until a download starts, which complete checks.
     */
    private NotificationCompat.Builder mBuilder;

    private DownloadBinder binder = new DownloadBinder();

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        mNotificationManager.cancelAll();
        mNotificationManager = null;
        mBuilder = null;
    }


    /**
     * Fetches the manager lazily and makes sure the channel exists on Android 8.0 and later, where
     * a notification without a channel is not shown. It then posts the initial ongoing
     * notification.
     */
    private void setNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL);
        mBuilder.setContentTitle("开始下载")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setOngoing(true)
                .setAutoCancel(true)//点击后通知消失
                .setWhen(System.currentTimeMillis())
                ;
        mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
    }

    private void complete(String msg) {
        // With an empty URL this runs before any notification was built, so only stopSelf happens.
        if (mBuilder != null) {
            mBuilder.setContentTitle("新版本").setContentText(msg);
            Notification notification = mBuilder.build();
            // Assigning rather than OR-ing replaces every flag, including the ongoing one set by
            // setOngoing, so this final notice can be swiped away.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(NOTIFY_ID, notification);
        }
        stopSelf();
    }

    /**
     * Local binder: a client in the same process casts the IBinder to this type to call the
     * service directly.
     */
    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * 下载新版本
     * @param url         下载地址
     * @param downloadCallback 自定义回调接口
     */
    public void downApk(String url, final DownloadCallback downloadCallback) {
        // Stored before the URL check, though the empty-URL path calls none of its methods.
        this.callback = downloadCallback;
        if (TextUtils.isEmpty(url)) {
            complete("下载路径错误");
            return;
        }
        setNotification();
        DownloadManager.getInstance().downloadApk(url, new OnDownloadListener() {

            @Override
            public void onDownloadSuccess(String filePath) {
                // The manager is null after onDestroy or unbindService, and the download may still
                // finish after either.
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(NOTIFY_ID);
                }
                // The callback runs before the installer starts, so the client can dismiss its
                // progress UI first.
                if (callback != null) {
                    callback.onComplete(new File(filePath));
                }
                //安装apk
                installApk(filePath);
                stopSelf();
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                if (callback != null) {
                    callback.onProgress(progress);
                }
                // The callback still receives progress after the manager is cleared; only the
                // notification update is skipped.
                if (mNotificationManager == null) {
                    return;
                }
                // For progress 42 this shows "42%" and fills the bar to 42 of 100.
                mBuilder.setContentTitle("正在下载...")
                        .setContentText(String.format(Locale.CHINESE, "%d%%", progress))
                        .setProgress(100, progress, false)
                        .setWhen(System.currentTimeMillis());
                Notification notification = mBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(NOTIFY_ID, notification);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(NOTIFY_ID);
                }
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
                stopSelf();
            }
        });
    }

    /**
     * Returns silently if the file is gone. Otherwise it opens the installer in a new task, which
     * a Service context needs in order to start an activity, and grants read permission on the
     * content URI.
     */
    private void installApk(String localPath) {
        File apkfile = new File(localPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = getFileProviderUri(Uri.fromFile(apkfile));

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * On Android 7.0 and later a file: URI is swapped for a FileProvider content URI with the
     * authority package name plus ".fileprovider" (package a.b gives a.b.fileprovider). Earlier
     * versions, other schemes, or a URI that fails to parse return the input unchanged.
     */
    private Uri getFileProviderUri(Uri uri) {
        if (uri.toString().startsWith("file:")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider",
                            new File(new URI(uri.toString())));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return uri;
    }

    /**
     * Implemented by the binding client. onComplete receives the downloaded file, and onFail
     * receives the exception message, which may be null.
     */
    public interface DownloadCallback {
        void onProgress(int progress);
        void onComplete(File file);
        void onFail(String msg);
    }


    @Override
    public void onDestroy() {
        // Clearing the manager makes any late progress event skip the notification.
        mNotificationManager = null;
        super.onDestroy();
    }
}
