/*
 * Robolectric tests of the face check's web hooks. The first test checks that the chrome client
 * takes over a file chooser only for the "video/webank" accept type and starts a video-capture
 * activity. It then checks that the result given to the WBH5FaceVerifySDK singleton comes back
 * through the chooser's callback. The second test checks that a camera request from the page
 * becomes an Android CAMERA permission request, and that the page gets video capture only after
 * the activity receives the granted result.
 */
package com.galravel.insurance.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Tencent's H5 face check gets its selfie video and the camera through the web screens' base. */
@RunWith(RobolectricTestRunner.class)
public class WBH5FaceVerifyTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own fully set-up
     * activity and a client bound to it. The client uses that activity to start the capture intent
     * and to ask for the permission.
     */
    private final WBH5FaceVerifySDKActivity activity =
            Robolectric.buildActivity(WBH5FaceVerifySDKActivity.class).setup().get();
    private final WBH5FaceWebChromeClient client = new WBH5FaceWebChromeClient(activity);

    @Test
    public void faceCheckVideoIsRecordedAndHandedToThePage() {
        WebView webView = new WebView(activity);
        // One-slot holder, because a lambda can only capture effectively final locals. It stays
        // null if the client never hands anything back.
        Uri[][] handedBack = new Uri[1][];

        // False means the client leaves this chooser to the WebView's default handling. The same
        // recording callback is passed, so a chooser the client wrongly claimed would show up in
        // handedBack.
        assertFalse("an ordinary image input is not the face check's",
                client.onShowFileChooser(webView, v -> handedBack[0] = v, chooser("image/*")));
        // True means the client now owns the callback and must call it later with the recorded
        // video.
        assertTrue(client.onShowFileChooser(webView, v -> handedBack[0] = v, chooser("video/webank")));

        // The request code is read from the shadow rather than written into the test, because the
        // SDK's result handler has to recognise the code the client actually used.
        ShadowActivity.IntentForResult recording = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recording.intent.getAction());
        Uri video = Uri.parse("content://media/external/video/media/7");
        // The result goes to the SDK singleton, not to the client. The callback given to
        // onShowFileChooser must therefore reach it through state they share, and true means the
        // SDK consumed the result.
        assertTrue(WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(
                recording.requestCode, Activity.RESULT_OK, new Intent().setData(video)));
        // The video arrives as a one-element array, the shape a ValueCallback<Uri[]> for a file
        // chooser expects.
        assertArrayEquals(new Uri[]{video}, handedBack[0]);
    }

    @Test
    public void faceCheckGetsTheCameraOnlyAfterTheUserGrantsIt() {
        // Registering the client lets the activity pass its permission answer on to the page's
        // pending request.
        activity.setWBH5FaceWebChromeClient(client);
        FakePermissionRequest request = new FakePermissionRequest();
        client.onPermissionRequest(request);

        // Null means neither grant nor deny has run; deny would have stored an empty array
        // instead.
        assertNull("nothing granted before the user answers", request.granted);
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Simulates the user allowing the camera, using the request code the activity asked with.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only video capture is granted, matching the single resource the fake request asked for.
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}, request.granted);
    }

    /**
     * Minimal chooser parameters in which only the accept type varies. createIntent returns null,
     * so a passing test shows the face-check path builds its own capture intent.
     */
    private static WebChromeClient.FileChooserParams chooser(String acceptType) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{acceptType}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /**
     * Records the resources passed to grant instead of talking to a real WebView. Deny stores an
     * empty array, so "refused" can be told apart from "not yet answered" (null).
     */
    private static class FakePermissionRequest extends PermissionRequest {
        String[] granted;

        @Override public Uri getOrigin() { return Uri.parse("https://kyc.qcloud.com/"); }
        @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { granted = resources; }
        @Override public void deny() { granted = new String[0]; }
    }
}
