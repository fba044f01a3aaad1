/*
 * Drives the gallery path of ZXingScanActivity without the picker's UI. Clicking the gallery icon
 * must start ImagePicker's ImageGridActivity, and the test answers with one ImageItem whose path
 * is a PNG in a temporary folder. A QR code made by CodeCreator must finish the screen with
 * RESULT_OK and the decoded text in the "result" extra. A plain white picture must show a toast
 * and leave the screen open.
 */
package com.galravel.insurance.widget.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galravel.insurance.R;
import com.galravel.insurance.start.AppDriver;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minofen.appbasemodule.utils.CodeCreator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A QR picture picked from the gallery decodes to its text, which goes back to the caller; a plain picture does not. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ZXingScanActivityTest {
    /**
     * JUnit deletes the folder and its files after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * PNG is lossless and the quality argument is ignored for it, so the decoder sees exactly the
     * pixels that were drawn.
     */
    private File png(Bitmap bitmap) throws Exception {
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Checks that the click started the picker, then hands its result back as if one picture had
     * been chosen.
     */
    private static void pick(ZXingScanActivity activity, File picture) {
        activity.findViewById(R.id.iv_scan_galary).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), next.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // receiveResult answers the request the activity started, so onActivityResult gets the
        // request code the activity itself used.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void qrPictureDecodesToItsText() throws Exception {
        String text = "https://127.0.0.1/product/1001";
        ZXingScanActivity activity = Robolectric.buildActivity(ZXingScanActivity.class).setup().get();
        pick(activity, png(CodeCreator.createQRCode(text, 300, 300, null)));
        // The decoded text only becomes visible once the activity finishes, so the test polls for
        // up to 5 s rather than asserting right away.
        assertTrue(new AppDriver().waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void pictureWithoutCodeIsRejected() throws Exception {
        // A 200 by 200 all-white bitmap has no finder patterns, so no code can be found in it.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ZXingScanActivity activity = Robolectric.buildActivity(ZXingScanActivity.class).setup().get();
        pick(activity, png(blank));
        // The waitFor result is not asserted; if no toast ever appears, the next assertion fails
        // and shows what was there instead.
        new AppDriver().waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("无法识别当前图片", ShadowToast.getTextOfLatestToast());
        // A rejected picture leaves the scanner open so the user can try again.
        assertFalse(activity.isFinishing());
    }
}
