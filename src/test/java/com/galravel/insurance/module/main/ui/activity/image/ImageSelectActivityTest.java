/*
 * Checks ImageSelectActivity as a go-between. The gallery action resolves to it, and it starts an
 * ACTION_GET_CONTENT picker for a result. When that result comes back carrying a file URI, it
 * finishes with RESULT_OK and hands the file's path back under RETURN_DATA_FILE. The picker's
 * reply is faked with receiveResult on the recorded request.
 */
package com.galravel.insurance.module.main.ui.activity.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galravel.insurance.appbase.AppConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The gallery action opens the system picker; the picked picture's path comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {
    /**
     * Creates a real file for each test and deletes it afterwards; the picked URI points at this
     * file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pickedPictureComesBack() throws Exception {
        Intent open = new Intent(AppConstant.ACTION_IMAGE_GET_GALLERY);
        // Resolving with flags 0 confirms that the manifest routes the gallery action to this
        // activity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(ImageSelectActivity.class.getName(), target.activityInfo.name);

        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, open).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        File picture = tmp.newFile("pick.jpg");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picture.getPath(), shadowOf(activity).getResultIntent().getStringExtra(ImageSelectActivity.RETURN_DATA_FILE));
    }
}
