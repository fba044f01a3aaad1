/*
 * Shares the content to Qzone through Tencent's shareToQzone. Like the QQ chat sharer, it waits
 * for the thumbnail bitmap, caches it through the inherited getThumbTempPath, and only then calls
 * the SDK with the inherited listener. A failed download shows a toast and reports onError.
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

import java.util.ArrayList;

public class QQZoneSharer extends QQSharer {

    public QQZoneSharer(Context context, ShareContent shareData, int shareTypeId, Activity activity, Tencent tencent) {
        super(context, shareData, shareTypeId, activity, tencent);
    }

    @Override
    protected void doShare() {
        final Bundle params = new Bundle();
        params.putString("title", mShareContent.title);
        params.putString("summary", mShareContent.desc);
        params.putString("targetUrl", mShareContent.webUrl);
        // imageUrl first holds the remote URL as a String; on success the same key is replaced by
        // a list holding the local cached path, since a Bundle key keeps only its last value.
        params.putString("imageUrl", mShareContent.thumbUrl);
        // If loading fails, shareToQzone is never called, so this String form of imageUrl is never
        // sent.
        FrescoUtil.getBitmapByUrl(mShareContent.thumbUrl, mContext, new FrescoUtil.GetBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                byte[] thumbArray = processThumbBitmap(bitmap);
                String path = getThumbTempPath(mShareContent.thumbUrl, thumbArray);
                ArrayList<String> imageUrls = new ArrayList<>();
                // The list always has exactly one entry, which is null when caching the thumbnail
                // failed.
                imageUrls.add(path);
                params.putStringArrayList("imageUrl", imageUrls);
                mTencent.shareToQzone(mActivity, params, mQQListener);
            }

            @Override
            public void onFail() {
                Toast.makeText(mContext, R.string.share_image_download_faild, Toast.LENGTH_SHORT).show();
                if (mShareListener != null) {
                    mShareListener.onError(getShareTypeId());
                }
            }
        });
    }

    @Override
    public int getIconResId() {
        return R.drawable.share_qzone_selector;
    }

    @Override
    public int getNameResId() {
        return R.string.QQ_Space;
    }
}
