/*
 * Intercepts ARouter navigation: a navigation continues when the sign service is absent or reports
 * finished, and is otherwise interrupted while signing starts. The service is looked up once in
 * init, before process runs.
 */
package com.galravel.insurance.module.sign.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.module.sign.service.SignService
import com.minofen.appbasemodule.utils.ZALog

class SignInterceptor : IInterceptor {
    private var signService: SignService? = null
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        ZALog.d("SignInterceptor${signService?.isFinish()}")
        // Only an available service that reports an unfinished sign-up blocks navigation
        if (signService == null || signService?.isFinish() == true) {
            callback?.onContinue(postcard)
        } else {
            callback?.onInterrupt(Exception("没有完成认证，需要先完成认证"))
            // Signing starts only after the interrupt is delivered, with both arguments left at
            // their defaults.
            signService?.sign()
        }
    }

    override fun init(context: Context?) {
        // If the route "/sign/service" yields nothing or another type, signService stays null and
        // every navigation continues.
        signService = ARouter.getInstance().build("/sign/service").navigation() as? SignService
    }
}
