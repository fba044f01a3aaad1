/*
 * Lets a navigation through only when the stored UserProfile has a token. Otherwise it fails the
 * navigation, keeps the postcard in the shared IntentService, and opens the login page through the
 * green channel so that the login route itself is not blocked.
 */
package com.galravel.insurance.module.base.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.base.service.IntentService
import com.galravel.insurance.module.user.bean.UserProfile

@Interceptor(priority = 9, name = "登录拦截器")
class LoginInterceptor : IInterceptor {

    companion object {
        const val TAG = "LoginInterceptor"
    }

    private var intentService: IntentService? = null

    override fun process(
        postcard: Postcard?,
        callback: InterceptorCallback?
    ) {

        val userProfile = UserProfile.getUserProfile()
        // A null token and an empty token both count as logged out.
        if (userProfile.token.isNullOrEmpty() ) {
            callback?.onInterrupt(Exception("请先登录"))
            intentService?.postcard = postcard
            // The saved postcard can later be replayed through IntentService.navigation.
            ARouter.getInstance().build("/main/login").greenChannel().navigation()
        } else {
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
        intentService = ARouter.getInstance().build("/main/intentService").navigation() as? IntentService
    }

}
