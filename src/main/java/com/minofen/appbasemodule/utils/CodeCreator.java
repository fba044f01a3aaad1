/*
 * Builds a QR code through EncodingHandler and, when a logo is given, draws it centred over the
 * code at one fifth of the code's size.
 */
package com.minofen.appbasemodule.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.minofen.appbasemodule.thirdparty.qrcode.encoding.EncodingHandler;

/**
 * 生成二维码，可在中间叠加 logo
 */
public class CodeCreator {

    /**
     * @param logo 可为 null；不为 null 时缩放到二维码宽高的 1/5 画在中间（此时用最高纠错级别）
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Bitmap qr = EncodingHandler.createQRCode(content, width, height,
                logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        if (qr == null || logo == null) {
            return qr;
        }
        Canvas canvas = new Canvas(qr);
        // For a 500x500 code, the logo becomes 100x100 at left 200, top 200.
        int logoW = qr.getWidth() / 5;
        int logoH = qr.getHeight() / 5;
        int left = (qr.getWidth() - logoW) / 2;
        int top = (qr.getHeight() - logoH) / 2;
        // A null source rect scales the whole logo into the target rect.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        return qr;
    }
}
