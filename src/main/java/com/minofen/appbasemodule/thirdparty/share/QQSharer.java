/*
 * Common base for the QQ sharers. share checks that the QQ app is installed and that the content
 * is non-null, notifies the listener with onPrepare, then hands off to the subclass's doShare.
 * init picks a cache directory and creates a share subfolder in it: the external cache when the SD
 * card is available, otherwise the internal cache. getThumbTempPath stores thumbnails in that
 * folder under an MD5 key of the URL. One QQListener turns SDK completion, error and cancel into
 * toasts and the matching share-listener callbacks.
 */
package com.minofen.appbasemodule.thirdparty.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.minofen.appbasemodule.R;
import com.minofen.appbasemodule.securety.HashUtil;
import com.minofen.appbasemodule.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class QQSharer extends BaseSharer {
    private static final String QQ_PKG_NAME = "com.tencent.mobileqq";

    protected Activity mActivity;
    protected Tencent mTencent;
    protected IUiListener mQQListener;
    private String mThumbCachePath;

    public QQSharer(Context context, ShareContent shareData, int shareTypeId, Activity activity, Tencent tencent) {
        super(context, shareData, shareTypeId);
        mActivity = activity;
        mTencent = tencent;
        mQQListener = new QQListener();
        // getThumbTempPath builds its file paths from the directory this sets up.
        init();
    }

    @Override
    protected void init() {
        // Falls back to the internal cache when the SD card is unavailable or getExternalCacheDir
        // returns null.
        if (Utils.isSDCardAvailable() && mContext.getExternalCacheDir() != null) {
            mThumbCachePath = mContext.getExternalCacheDir().getAbsolutePath();
        } else {
            mThumbCachePath = mContext.getCacheDir().getAbsolutePath();
        }
        // The trailing separator lets getThumbTempPath append the file name directly.
        mThumbCachePath += File.separator + "share" + File.separator;
        File dir = new File(mThumbCachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public boolean isAppInstalled() {
        return Utils.isApkInstalled(mContext, QQ_PKG_NAME);
    }

    @Override
    public void share() {
        // The install check comes first, so a missing app reports onError without onPrepare and
        // before the null-content check.
        if (!isAppInstalled()) {
            Toast.makeText(mContext, R.string.no_qq_share, Toast.LENGTH_SHORT).show();
            if (mShareListener != null) {
                mShareListener.onError(getShareTypeId());
            }
            return;
        }
        // Null content throws rather than reporting through the listener.
        if (mShareContent == null) {
            throw new NullPointerException("LocalShareData could not be null");
        }
        if (mShareListener != null) {
            mShareListener.onPrepare(getShareTypeId());
        }
        doShare();
    }

    protected String getThumbTempPath(String thumbUrl, byte[] thumbArray) {
        String path = thumbUrl.split("[?#]")[0];
        int pos = path.lastIndexOf(".");
        String tail = pos >= 0 && path.substring(pos).matches("\\.\\w+") ? path.substring(pos) : "";
        String key = hashKeyForDisk(thumbUrl);
        String savePath = mThumbCachePath + key + tail;
        File file = new File(savePath);
        // An existing file for the same URL is reused without rewriting, so thumbArray is then
        // ignored.
        if (file.exists()) {
            return savePath;
        } else {
            try {
                file.createNewFile();
                FileOutputStream outStream = new FileOutputStream(file);
                outStream.write(thumbArray);
                outStream.close();
                return savePath;
            } catch (IOException e) {
                e.printStackTrace();
                // Callers receive null when creating or writing the file fails.
                return null;
            }
        }
    }

    private String hashKeyForDisk(String key) {
        return HashUtil.GetHashCode(key, HashUtil.HashType.MD5.toString());
    }

    protected abstract void doShare();

    private class QQListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
            if (mShareListener != null) {
                mShareListener.onSuccess(getShareTypeId());
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(mContext, R.string.share_failed, Toast.LENGTH_SHORT).show();
            if (mShareListener != null) {
                mShareListener.onError(getShareTypeId());
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, R.string.share_canceled, Toast.LENGTH_SHORT).show();
            if (mShareListener != null) {
                mShareListener.onCancel(getShareTypeId());
            }
        }
    }

}
