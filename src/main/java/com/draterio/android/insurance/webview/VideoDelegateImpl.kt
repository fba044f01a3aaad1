/*
 * Shows a WebView's full-screen custom view by wrapping it in a black FrameLayout over the decor
 * view and switching the requested orientation. The wrapper and saved orientation are shared
 * state: show sets them and hide undoes them, so calls must alternate.
 */
package com.draterio.android.insurance.webview

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class VideoDelegateImpl(private val activity: Activity):IVideoDelegate {

    /**
     * Orientation to restore on hide, captured at each accepted show.
     */
    private var oldRequestedOrientation:Int = Configuration.ORIENTATION_PORTRAIT

    private var videoLayout: FrameLayout?=null

    override fun onHideCustomView() {
        val parent = videoLayout?.parent as ViewGroup
        parent.removeView(this.videoLayout)
        videoLayout?.removeAllViews()
        this.videoLayout = null

        activity.requestedOrientation = oldRequestedOrientation
    }

    override fun onShowCustomView(
        view: View,
        requestedOrientation: Int,
        callback: WebChromeClient.CustomViewCallback?
    ) {
        // Only one custom view is shown at a time. A second show is refused by telling its
        // callback the view was hidden.
        if(null!=this.videoLayout){
            callback?.onCustomViewHidden()
            return
        }
        this.oldRequestedOrientation = activity.requestedOrientation
//切换到播放所需的屏幕方向
        activity.requestedOrientation = requestedOrientation

        val decorView = activity.window.decorView as FrameLayout
        videoLayout = FrameLayout(activity)

        videoLayout?.background = ColorDrawable(Color.BLACK)
        videoLayout?.addView(view)
        decorView.addView(videoLayout, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }
}
