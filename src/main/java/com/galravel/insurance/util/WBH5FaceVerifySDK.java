package com.galravel.insurance.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Tencent Cloud's H5 face check (慧眼) as the app takes part in it: the check page asks for a
 * selfie video through a file chooser whose accept type is {@link #ACCEPT_TYPE_FACE_VIDEO}; the app
 * records it with the front camera and hands the video back to the page.
 */
public class WBH5FaceVerifySDK {

    /** The accept type the face-check page puts on its video input. */
    public static final String ACCEPT_TYPE_FACE_VIDEO = "video/webank";
    /** Request code of the video recording started for the face check. */
    public static final int VIDEO_REQUEST = 0x11;

    private static WBH5FaceVerifySDK instance;

    /**
     * Held from the chooser until the recording's result. It is cleared once answered, so the
     * page's callback is called at most once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    private WBH5FaceVerifySDK() {
    }

    /** Whether this file chooser is the face-check page asking for its video. */
    public boolean isFaceVerifyChooser(WebChromeClient.FileChooserParams fileChooserParams) {
        // Only the first accept type is checked. Null params or an empty list count as not the
        // face check.
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        return acceptTypes != null && acceptTypes.length > 0 && ACCEPT_TYPE_FACE_VIDEO.equals(acceptTypes[0]);
    }

    /**
     * Starts recording the face-check video when the file chooser is the face check's.
     *
     * @return true when the chooser was the face check's and the recording was started
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (!isFaceVerifyChooser(fileChooserParams)) {
            return false;
        }
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Three extras that each ask for the front camera; a camera app acts on the ones it knows.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        // The activity's onActivityResult must pass this result to receiveH5FaceVerifyResult.
        // Until then the page gets no file.
        activity.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }

    /**
     * Hands the recorded video to the face-check page.
     *
     * @return true when the result was the face check's recording
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left for the activity to handle.
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        if (filePathCallback != null) {
            // A cancelled recording, or one with no Uri, is passed as null, which tells the page
            // no file was chosen. The callback must still be called, or the WebView will not open
            // another chooser.
            Uri video = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(video == null ? null : new Uri[]{video});
            filePathCallback = null;
        }
        return true;
    }
}
