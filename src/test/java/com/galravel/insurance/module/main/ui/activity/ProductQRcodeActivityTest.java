/*
 * Drives the product share path end to end. It starts the StubServer backend, initialises the
 * application, clears any saved profile and signs in. It then shows WXShareDialog over a bare
 * activity with a product link and a title, and clicks the dialog's QR code entry. The QR screen
 * that opens must render a code whose decoded text, read back from the image's bitmap with ZXing,
 * starts with the backend's /s/ path.
 */
package com.galravel.insurance.module.main.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galravel.insurance.R;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.start.AppDriver;
import com.galravel.insurance.widget.dialog.WXShareDialog;
import com.galravel.stubserver.StubServer;
import com.minofen.appbasemodule.webview.LocalShareData;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The share dialog's QR code entry opens the QR screen, whose code carries the short link the backend made. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ProductQRcodeActivityTest {

    @After
    public void tearDown() {
        // Stops the backend after each test, even a failed one, so the next test can start its
        // own.
        StubServer.stop();
    }

    @Test
    public void qrCodeCarriesTheShortLink() throws Exception {
        AppDriver app = new AppDriver().startBackend();
        ((AppBaseApplication) AppDriver.app()).init();
        // Clearing the stored profile first leaves signIn as the only source of the session.
        UserProfile.clearUserProfile();
        app.signIn("13800000001", "abc12345");

        // A plain Activity is enough to host the dialog.
        Activity product = Robolectric.buildActivity(Activity.class).setup().get();
        LocalShareData data = new LocalShareData();
        data.link = app.backendUrl + "/h5/product/1001";
        data.title = "安心医疗险";
        WXShareDialog dialog = new WXShareDialog(product, data);
        dialog.show();
        AppDriver.click(dialog.findViewById(R.id.share_QRCode));

        // Waits up to 5000 ms for the next started activity; if any other screen opens, the cast
        // fails.
        ProductQRcodeActivity qr = (ProductQRcodeActivity) app.next(5000);
        ImageView code = qr.findViewById(R.id.iv_qrCode);
        // The code image appears only after the short link is made, which is why this wait is the
        // longer 10000 ms.
        assertTrue(app.waitFor(() -> code.getDrawable() != null, 10000));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // getPixels fills one ARGB int per pixel, row by row with stride w, so a 300x300 bitmap
        // gives 90000 entries, the layout that RGBLuminanceSource reads.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = new MultiFormatReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The decoded text is passed as the assertion message, so a failed prefix check shows the
        // link that was actually found.
        assertTrue(text, text.startsWith(app.backendUrl + "/s/"));
    }
}
