/*
 * Wraps each subclass layout in a shared frame holding a toolbar, divider, progress bar and
 * container. onCreate installs that frame first, so the setContentView overrides can add the
 * subclass view to the container; those calls only work after super.onCreate. Progress and toast
 * updates go through mainScope, while the class's own Default-dispatcher scope runs the
 * double-back exit timer. Back handling depends on enableBack and an optional listener stored by
 * setDisplayHomeAsUpEnabled.
 */
package com.galravel.insurance.module.base.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.galravel.insurance.R
import com.galravel.insurance.util.exit
import com.galravel.insurance.widget.dialog.SignAlertDialog
import com.minofen.analytics.android.sdk.DSLXflowAutoTrackHelper
import com.minofen.appbasemodule.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 带标题栏、加载进度条和内容容器的 Activity 基类
 */
abstract class AppCompatActivityBase : AppCompatActivity(), CoroutineScope by CoroutineScope(Dispatchers.Default) {

    /**
     * Non-null while the two-second exit window is open; the timer coroutine clears it when the
     * window ends.
     */
    private var backPressJob: Job? = null

    val mainScope = MainScope()

    open var enableBack = true

    private var backListener: (() -> Unit)? = null

    fun showDialog() {
        // Posted to mainScope so callers on background coroutines can use it; the flag below is
        // set at once, before the view actually changes.
        mainScope.launch {
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        }
        isShowDialog = true
    }

    fun dismissDialog() {
        if (isShowDialog) {
            mainScope.launch {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            }
            isShowDialog = false
        }

    }

    fun showToast(message: String?) {
        message?.let { mainScope.launch { Toast.makeText(this@AppCompatActivityBase, it, Toast.LENGTH_SHORT).show() } }
    }

    fun showToast(resId: Int) {
        mainScope.launch { Toast.makeText(this@AppCompatActivityBase, resId, Toast.LENGTH_SHORT).show() }
    }

    private var isShowDialog = false  // 加载中进度条是否显示

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls super directly so the base frame becomes the real content view; the override would
        // try to add it into a container that does not exist yet.
        super.setContentView(R.layout.activity_appcompat_base)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolBar))
        supportActionBar?.title = ""
        StatusBarUtils.setStatusBarColor(this, 0)
        StatusBarUtils.setStatusBarDarkTheme(this, true)
        StatusBarUtils.setRootViewFitsSystemWindows(this, true)
        // 默认显示返回按钮
        setDisplayHomeAsUpEnabled(true)
    }

    fun setDisplayHomeAsUpEnabled(enable: Boolean, listener: (() -> Unit)? = null) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enable)
        // Each call replaces the stored listener, so calling without one clears an earlier
        // listener.
        backListener = listener
        findViewById<Toolbar>(R.id.toolBar).setNavigationOnClickListener {
            onBackPressed()
            DSLXflowAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun showTitle(enable: Boolean) {
        findViewById<Toolbar>(R.id.toolBar).visibility = if (enable) View.VISIBLE else View.GONE
        findViewById<View>(R.id.divider).visibility= if (enable) View.VISIBLE else View.GONE
    }

    override fun setTitle(title: CharSequence?) {
        // The Toolbar's own title is blanked in onCreate, so titles go to this separate TextView
        // instead.
        findViewById<TextView>(R.id.titleTextView).text = title
    }

    override fun setTitle(titleId: Int) {
        findViewById<TextView>(R.id.titleTextView).text = getString(titleId)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflated without a parent, so the root's XML layout params are dropped and the view
        // fills the container via the next overload.
        val layout = View.inflate(this, layoutResID, null)
        setContentView(layout)
    }

    override fun setContentView(view: View?) {
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        // Views are appended, so repeated calls stack views in the container rather than replacing
        // them.
        findViewById<FrameLayout>(R.id.container).addView(view, params)
    }

    override fun onDestroy() {
        // Cancels this class's Default scope, which also stops a pending back-press timer.
        cancel()
        super.onDestroy()

    }

    override fun onBackPressed() {
        if (enableBack) {
            // A set listener fully replaces the default back behavior; invoke returns a non-null
            // Unit, so super is skipped.
            backListener?.invoke() ?: super.onBackPressed()
        } else {
            handlerBackPress()
        }
    }

    /**
     * Example: a press at 0s shows the toast and opens the window, a press at 1.5s calls exit, and
     * a press at 2.5s would open a new window.
     */
    private fun handlerBackPress() {
        // 两秒内再次按返回键则退出应用
        if (backPressJob == null) {
            backPressJob = launch {
                showToast(getString(R.string.onkeydown_quit))
                delay(2000)
                backPressJob = null
            }
        } else {
            exit(this)
        }
    }

    fun showAlertDialog(title: String? = "", message: String? = "", button: String = "关闭", action: ((DialogFragment) -> Unit)? = null) {
        SignAlertDialog.show(supportFragmentManager, title = title, message = message, positiveText = button, positiveAction = action)
    }

}
