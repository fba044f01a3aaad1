/*
 * Downloads an image from a URL on a background thread, writes it as a JPEG into the DCIM/Camera
 * folder of external storage and asks the media scanner to index it. donwloadImg stores the
 * context and URL in static fields, shows a modal progress dialog and starts the worker. The
 * worker sets a result message and posts to the handler, which dismisses the dialog and shows that
 * message as a toast. All state lives in shared static fields, and a static flag rejects new
 * requests while one is running.
 */
package com.galravel.insurance.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * 下载并保存图片
 */
public class DonwloadSaveImg {

    private static final String TAG = "PictureActivity";
    /**
     * Set by each donwloadImg call and used later by the handler for the toast and by saveFile for
     * the media-scan broadcast.
     */
    private static Context context;
    /**
     * Bitmap of the last decoded download; it stays set between calls.
     */
    private static Bitmap mBitmap;
    private static String filePath;
    /**
     * Result text that the worker fills in before posting; the handler toasts whatever is set at
     * that moment.
     */
    private static String mSaveMessage = "失败";
    private static ProgressDialog mSaveDialog = null;
    /**
     * True from the start of donwloadImg until the worker has posted its result; it is set on the
     * calling thread and cleared on the worker thread.
     */
    private static boolean isDownloading = false;

    /**
     * The no-argument Handler binds to the looper of the thread that first initialises this class,
     * so handleMessage runs there; it expects mSaveDialog and context to have been set by
     * donwloadImg.
     */
    private static Handler messageHandler = new Handler() {  //提示处理
        @Override
        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    private static Runnable saveFileRunnable = new Runnable() {  //保存文件线程
        @Override
        public void run() {
            try {
                // When filePath is empty, no download happens and the mBitmap left from an earlier
                // call is passed to saveFile.
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    // 打开连接
                    InputStream is = url.openStream();// 得到网络返回的输入流
                    // 解析返回的输入流Stream 到   Bitmap类型
                    mBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
                // BitmapFactory.decodeStream returns null for data it cannot decode; the exception
                // that then arises in saveFile is caught below and reported as failure.
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // The result is posted before the flag is cleared, so a new request can start only
            // after this result has been queued.
            messageHandler.sendMessage(messageHandler.obtainMessage());
            isDownloading = false;
        }
    };

    /**
     * 下载图片文件
     */
    public static void donwloadImg(final Context contexts, final String filePaths) {
        Log.d(TAG, "donwloadImg() called with: contexts = [" + contexts + "], filePaths = [" + filePaths + "]");
        // A call made while a download is running is ignored, with no dialog or toast.
        if (isDownloading) {
            Log.d(TAG, "donwloadImg: isDownloading return");
            return;
        }
        isDownloading = true;
        context = contexts;
        filePath = filePaths;
        // ProgressDialog.show runs on the calling thread, so callers use a thread with a looper,
        // normally the main thread.
        mSaveDialog = ProgressDialog.show(contexts, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();
    }

    /**
     * Writes the bitmap at JPEG quality 80 to a random UUID-named file under DCIM/Camera, then
     * broadcasts a media-scan intent for it. If the storage root does not exist, it returns
     * without writing and without an exception. mkdir creates only the last folder level, so DCIM
     * must already exist for the file to open.
     */
    public static void saveFile(Bitmap mbitmap) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        String fileName = UUID.randomUUID().toString() + ".jpg";


        String path1 = Environment.getExternalStorageDirectory().getPath();
        Log.i(TAG, "path1:" + path1);
        File tfile = new File(path1);
        if (!tfile.exists()) {
            Log.i(TAG, "path1 is not exists...");
            return;
        }

        String path2 = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        Log.i(TAG, "path2:" + path2);
        tfile = new File(path2);
        if (!tfile.exists()) {
            Log.i(TAG, "path2 is not exists...");
            boolean ret = tfile.mkdir();
            Log.i(TAG, "mkdir:" + ret);
        }

        String path3 = path2 + fileName;
        Log.i(TAG, "path3:" + path3);
        tfile = new File(path3);

        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        (mbitmap).compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // A scan-file broadcast with a file Uri asks the media scanner to add the new image so it
        // appears in the gallery.
        Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
