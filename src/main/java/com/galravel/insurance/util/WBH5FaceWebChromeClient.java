package com.galravel.insurance.util;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the screens that may show Tencent's H5 face check: the check's video file
 * chooser and its camera request (getUserMedia) are answered here; the screen's own client
 * (a subclass) handles every other page.
 */
public class WBH5FaceWebChromeClient extends WebChromeClient {

    /** Hosts of Tencent Cloud's H5 face check pages. */
    private static final String[] FACE_VERIFY_HOSTS = {"kyc.qcloud.com", "kyc1.qcloud.com", "miniprogram-kyc.tencentcloudapi.com"};

    private final WBH5FaceVerifySDKActivity activity;
    private PermissionRequest pendingRequest;

    public WBH5FaceWebChromeClient(WBH5FaceVerifySDKActivity activity) {
        this.activity = activity;
    }

    /** The app uses the H5 face check that films in the page itself (getUserMedia) when the WebView can. */
    public boolean isNewH5SDK() {
        return true;
    }

    /** Whether this file chooser belongs to the face check. */
    public boolean isTencentH5FaceVerify(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
        // Either the chooser's accept type or the host of the page's current URL marks the face
        // check. webView must not be null.
        return WBH5FaceVerifySDK.getInstance().isFaceVerifyChooser(fileChooserParams)
                || isFaceVerifyUrl(webView.getUrl());
    }

    /** Whether this camera request comes from the face check page. */
    public boolean isTencentH5FaceVerify(PermissionRequest request) {
        // Matched by the host of the request's origin. A request with no origin is not the face
        // check's.
        return request.getOrigin() != null && isFaceVerifyUrl(request.getOrigin().toString());
    }

    private boolean isFaceVerifyUrl(String url) {
        if (url == null) {
            return false;
        }
        // Exact host match only, so subdomains of these hosts do not count. A URL with no host
        // gives null, which matches nothing.
        String host = Uri.parse(url).getHost();
        for (String faceHost : FACE_VERIFY_HOSTS) {
            if (faceHost.equals(host)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The face check's video chooser is answered by recording. Every other chooser goes to
        // super, which a subclass may override.
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams)) {
            return true;
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /** Grants the face check the camera once the user has granted it to the app. */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (activity.hasCameraPermission()) {
            // Grants every resource the page asked for, not only the camera.
            request.grant(request.getResources());
        } else {
            // Only one request is kept; one arriving before the user answers replaces it.
            pendingRequest = request;
            activity.requestCameraPermission();
        }
    }

    /** The user answered the camera permission the face check asked for. */
    void onCameraPermissionResult(boolean granted) {
        // An answer with nothing pending is ignored.
        if (pendingRequest == null) {
            return;
        }
        if (granted) {
            pendingRequest.grant(pendingRequest.getResources());
        } else {
            pendingRequest.deny();
        }
        // Cleared so each request is granted or denied once.
        pendingRequest = null;
    }
}
