/*
 * Opens in-app web pages through intents limited to this app's package. The url overloads trim the
 * address, put the H5 host in front of relative paths and collapse doubled slashes. They then hand
 * off to one of two places. The action overload packs typed extras through fillIntentArguments and
 * starts only if an activity resolves. The toolbar overload targets WebViewHasTitleActivity
 * directly. A null url shows a toast instead of navigating.
 */
package com.dallelix.insurance.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.galravel.insurance.appbase.AppBuildConfig
import com.galravel.insurance.appbase.AppConstant
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity

import java.io.Serializable

object WebviewUtils{
    
    const val TAG = "WebviewUtils"

    /**
     * The normalized address goes in as the "url" extra after the caller's params. A blank url
     * adds no "url" extra, but the page is still opened.
     */
    fun openWebView(context: Context, url: String?, vararg params: Pair<String, Any?>){
        if(url!=null){
            val trimmed = url.trim()
            val list = arrayListOf<Pair<String, Any?>>()
            list.addAll(params)
            if(!TextUtils.isEmpty(trimmed)){
                // An address with no scheme is treated as a path on the H5 host, e.g. "/a/b"
                // becomes the host URL followed by "/a/b".
                var temp = if(trimmed.startsWith("http") || trimmed.contains("://")) trimmed else AppBuildConfig.getHostUrlH5() + trimmed
                temp = Regex("(\\w)(//)(\\w)").replace(temp, "$1/$3")
                Log.i(TAG, "onpenWebView\ttemp=$temp")
                list.add(Pair("url", temp))
            }
            // Resolves to the action overload with its default flags and no data Uri.
            openWebView(context, AppConstant.ACTION_WEBVIEW, params = *list.toTypedArray())
        }else
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show()
    }

    /**
     * Sends the untrimmed url as the intent data rather than an extra. Any non-null value, blank
     * included, goes through.
     */
    fun openWebView(context: Context, url: String?){
        Log.i(TAG, "onpenWebView\turl=$url")
        if(url?.trim()!=null)
            openWebView(context, AppConstant.ACTION_WEBVIEW, data = Uri.parse(url))
        else
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show()
    }

    /**
     * The default FLAG_ACTIVITY_NEW_TASK lets callers start the page from a non-Activity context.
     * Setting the package keeps the action from resolving to other apps.
     */
    fun openWebView(context: Context, action: String, flags : Int = Intent.FLAG_ACTIVITY_NEW_TASK, data: Uri? =null, vararg params: Pair<String, Any?>) {
        val intent = Intent(action)
        intent.setPackage(context.packageName)
        intent.flags = flags
        intent.data = data
        fillIntentArguments(intent, *params)
        // startActivity throws when no activity matches, so this query guards it and shows a toast
        // instead.
        if (checkActivityResolved(context, intent))
            context.startActivity(intent)
        else
            Toast.makeText(context, "无法打开页面", Toast.LENGTH_SHORT).show()
    }

    /**
     * Normalizes the url the same way as openWebView, then passes the resulting address to the
     * titled page under "web_url". A blank url is passed on as an empty string.
     */
    fun openWebViewToolbar(context: Context, url: String?, vararg params: Pair<String, Any?>){
        Log.i(TAG, "onpenWebView\turl=$url")
        if(url!=null){
            val trimmed = url.trim()
            val list = arrayListOf<Pair<String, Any?>>()
            list.addAll(params)
            var temp = trimmed
            if(!TextUtils.isEmpty(trimmed)){
                temp = if(trimmed.startsWith("http") || trimmed.contains("://")) trimmed else AppBuildConfig.getHostUrlH5() + trimmed
                temp = Regex("(\\w)(//)(\\w)").replace(temp, "$1/$3")
                Log.i(TAG, "onpenWebView\ttemp=$temp")
                list.add(Pair("url", temp))
            }
            openWebViewToolbar(context, "com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity", temp)
        }else
            Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show()
    }
    /**
     * The intent is explicit, so the component, not the action, picks the activity, and there is
     * no resolve check before starting.
     */
    fun openWebViewToolbar(context: Context, action: String, url: String) {
        val intent = Intent(context, WebViewHasTitleActivity::class.java)
        intent.action = action
        intent.putExtra("web_url", url)
        intent.setPackage(context.packageName)
        context.startActivity(intent)
    }

    /**
     * True when at least one activity matches. A null result from the query counts as none.
     */
    fun checkActivityResolved(context: Context, intent: Intent) =
        context.packageManager.queryIntentActivities(intent, 0)?.isNotEmpty() ?: false

    /**
     * Copies each pair into the intent with the putExtra overload that matches the value's runtime
     * type. An unsupported type throws, which aborts openWebView before startActivity.
     */
    fun fillIntentArguments(intent: Intent, vararg params: Pair<String, Any?>) {
        params.forEach {
            val value = it.second
            Log.i(TAG, "fillIntentArguments\t${it.first} = ${it.second}")
            when (value) {
                // Casting null to Serializable picks one putExtra overload, so the key is still
                // stored with a null value. Boxed numbers, Char and Boolean are also Serializable,
                // so their branches must stay above the Serializable one to keep their typed
                // overloads.
                null -> intent.putExtra(it.first, null as Serializable?)
                is Int -> intent.putExtra(it.first, value)
                is Long -> intent.putExtra(it.first, value)
                is CharSequence -> intent.putExtra(it.first, value)
                is String -> intent.putExtra(it.first, value)
                is Float -> intent.putExtra(it.first, value)
                is Double -> intent.putExtra(it.first, value)
                is Char -> intent.putExtra(it.first, value)
                is Short -> intent.putExtra(it.first, value)
                is Boolean -> intent.putExtra(it.first, value)
                is Serializable -> intent.putExtra(it.first, value)
                is Bundle -> intent.putExtra(it.first, value)
                is Parcelable -> intent.putExtra(it.first, value)
                is Array<*> -> when {
                    // Object arrays are matched by element type. Any other element type throws,
                    // just like an unsupported value.
                    value.isArrayOf<CharSequence>() -> intent.putExtra(it.first, value)
                    value.isArrayOf<String>() -> intent.putExtra(it.first, value)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(it.first, value)
                    else -> throw Exception("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
                }
                is IntArray -> intent.putExtra(it.first, value)
                is LongArray -> intent.putExtra(it.first, value)
                is FloatArray -> intent.putExtra(it.first, value)
                is DoubleArray -> intent.putExtra(it.first, value)
                is CharArray -> intent.putExtra(it.first, value)
                is ShortArray -> intent.putExtra(it.first, value)
                is BooleanArray -> intent.putExtra(it.first, value)
                else -> throw Exception("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
            }
        }
    }
}
