/*
 * Downloads a URL into the app's cache directory on a background thread and reports progress and
 * the outcome to a listener. startDownload records each URL in an in-memory map, so a repeat call
 * for a URL already in flight only swaps the listener instead of starting a second thread. A new
 * thread runs download, which clears any existing file, streams the response body to disk and
 * posts a success or failure Message to a main-looper Handler. That handler removes the URL from
 * the map and calls the listener's completion callback. getInstance must run first, because it
 * sets the directory used for every target path.
 */
package com.minofen.appbasemodule.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minofen.appbasemodule.appcore.AppCacheMgr;
import com.minofen.appbasemodule.appcore.AppEnv;
import com.minofen.appbasemodule.utils.ZALog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DownloadManager {

    /**
     * Message what-codes for the handler: success is 1000 and failure is 1001.
     */
    public static final int MESSAGE_GET_VIDEO = 1000;
    public static final int MESSAGE_GET_VIDEO_FAIL = MESSAGE_GET_VIDEO + 1;
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static DownloadManager instance = null;
    /**
     * Reassigned from AppEnv on every getInstance call and empty until the first one.
     */
    private static String apkDir = "";
    /**
     * Bound to the main looper, so completion callbacks run on the main thread while the download
     * itself runs on a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {

            // Every message posted to this handler carries its DownloadItem in obj.
            final DownloadItem item = (DownloadItem) message.obj;
            String fileName;
            long fileSize;
            switch (message.what) {
                case MESSAGE_GET_VIDEO:
                    // When the message comes from the branch that finds a leftover file, no
                    // "filesize" entry is put, so getLong yields 0.
                    fileName = message.getData().getString("filename");
                    fileSize = message.getData().getLong("filesize");

                    // Removing the URL here is the only removal, and it is what lets a later
                    // startDownload for the same URL start a fresh download.
                    if (mMemoryCache.containsKey(item.url))
                        mMemoryCache.remove(item.url);
                    // fileSize is boxed to a Long and passed through the Object parameter.
                    item.listener.onDownloadCompleted(item.url, true, fileName, fileSize);
                    break;
                case MESSAGE_GET_VIDEO_FAIL:
                    if (mMemoryCache.containsKey(item.url))
                        mMemoryCache.remove(item.url);
                    // Failure always reports an empty name and a null size.
                    item.listener.onDownloadCompleted(item.url, false, "", null);
                    break;

                default:
                    break;
            }
        }
    };
    private Map<DownloadItem, DataDownLoadListener> callbackQueue = new HashMap<DownloadItem, DataDownLoadListener>();
    /**
     * Maps each URL to its in-flight item. startDownload adds to it on the caller's thread, and
     * the handler removes from it on the main thread.
     */
    private Map<String, DownloadItem> mMemoryCache = new HashMap<String, DownloadItem>();
    private DownloadManager() {

    }

    /**
     * The context argument is not read. Only the cache directory is refreshed before the shared
     * instance is returned.
     */
    public static DownloadManager getInstance(Context context) {
        apkDir = AppEnv.instance.getApkCacheDir();
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * @param netUrl  视频的网络地址
     * @param size    视频的大小，用于校验视频是否完整下载完毕，以防网络波动，视频下载一半
     * @param listner 视频下载情况的回调接口
     * @return 1 该视频已在下载中，2 已开始下载
     */
    public int startDownload(final String netUrl, final long size, DataDownLoadListener listner) {

        // A URL still in the map is treated as already downloading, so no second thread starts.
        if (!mMemoryCache.containsKey(netUrl)) {
            DownloadItem item = new DownloadItem();
            item.url = netUrl;
            item.listener = listner;
            // size is stored unchanged. download compares it against the existing file's length in
            // whole megabytes.
            item.size = size;
            mMemoryCache.put(netUrl, item);

            new Thread(new DownRunnable(item)).start();
            return 2;
        } else {
            DownloadItem item = mMemoryCache.get(netUrl);
            // The worker reads item.listener for each progress call, so replacing it moves the
            // remaining progress and the completion callbacks to the newest caller.
            item.listener = listner;
            ZALog.d("Download is downloading");
            return 1;
        }
    }

    /**
     * Runs on the thread started by startDownload and always ends by posting exactly one message,
     * except when an exception escapes before the first try block.
     */
    private void download(final DownloadItem item) {
        HttpURLConnection urlConnection = null;
        HttpsURLConnection httpsURLConnection = null;
        BufferedOutputStream out = null;
        OutputStream outputStream = null;
        InputStream in = null;
        String pr = "";
        pr = item.url.substring(item.url.lastIndexOf("/"), item.url.length());
        String fileName = apkDir + pr;
        File apkDirFile = new File(apkDir);
        if (apkDirFile.exists()) {
            ZALog.d("Download FilePath1 dir" + fileName);
        } else {
            apkDirFile.mkdirs();
            ZALog.d("Download FilePath1 dir not exit");
        }
        File file = new File(fileName);

        ZALog.d("Download FilePath2" + fileName);

        // Integer division truncates to megabytes: 5,500,000 bytes gives 5, so with item.size 6
        // the test 5 < 5 fails and the file survives this step.
        long havesize = file.length() / (1024 * 1024);
        if (havesize < item.size - 1) {
            file.delete();
            ZALog.d("Download broken file" + fileName + "old size = " + havesize + "now size = " + item.size);

        }
        // Any file still present is deleted here, so a download normally starts from an empty
        // file.
        if (file.exists()) {
            file.delete();
        }
        // The else branch is reached only if the delete left the file in place. It then reports
        // success with the existing file's name and no size.
        if (!file.exists()) {
            ZALog.d("Download file not exit");
            try {
                // createNewFile returns false when the file could not be created. This is reported
                // as a failure before any network access.
                if (!file.createNewFile()) {
                    ZALog.d("Download file create fail");
                    Message msg = new Message();
                    msg.what = MESSAGE_GET_VIDEO_FAIL;
                    msg.obj = item;
                    mHandler.sendMessage(msg);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MESSAGE_GET_VIDEO_FAIL;
                msg.obj = item;
                mHandler.sendMessage(msg);
                return;
            }
            try {
                URL url = new URL(item.url);
                int fileLength = 0;
                // The scheme check is a case-sensitive prefix test. Any other URL is cast to
                // HttpURLConnection, and if that cast fails, the generic catch reports the
                // failure.
                if (item.url.startsWith("https")) {
                    TrustManager[] tm = {new MyX509TrustManager()};
                    // The context uses default key managers, a fresh SecureRandom, and
                    // MyX509TrustManager to judge the server chain.
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, tm, new SecureRandom());
                    // 从上述SSLContext对象中得到SSLSocketFactory对象
                    SSLSocketFactory ssf = sslContext.getSocketFactory();
                    httpsURLConnection = (HttpsURLConnection) url.openConnection();
                    httpsURLConnection.setConnectTimeout(30 * 1000);
                    httpsURLConnection.setReadTimeout(30 * 1000);
                    httpsURLConnection.setRequestMethod("GET");
                    // Requesting identity encoding keeps the byte count read equal to the
                    // Content-Length used for progress.
                    httpsURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    in = httpsURLConnection.getInputStream();
                    outputStream = new FileOutputStream(file);
                    httpsURLConnection.setSSLSocketFactory(ssf);
                    // getContentLength returns -1 when the server sends no length.
                    fileLength = httpsURLConnection.getContentLength();
                } else {

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(30 * 1000);
                    urlConnection.setReadTimeout(30 * 1000);
                    in = urlConnection.getInputStream();
                    outputStream = new FileOutputStream(file);
                    fileLength = urlConnection.getContentLength();
                }
                out = new BufferedOutputStream(outputStream);
                int imagesize = 0;
                int len = 0;
                int curProgress = 0;
                int oldProgess = 0;
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    imagesize += len;
                    // The percentage is bytes so far over the content length. For example, 512,000
                    // of 2,048,000 gives 25. An unknown length of -1 makes the value negative.
                    curProgress = (int) ((float) imagesize / (float) fileLength * 100);
                    // The listener is called only when the integer percent changes, and it is
                    // called on this worker thread rather than the main thread.
                    if (curProgress != oldProgess) {
                        item.listener.notifyProgress(curProgress);
                    }
                    oldProgess = curProgress;
                }
                out.flush();
                // The finished file is passed to AppCacheMgr only after flushing, so it sees the
                // fully written length.
                AppCacheMgr.instance.appendCacheFileSize(file);
                Message msg = new Message();
                msg.what = MESSAGE_GET_VIDEO;
                Bundle data = new Bundle();
                data.putString("filename", fileName);
                // The reported size is the number of bytes actually read, not item.size.
                data.putLong("filesize", (imagesize));
                msg.obj = item;
                msg.setData(data);
                mHandler.sendMessage(msg);

            } catch (IOException e) {
                e.printStackTrace();
                ZALog.d("Download file Fail" + e.toString());
                // deleteOnExit only schedules removal at VM exit. Until then the partial file
                // stays on disk, and the next download of the same URL deletes it first.
                file.deleteOnExit();
                Message msg = new Message();
                msg.what = MESSAGE_GET_VIDEO_FAIL;
                msg.obj = item;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MESSAGE_GET_VIDEO_FAIL;
                msg.obj = item;
                mHandler.sendMessage(msg);

            } finally {
                // Connections are disconnected and streams closed whether the transfer succeeded
                // or failed.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ZALog.d("Download file exit");
            Message msg = new Message();
            msg.what = MESSAGE_GET_VIDEO;
            Bundle data = new Bundle();
            data.putString("filename", fileName);
            msg.obj = item;
            msg.setData(data);
            mHandler.sendMessage(msg);

        }
    }

    /**
     * Sizes here are compared in kilobytes with a 10 KB tolerance. A 4,090,000-byte file is 3994
     * KB, and with videoSize 4005 the test 3994 < 3995 holds, so the file is deleted and false is
     * returned.
     */
    public boolean isFileExist(final String url, long videoSize) {
        boolean isStatus = false;
        File file = new File(getFileName(url));
        if (file.exists()) {
            isStatus = true;
            long havesize = file.length() / 1024;
            ZALog.d("isFil eExist now size= " + videoSize + "++++have size" + havesize);
            if (havesize < videoSize - 10) {
                file.delete();
                isStatus = false;
            }
        }
        return isStatus;
    }

    /**
     * Derives the path the same way download does, so isFileExist checks the same file that a
     * download writes.
     */
    private String getFileName(final String url) {
        String pr = "";
        pr = url.substring(url.lastIndexOf("/"), url.length());
        String fileName = apkDir + pr;
        return fileName;
    }

    /**
     * Wraps one item so download runs on whichever thread executes run.
     */
    class DownRunnable implements Runnable {
        private DownloadItem downloadItem;

        public DownRunnable(DownloadItem item) {
            this.downloadItem = item;
        }

        /**
         * This constructor goes through the three-argument DownloadItem constructor, which stores
         * the size divided by 1024.
         */
        public DownRunnable(String netUrl, long size, DataDownLoadListener listner) {
            downloadItem = new DownloadItem(netUrl, size, listner);
        }

        @Override
        public void run() {
            download(this.downloadItem);
        }
    }

    /**
     * The fields are shared between the caller's thread, the worker thread and the main thread,
     * and startDownload may replace listener while a download is running.
     */
    class DownloadItem {
        public String url;
        public DataDownLoadListener listener;
        public long size;
        /**
         * size keeps its default of 0, and the caller fills in the fields.
         */
        public DownloadItem() {
            url = "";
            listener = null;
        }

        public DownloadItem(String netUrl, long videoSize, DataDownLoadListener listner) {
            url = netUrl;
            listener = listner;
            // Integer division, so 3,072 becomes 3 and 1,023 becomes 0.
            this.size = videoSize / 1024;
        }
    }

    class MyX509TrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        /**
         * Rejects a null or empty chain and any authType other than "ECDHE_RSA". It then lets each
         * platform default trust manager check the chain, and their CertificateException
         * propagates. Finally it compares chain[0] with the certificate in the asset https01.cer.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            /*获取CA证书，判断合法性
                chain          服务器的证书链，chain[0]是用户证书，chain[length-1]是根证书
                authType        加密算法
            */
            if (chain == null) {
                throw new CertificateException("checkServerTrusted: X509Certificate array is null");
            }
            if (!(chain.length > 0)) {
                throw new CertificateException("checkServerTrusted: X509Certificate is empty");
            }
            // The match is exact and case-sensitive, so other key exchanges such as "ECDHE_ECDSA"
            // fail here.
            if (!(null != authType && authType.equals("ECDHE_RSA"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not ECDHE_RSA");
            }

            //检查证书链是否可信
            //信任管理库,是受信任的证书列表,手机系统
            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                // Passing a null KeyStore makes the factory use the system's default trusted CA
                // store.
                trustManagerFactory.init((KeyStore) null);
                //默认数字证书管理库，用来校验（checkServerTrusted）服务器的TrustManagers。该数组对于客户端一边来说基本都是包含所有的受信任的证书
                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
            //将手机上存储的证书信息取出
            String clientPublicKeyStr = "";
            String clientSubjectStr = "";
            String clientIssuserStr = "";
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // If the asset cannot be opened, the IOException is printed and the three strings
                // stay empty, so every comparison below logs a mismatch.
                InputStream caInput = AppEnv.instance.getApplicationContext().getAssets().open("https01.cer");
                X509Certificate client = (X509Certificate) cf.generateCertificate(caInput);
                // The encoded key is rendered as unsigned hex, and the server key uses the same
                // conversion, so equal keys give equal strings.
                clientPublicKeyStr = new BigInteger(1, client.getPublicKey().getEncoded()).toString(16);
                clientSubjectStr = client.getSubjectDN().getName();
                clientIssuserStr = client.getIssuerDN().getName();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //获取服务器00证书
            X509Certificate x509Certificate = chain[0];

            //以下比对不一致时只记录日志，不抛出异常
            //检查服务器证书的公钥
            PublicKey publicKey = x509Certificate.getPublicKey();
            String serverPublicKeyStr = new BigInteger(1, publicKey.getEncoded()).toString(16);
            if (!clientPublicKeyStr.equals(serverPublicKeyStr)) {
                ZALog.d("TAG", "server's PublicKey is not equals to client's PublicKey");
            }

            //服务器证书的主题
            String serverSubjectStr = x509Certificate.getSubjectDN().getName();
            if (!clientSubjectStr.equals(serverSubjectStr)) {
                ZALog.d("TAG", "server's subject is not equals to client's subject");
            }

            //服务器颁发者
            //信任的颁发者
            String serverIssuserStr = x509Certificate.getIssuerDN().getName();
            if (!clientIssuserStr.equals(serverIssuserStr)) {
                ZALog.d("TAG", "server's issuser is not equals to client's issuser");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * notifyProgress is called on the download thread, while onDownloadCompleted is called on the
     * main thread.
     */
    public interface DataDownLoadListener {
        void notifyProgress(int progress);
        /**
         * On success, saveName is the target path and the last argument carries a Long byte count,
         * or 0 for a leftover file. On failure they are "" and null.
         */
        void onDownloadCompleted(String downloadUrl, boolean succeeded, String saveName, Object bitmap);
    }
}
