/*
 * Round trip of EncodingHandler.createQRCode. The 300-pixel bitmap's pixels go into ZXing's
 * RGBLuminanceSource, are binarised with HybridBinarizer and decoded by QRCodeReader, which must
 * give back the exact content, non-ASCII characters included. Empty content gives null instead of
 * a bitmap.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generated QR code decodes back to its content (UTF-8 text included); empty content gives no image. */
@RunWith(RobolectricTestRunner.class)
public class EncodingHandlerTest {
    @Test
    public void qrCodeDecodesBackToContent() throws Exception {
        String content = "https://127.0.0.1/share?name=保险";
        Bitmap bmp = EncodingHandler.createQRCode(content, 300);
        assertEquals(300, bmp.getWidth());
        // getPixels fills the array row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)));
        // Getting back the Chinese part unchanged shows the encoder stored the text in an encoding
        // the reader recovers.
        assertEquals(content, new QRCodeReader().decode(binary).getText());
        assertNull(EncodingHandler.createQRCode("", 300));
    }
}
