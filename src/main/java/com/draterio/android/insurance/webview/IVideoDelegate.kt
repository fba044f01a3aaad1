/*
 * Contract for showing a web page's full-screen custom view and hiding it again.
 */
package com.draterio.android.insurance.webview

import android.view.View
import android.webkit.WebChromeClient

interface IVideoDelegate{

    fun onShowCustomView(view: View,requestedOrientation: Int,callback: WebChromeClient.CustomViewCallback?)

    fun onHideCustomView()
}
