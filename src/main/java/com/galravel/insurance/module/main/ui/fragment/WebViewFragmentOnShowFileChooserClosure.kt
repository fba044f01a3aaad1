/*
 * Handles the permission result for a file request from a WebView page. On grant,
 * WBH5FaceVerifySDK gets the request first, and a true result ends the handling there. Otherwise
 * the callback and chooser parameters are stored on the fragment, and handleOpenFileChooser is
 * called. On denial, a toast is shown and the callback is completed with null.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import com.galravel.insurance.util.WBH5FaceVerifySDK
import com.minofen.appbasemodule.permissions.PermissionListener
import com.minofen.appbasemodule.utils.ZALog

class WebViewFragmentOnShowFileChooserClosure internal constructor(
    private val webView: WebView,
    private val valueCallback: ValueCallback<Array<Uri?>?>,
    private val fragment: WebViewFragment,
    private val fileChooserParams: WebChromeClient.FileChooserParams
) : PermissionListener {
    override fun permissionGranted() {
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, valueCallback, fragment.activity, fileChooserParams)) {
            return
        }
        ZALog.i(WebViewFragment.TAG, "onShowFileChooser")
        // These fields are assigned before handleOpenFileChooser, so they are already set when it
        // runs.
        fragment.uploadMessageAboveL = valueCallback
        fragment.fileChooserParams = fileChooserParams
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps only the first accept type, or null when the page gives none; capture becomes
            // "camera" only when capture is enabled.
            fragment.acceptType = if (fileChooserParams.getAcceptTypes().isEmpty()) null else fileChooserParams.getAcceptTypes()[0]
            fragment.capture = if (fileChooserParams.isCaptureEnabled) "camera" else null
        }
        fragment.handleOpenFileChooser()
    }

    override fun permissionDenied() {
        Toast.makeText(fragment.context, "请赋予相机权限!", Toast.LENGTH_SHORT).show()
        // Completing with null ends the pending chooser request with no files, so the page is not
        // left waiting for a result.
        valueCallback.onReceiveValue(null)
    }

}
