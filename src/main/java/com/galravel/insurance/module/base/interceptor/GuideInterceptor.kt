/*
 * Stops routed navigation the first time the app runs after its version changes, and opens the
 * guide page instead. The last seen version is kept in AppDataCache, and any difference from
 * PackageUtil.getAppVersion() counts as a first start, including when nothing is cached yet.
 * Before redirecting, the user's token is cleared and the interrupted postcard is stored in the
 * shared IntentService so it can be replayed later.
 */
package com.galravel.insurance.module.base.interceptor

import android.content.Context
import android.util.Log

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.galravel.insurance.appbase.AppDataCache
import com.galravel.insurance.module.base.service.IntentService
import com.galravel.insurance.module.user.bean.UserProfile
import com.minofen.appbasemodule.securety.PackageUtil

@Interceptor(priority = 8, name = "引导拦截器")
class GuideInterceptor : IInterceptor {

    companion object {
        const val TAG = "GuideInterceptor"
    }

    /**
     * Set by init from the "/main/intentService" provider; if that lookup does not yield an
     * IntentService it stays null and the postcard is not kept.
     */
    private var intentService: IntentService? = null

    override fun process(
        postcard: Postcard?,
        callback: InterceptorCallback?
    ) {
        Log.i(TAG, "process\t$postcard")
        val current_version = PackageUtil.getAppVersion()
        val local_version = AppDataCache.instance.getCacheData("", "local_version") as String?
        val isFirstStart = current_version != local_version
        // 校验引导页
        if (isFirstStart) {
            Log.i(TAG, "onInterrupt")
            // Storing the new version first makes the next check match and continue, instead of
            // sending every navigation back to the guide page.
            AppDataCache.instance.saveCacheData("", "local_version", PackageUtil.getAppVersion())
            // With the token gone, LoginInterceptor will interrupt the next protected navigation.
            clearUserToken()
            intentService?.postcard = postcard
            callback?.onInterrupt(null)
            // The green channel skips interceptors, so this guide route is not intercepted by this
            // check again.
            ARouter.getInstance().build("/main/guide").greenChannel().navigation()
        } else {
            Log.i(TAG, "onContinue")
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
        intentService = ARouter.getInstance().build("/main/intentService").navigation() as? IntentService
    }

    private fun clearUserToken(){
        val user = UserProfile.getUserProfile()
        user.token = null
        UserProfile.saveUserProfile(user)
    }
}
