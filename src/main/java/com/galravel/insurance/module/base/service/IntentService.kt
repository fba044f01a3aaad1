/*
 * Holds at most one pending postcard, shared by the interceptors, and replays it once on request.
 */
package com.galravel.insurance.module.base.service

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.template.IProvider

interface IntentService: IProvider {

    var postcard: Postcard?

    fun navigation(context: Context? = null, callback: NavigationCallback? = null): Boolean {

        // 取出路由暂时保存的信息，并重新构建跳转
        val after = postcard ?: return false
        after.tag = null
        after.navigation(context, callback)

        // 还原意图数据
        postcard = null
        return true
    }
}
