/*
 * Gives subclasses a full-screen shell: onCreate installs activity_fullscreen as the outer layout,
 * and both setContentView overrides then place each subclass layout inside its fullscreen_content
 * FrameLayout. A subclass must call super.onCreate before its own setContentView, because the
 * container exists only after the outer layout is set.
 */
package com.galravel.insurance.module.main.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.galravel.insurance.R
import com.minofen.appbasemodule.ui.ActivityBase

open class FullscreenActivity : ActivityBase() {

    private val mHideHandler = Handler()
    private val mShowPart2Runnable = Runnable { supportActionBar?.show() }

    companion object {
        private const val AUTO_HIDE = true
        private const val AUTO_HIDE_DELAY_MILLIS = 3000
        private const val UI_ANIMATION_DELAY = 300
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActionBar(false)
        // 外层布局直接交给父类，子类内容再放入 fullscreen_content
        super.setContentView(R.layout.activity_fullscreen)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        // These layout flags let content be laid out under the status bar and navigation bar
        // areas; they do not hide either bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating with a null parent drops the root's own layout params, so the view overload
        // below gives it MATCH_PARENT on both axes.
        val content = View.inflate(this, layoutResID, null)
        setContentView(content)
    }

    override fun setContentView(view: View?) {
        // addView appends, so a second setContentView call stacks another child over the first
        // instead of replacing it.
        findViewById<FrameLayout>(R.id.fullscreen_content).addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
    }

}
