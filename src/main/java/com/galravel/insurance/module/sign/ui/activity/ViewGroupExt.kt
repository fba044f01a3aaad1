/*
 * Index-based helpers over a ViewGroup's direct children: one returns them as a list, the other
 * visits each with its index.
 */
package com.galravel.insurance.module.sign.ui.activity

import android.view.View
import android.view.ViewGroup

// 表单布局遍历子控件用
fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

fun ViewGroup.forEach(action: (Int, View) -> Unit) {
    for (i in 0 until childCount) action(i, getChildAt(i))
}
