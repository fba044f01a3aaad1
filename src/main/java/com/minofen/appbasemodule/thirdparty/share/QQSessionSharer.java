/*
 * Shares a title, summary, link and thumbnail to QQ through Tencent's shareToQQ. It first fills a
 * parameter Bundle, then loads the thumbnail bitmap asynchronously through FrescoUtil. It writes
 * that bitmap to the inherited share cache and only then calls the SDK with the inherited
 * listener. A failed download reports an error instead.
 */
package com.minofen.appbasemodule.thirdparty.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.minofen.appbasemodule.R;
import com.minofen.appbasemodule.utils.FrescoUtil;

public class QQSessionSharer extends QQSharer {

    public QQSessionSharer(Context context, ShareContent shareData, int shareTypeId, Activity activity,
                           Tencent tencent) {
        super(context, shareData, shareTypeId, activity, tencent);
    }

    @Override
    protected void doShare() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareContent.title);
        params.putString("summary", mShareContent.desc);
        params.putString("targetUrl", mShareContent.webUrl);
        // The Bundle is final so this callback can add the image path later; no share is attempted
        // until the bitmap result arrives.
        FrescoUtil.getBitmapByUrl(mShareContent.thumbUrl, mContext, new FrescoUtil.GetBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                byte[] thumbArray = processThumbBitmap(bitmap);
                String path = getThumbTempPath(mShareContent.thumbUrl, thumbArray);
                // Holds the cached file path, or null when writing the file failed.
                params.putString("imageLocalUrl", path);
                mTencent.shareToQQ(mActivity, params, mQQListener);
            }

            @Override
            public void onFail() {
                // When the download fails nothing is shared, and onError receives this sharer's
                // type id so the caller knows which channel failed.
                Toast.makeText(mContext, R.string.share_image_download_faild, Toast.LENGTH_SHORT).show();
                if (mShareListener != null) {
                    mShareListener.onError(getShareTypeId());
                }
            }
        });
    }

    @Override
    public int getIconResId() {
        return R.drawable.share_qqfriend_selector;
    }

    @Override
    public int getNameResId() {
        return R.string.QQ_Friend;
    }
}
