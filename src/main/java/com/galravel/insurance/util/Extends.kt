/*
 * Top-level helpers used across screens; addPlaceholders builds each view's parameter through the
 * create extension, and encryptionStr masks the middle of a string.
 */
package com.galravel.insurance.util

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import me.samlss.broccoli.Broccoli
import me.samlss.broccoli.PlaceholderParameter

/**
 * 退出应用：回到首页（MainActivity 收到 exit 后结束进程）
 */
fun exit(activity: Activity) {
    // CLEAR_TOP removes the activities above the main screen, and greenChannel skips ARouter
    // interceptors for this navigation.
    ARouter.getInstance().build("/main/index")
        .withBoolean("exit", true)
        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .greenChannel()
        .navigation(activity)
}

/**
 * 给多个 View 添加同一颜色的骨架占位
 */
fun Broccoli.addPlaceholders(colorRes: Int, vararg views: View) {
    views.forEach {
        addPlaceholder(PlaceholderParameter.Builder().create(it, colorRes))
    }
}

/**
 * 生成 View 的占位参数，color / drawable 都是资源 id，优先使用 color
 */
fun PlaceholderParameter.Builder.create(view: View, color: Int? = null, drawable: Int? = null): PlaceholderParameter {
    setView(view)
    (color ?: drawable)?.let { setDrawableRes(it) }
    return build()
}

/**
 * 脱敏：保留前 start 位和后 end 位，中间用 * 代替
 */
fun encryptionStr(str: String?, start: Int, end: Int): String? {
    if (str == null || str.length <= start + end) {
        return str
    }
    // Example: "13812345678" with start 3 and end 4 gives "138****5678"; strings no longer than
    // start + end come back unchanged.
    return str.substring(0, start) + "*".repeat(str.length - start - end) + str.substring(str.length - end)
}
