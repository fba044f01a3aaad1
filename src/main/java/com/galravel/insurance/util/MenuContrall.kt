/*
 * Sends a tapped menu entry to one destination: a native screen reached by an implicit intent
 * inside this app's package, an in-app web view with or without a toolbar, a WeChat
 * customer-service chat, or a page whose URL the server returns for an icon code. openModule
 * rejects bad entries and then takes one branch chosen by the entry's flags. The web branches put
 * the host URL in front of relative paths, and the native and toolbar branches turn the entry's
 * JSON params string into extras. The server-page branch keeps a timestamp and a pending flag
 * across calls to hold back repeat requests.
 */
package com.galravel.insurance.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.module.BaoaApi
import com.galravel.insurance.module.main.bean.MenuAction
import com.galravel.insurance.module.main.bean.MenuEntry
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity
import com.galravel.insurance.net.listener.HttpResponseListener
import com.dallelix.insurance.util.WebviewUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONException
import org.json.JSONObject
import com.tencent.mm.opensdk.constants.Build

object MenuContrall {

    private val TAG = MenuContrall::class.java.simpleName
    /**
     * Handlers are keyed by menu id, and registering the same id again replaces the earlier
     * handler.
     */
    private val map = HashMap<String, MenuHandle>()
    fun registerHandler(menuId: String, handle: MenuHandle) {
        map[menuId] = handle
    }

    fun unRegisterHandler(menuId: String) {
        map.remove(menuId)
    }

    interface MenuHandle {
        fun onHandle(entry: MenuEntry)
    }

    fun openModule(context: Context, entry: MenuEntry?) {
        // An entry without a menuBtnId is rejected with a toast before any other flag is read.
        if (entry == null || TextUtils.isEmpty(entry.menuBtnId)) {
            Toast.makeText(context, "菜单设置不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        // This check runs before the target check, so this branch needs only iconCode, which must
        // be non-null here.
        if (entry.isXinxueYuan) {
            openXinxueYuan(context, entry.iconCode!!)
            return
        }

        val menuAction = entry.target
        // A missing target and a target with an empty action both stop here, and that is what lets
        // the target!! uses below hold.
        if (menuAction?.action.isNullOrEmpty()) {
            Log.i(TAG, "跳转设置为空，无法跳转")
            return
        }

        when {
            // The first true flag wins, so an entry with several flags goes to the earliest
            // branch, and if no flag is true nothing happens. Both web view flags open the same
            // screen without a toolbar.
            entry.isNative -> {
                openNativeModule(context, entry.target!!)
            }
            entry.isWebview -> {
                openWebviewNoToolbar(context, entry.target!!)
            }
            entry.isNoToolbarWebview -> {
                openWebviewNoToolbar(context, entry.target!!)
            }
            entry.isRedirect -> {
                redirect(context, entry.target!!)
            }
            entry.isWebToolbar() -> {
                openWebviewModuleToolbar(context, entry.target!!)
            }
            entry.isTodo -> {
                Toast.makeText(context, "敬请期待", Toast.LENGTH_SHORT).show()
            }

            entry.isWechatCustomerService -> {
                gotoWechatService(context, entry.target!!)
            }
        }
    }

    fun openNativeModule(context: Context, action: MenuAction) {
        // The intent action is the package name plus the menu action: package p with action Login
        // gives p.Login. setPackage keeps resolution inside this app.
        val intent = Intent(context.packageName + "." + action.action)
        intent.setPackage(context.packageName)
        paraseParams(intent, action.params)
        // The activity starts only when WebviewUtils reports that the intent resolves; otherwise
        // the user sees a toast.
        if (WebviewUtils.checkActivityResolved(context, intent)) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "无法打开页面", Toast.LENGTH_SHORT).show()
        }
    }

