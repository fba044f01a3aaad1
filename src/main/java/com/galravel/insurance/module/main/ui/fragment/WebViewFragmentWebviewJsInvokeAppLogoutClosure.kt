/*
 * Delivers a logout result back to the web page and the app. Both outcomes show a toast. If a
 * callback name was given, the outcome is sent as a JSON object to that function in the fragment's
 * webview. Only on success is MainActivity then started with the "logout" extra set to true.
 */
package com.galravel.insurance.module.main.ui.fragment

import android.content.Intent
import android.widget.Toast

import com.galravel.insurance.module.main.ui.activity.MainActivity
import com.galravel.insurance.net.listener.HttpResponseListener

import org.json.JSONObject

class WebViewFragmentWebviewJsInvokeAppLogoutClosure internal constructor(private val fragment: WebViewFragment, private val callback: String?) : HttpResponseListener<String?>() {
    override fun onResponse(t: String?) {
        // Uses the server text when present and a fixed message when it is null.
        Toast.makeText(fragment.getContext(), t ?: "登出成功", Toast.LENGTH_SHORT).show()
        // The map becomes the JSON argument, for example {"success":true,"message":...}.
        val result: MutableMap<String, Any?> = LinkedHashMap()
        result["success"] = true
        result["message"] = t
        if (callback != null) {
            // Skipped when the fragment's webview is null, so no reply reaches the page in that
            // case.
            fragment.webview?.invokeJsMethod(callback, JSONObject(result).toString())
        }
        val intent: Intent = Intent(fragment.getContext(), MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are finished.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("logout", true)
        fragment.startActivity(intent)
    }

    override fun onFailure(errorCode: Int, msg: String?) {
        Toast.makeText(fragment.getContext(), msg ?: "登出失败", Toast.LENGTH_SHORT).show()
        val result: MutableMap<String, Any?> = LinkedHashMap()
        result["success"] = false
        result["message"] = msg
        // Only the failure reply includes the numeric error code.
        result["code"] = errorCode
        if (callback != null) {
            fragment.webview?.invokeJsMethod(callback, JSONObject(result).toString())
        }
    }

}
