/*
 * Base for share channels: it holds the context, the content and a fixed channel id, and leaves
 * install checks, sharing and the icon and name to subclasses. The ShareListener callbacks each
 * receive the channel id, so one listener can serve several channels.
 */
package com.minofen.appbasemodule.thirdparty.share;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享渠道的基类：保存分享内容与渠道 id，通过 ShareListener 报告分享过程
 */
public abstract class BaseSharer {
    /** 分享缩略图的最大边长（像素） */
    private static final int THUMB_SIZE = 150;

    public interface ShareListener {
        void onPrepare(int shareTypeId);

        void onSuccess(int shareTypeId);

        void onError(int shareTypeId);

        void onCancel(int shareTypeId);
    }

    protected Context mContext;
    protected ShareContent mShareContent;
    protected ShareListener mShareListener;
    /**
     * Fixed at construction and passed back through every listener callback.
     */
    private final int mShareTypeId;

    public BaseSharer(Context context, ShareContent shareContent, int shareTypeId) {
        mContext = context;
        mShareContent = shareContent;
        mShareTypeId = shareTypeId;
    }

    public int getShareTypeId() {
        return mShareTypeId;
    }

    protected abstract void init();

    public abstract boolean isAppInstalled();

    public abstract void share();

    public abstract int getIconResId();

    public abstract int getNameResId();

    /** 把图片缩到最长边不超过 150 像素并压成 JPEG 字节，作为分享缩略图 */
    protected byte[] processThumbBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap thumb = bitmap;
        // Only shrinks the image; a bitmap that already fits is compressed at its own size.
        if (w > THUMB_SIZE || h > THUMB_SIZE) {
            // The smaller ratio keeps the aspect ratio. For example, 600x300 gives min(0.25, 0.5)
            // = 0.25, which yields 150x75.
            float scale = Math.min((float) THUMB_SIZE / w, (float) THUMB_SIZE / h);
            // Each side is kept at least 1, since a very thin image such as 3000x4 would otherwise
            // round its height to 0.
            thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 85.
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
