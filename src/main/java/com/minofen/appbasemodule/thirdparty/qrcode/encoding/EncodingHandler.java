/*
 * Turns a string into a black-and-white QR code Bitmap with ZXing, using UTF-8, a one-module
 * margin and a chosen error-correction level.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 用 ZXing 生成二维码图片
 */
public class EncodingHandler {
    /**
     * Opaque ARGB black and white.
     */
    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xffffffff;

    /**
     * 生成 size x size 的黑白二维码，内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCode(String content, int size) {
        // Uses level M when the caller gives no level.
        return createQRCode(content, size, size, ErrorCorrectionLevel.M);
    }

    /**
     * 生成 width x height 的黑白二维码，内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCode(String content, int width, int height, ErrorCorrectionLevel level) {
        // Empty content or a non-positive size returns null before any encoding.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // Quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The matrix can come out larger than requested when the size is too small for the
            // code, so its real width and height are read back below.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are stored row by row, and offset marks the start of row y.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Stride w matches the row layout of pixels.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
