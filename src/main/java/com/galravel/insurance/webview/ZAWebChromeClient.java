/*
 * WebChromeClient that forwards WebView events to optional collaborators. Page progress goes to
 * the view itself when it is a ZAWebView. Fullscreen video show and hide go to an IVideoDelegate,
 * geolocation prompts go to an IGeolocationPermissionDelegate, and file picking goes to an
 * OnShowFileChooserListener. Each collaborator is a public field that can also be set through a
 * setter, and every call site null-checks it, so a missing one turns that feature into the default
 * or a no-op. The JS dialog and permission hooks add nothing beyond logging and the default
 * behavior.
 */
package com.galravel.insurance.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draterio.android.insurance.webview.IVideoDelegate;
import com.minofen.appbasemodule.utils.ZALog;
import android.content.pm.ActivityInfo;

public class ZAWebChromeClient extends WebChromeClient {
    private static final String TAG = "ZAWebChromeClient";
    Activity activity;
    public IVideoDelegate videoDelegate;
    public OnShowFileChooserListener onShowFileChooserListener;
    public IGeolocationPermissionDelegate geolocationPermissionDelegate;

    public ZAWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Progress arrives as 0 to 100; for a view of any other type it is only logged.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        Log.d("phoenix", "WebView -- onProgressChanged = " + progress);
        if (view instanceof ZAWebView) {
            ZAWebView v = (ZAWebView) view;
            v.updateLoadingProgress(progress);
        }
    }

    /**
     * Enables JavaScript on the opener view and removes the interface registered as
     * searchBoxJavaBridge_ from it, then lets the default decide. The default returns false, so no
     * new window is created.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        view.getSettings().setJavaScriptEnabled(true);
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }


    /**
     * This and the two dialog overrides below only defer to the default, so alerts, prompts and
     * confirms behave as if they were not overridden.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    /**
     * WebView全屏破窗的实现，才有了视频播放全屏。需要app自己实现几个
     * 回调：onShowCustomView(),onHideCustomView()。
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Calls the default first, then asks the delegate for landscape, because this overload
        // carries no orientation of its own.
        super.onShowCustomView(view, callback);
        if (videoDelegate != null)
            videoDelegate.onShowCustomView(view, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, callback);

    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // Unlike the overload above, this one skips the default and passes the page's requested
        // orientation through unchanged.
        if (videoDelegate != null)
            videoDelegate.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();

        if (videoDelegate != null)
            videoDelegate.onHideCustomView();
    }

    /**
     * Passing null turns off fullscreen handling, since every delegate call checks for null.
     */
    public void setVideoDelegate(IVideoDelegate videoDelegate) {
        this.videoDelegate = videoDelegate;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The default denies the request, so web permission requests such as camera or microphone
        // are refused; the log only notes that the call happened.
        super.onPermissionRequest(request);
        ZALog.i(TAG, "onPermissionRequest");
    }


    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
        ZALog.i(TAG, "onGeolocationPermissionsHidePrompt");

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The default is not called here. Without a delegate the callback is never invoked, and
        // this client leaves the origin's request unanswered.
        ZALog.i(TAG, "onGeolocationPermissionsShowPrompt\torigin = " + origin + "\tcallback = " + callback);
        if (geolocationPermissionDelegate != null) {
            geolocationPermissionDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (onShowFileChooserListener != null) {
            onShowFileChooserListener.onOpenFileChooser(uploadFile, acceptType, capture);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        Log.d("webview", "openFileChooser\tacceptType = " + acceptType);
        openFileChooser(valueCallback, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        Log.d("ZAWebChromeClient", "openFileChooser");
        openFileChooser(valueCallback, "*/*");
    }

    /**
     * With no listener the default runs and returns false. Otherwise the listener's return value
     * is reported, and returning true commits the listener to calling valueCallback later.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        Log.d("webview", "onShowFileChooser");
        if (onShowFileChooserListener == null)
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);

        return onShowFileChooserListener.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }

    public void setOnShowFileChooserListener(OnShowFileChooserListener onShowFileChooserListener) {
        this.onShowFileChooserListener = onShowFileChooserListener;
    }

    public void setGeolocationPermissionDelegate(IGeolocationPermissionDelegate geolocationPermissionDelegate) {
        this.geolocationPermissionDelegate = geolocationPermissionDelegate;
    }

    public interface IGeolocationPermissionDelegate {
        void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback);
    }

    /**
     * Covers both chooser paths: an array callback for onShowFileChooser and a single-Uri callback
     * for the openFileChooser overloads.
     */
    public interface OnShowFileChooserListener {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams);

        void onOpenFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
    }
}