    fun gotoWechatService(context: Context, action: MenuAction) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        // 客服会话所需的最低微信 API 版本
        if (api.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            // If the installed WeChat is older, no request is sent and the user gets no message.
            // The menu action is sent as the chat url.
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = "YOUR_WECHAT_CORP_ID" // 企业ID
            req.url = action.action
            api.sendReq(req)
        }
    }

    fun openWebviewNoToolbar(context: Context?, action: MenuAction) {
        var url = action.action
        // Any action that does not start with http is treated as a path on the host, so /news/1
        // becomes the host URL followed by /news/1. No slash is added, so the path must carry its
        // own.
        if (!url.startsWith("http")) {
            url = AppBuildConfig.getHostUrl() + url
        }
        val intent = Intent(context, WebViewHasTitleActivity::class.java)
        intent.putExtra("web_url", url)
        intent.putExtra("showProgress", "true")
        intent.putExtra("noShowToolbar", true)
        context?.startActivity(intent)
    }

    /**
     * Holds the elapsed-realtime time of the last throttle check, which is updated on every
     * openXinxueYuan call, blocked ones included.
     */
    private var lastOpenXinxueYuan = 0L
    /**
     * Returns true to block a request. A call more than 10 s after the previous call goes through;
     * otherwise it is blocked while an earlier request is pending. Take taps at t, t+2 s and t+11
     * s with no reply yet: the second is blocked, and the third is blocked too, because the second
     * tap restarted the timer.
     */
    fun interceptGetXinxueYuan(): Boolean {
        if (interceptXinxueYuanCheck()) {
            getXinxueYuan = true
            return false
        }
        if (getXinxueYuan) {
            return true
        } else {
            getXinxueYuan = true
        }
        return false
    }

    /**
     * Set to true when a request is let through, and cleared only by resetGetXinxueYuan.
     */
    private var getXinxueYuan = false
    fun resetGetXinxueYuan() {
        getXinxueYuan = false
    }

    private fun interceptXinxueYuanCheck(): Boolean {
        var ignoreGetXinxueYuan = false
        if (SystemClock.elapsedRealtime() - lastOpenXinxueYuan > 10 * 1000L) { // 间隔10秒以上的可以继续
            ignoreGetXinxueYuan = true
        }
        lastOpenXinxueYuan = SystemClock.elapsedRealtime()
        return ignoreGetXinxueYuan
    }

    fun openXinxueYuan(context: Context?, iconCode: String) {
        if (interceptGetXinxueYuan()) {
            return
        }
        // Asks the server for the page URL for this icon code, then opens the reply as-is in the
        // titled web view.
        BaoaApi.getInstance().mainApi.getXinxueYuan(XinxueYuanRequestBean(iconCode),
                object : HttpResponseListener<String>() {
                    override fun onResponse(t: String?) {
                        val intent = Intent(context, WebViewHasTitleActivity::class.java)
                        intent.putExtra("web_url", t)
                        context?.startActivity(intent)
                        // The pending flag is cleared 3 s after the page launches, so a quick
                        // second tap within that window is still blocked.
                        Handler().postDelayed(
                                {
                                    resetGetXinxueYuan()
                                },
                                3000
                        )
                    }

                    // On failure the flag is cleared at once, so the next tap can retry.
                    override fun onFailure(errorCode: Int, msg: String?) {
                        Toast.makeText(context, "数据错误!", Toast.LENGTH_SHORT).show()
                        resetGetXinxueYuan()
                    }
                })
    }

    fun openWebviewModuleToolbar(context: Context?, action: MenuAction) {
        var url = action.action
        if (!url.startsWith("http")) {
            url = AppBuildConfig.getHostUrl() + url
        }

        // Unlike openNativeModule, this passes the params to WebviewUtils as name/value pairs,
        // with every value as a string. The context must be non-null here.
        WebviewUtils.openWebViewToolbar(context!!, url, *paraseParams(action.params))
    }

    @Deprecated("shit")
    fun redirect(context: Context?, action: MenuAction) {
        var url = action.action
        if (!url.startsWith("http")) {
            url = AppBuildConfig.getHostUrl() + url
        }

        val intent = Intent(context, WebViewHasTitleActivity::class.java)
        intent.putExtra("web_url", url)
        intent.putExtra("showProgress", "true")
        context?.startActivity(intent)
    }

    /**
     * Every JSON key becomes a string extra, so {"id":5} gives the extra id = "5".
     */
    private fun paraseParams(intent: Intent, paramsStr: String?) {
        val params = parseParams(paramsStr)
        val keys = params.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            intent.putExtra(key, params.optString(key))
        }
        // A flags key is also applied as the intent's flags and replaces any flags set before,
        // while its string extra stays as well.
        if (params.has("flags")) {
            intent.flags = params.optInt("flags")
        }
    }

    private fun paraseParams(paramsStr: String?): Array<Pair<String, Any?>> {
        val params = parseParams(paramsStr)
        val keys = params.keys()
        val list = ArrayList<Pair<String, Any?>>()
        while (keys.hasNext()) {
            val key = keys.next()
            list.add(Pair(key, params.optString(key)))
        }
        return list.toTypedArray()
    }

    /**
     * Null, empty or malformed JSON all give an empty object, so callers add no extras instead of
     * failing.
     */
    private fun parseParams(paramsStr: String?): JSONObject {
        return if (TextUtils.isEmpty(paramsStr)) {
            JSONObject()
        } else try {
            JSONObject(paramsStr!!)
        } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
        }
    }
}
