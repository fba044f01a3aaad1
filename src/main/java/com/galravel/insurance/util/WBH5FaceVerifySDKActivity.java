package com.galravel.insurance.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of the web screens that may show Tencent's H5 face check: asks the user for the camera
 * when the check needs it and tells the screen's {@link WBH5FaceWebChromeClient} the answer.
 */
public class WBH5FaceVerifySDKActivity extends AppCompatActivity {

    /** Request code of the camera permission asked for the face check. */
    public static final int PERMISSION_QUEST_FACE_VERIFY = 12;

    /**
     * Set by the screen once it has built its chrome client. While unset, the permission answer is
     * not passed on.
     */
    private WBH5FaceWebChromeClient webChromeClient;

    public void setWBH5FaceWebChromeClient(WBH5FaceWebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_QUEST_FACE_VERIFY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_QUEST_FACE_VERIFY && webChromeClient != null) {
            // Only the camera is asked for, so grantResults[0] is its answer. An empty array, from
            // an interrupted request, counts as denied.
            webChromeClient.onCameraPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
