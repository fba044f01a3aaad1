/*
 * Sends the share data as a link message through an IWWAPI client, which is created and registered
 * with SCHEMA on first use and then cached in iwwapi for later calls.
 */
package com.galravel.insurance.util

import com.galravel.insurance.R
import com.galravel.insurance.appbase.AppBaseApplication
import com.minofen.appbasemodule.webview.LocalShareData
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaLink

/**
 * 企业微信分享：把分享数据（标题、描述、链接、缩略图）作为链接消息发给企业微信
 */
object CompanyWXShareUtil {
    private const val APPID = "YOUR_WWAPI_APP_ID" // 从官方获取的CorpID
    private const val AGENTID = "YOUR_WWAPI_AGENT_ID" // 自建应用的AgentID
    private const val SCHEMA = "YOUR_WWAPI_SCHEMA"

    private var iwwapi: IWWAPI? = null

    fun shareCompanyWxText(localShareData: LocalShareData): Boolean {
        val context = AppBaseApplication.getContext()
        // Registration runs only when the client is created, so once per process.
        val api = iwwapi ?: WWAPIFactory.createWWAPI(context).also {
            it.registerApp(SCHEMA)
            iwwapi = it
        }
        val link = WWMediaLink()
        link.thumbUrl = localShareData.img
        link.webpageUrl = localShareData.link
        link.title = localShareData.title
        link.description = localShareData.desc
        link.appPkg = context.packageName
        link.appName = context.getString(R.string.app_name)
        link.appId = APPID
        link.agentId = AGENTID
        // Returns sendMessage's own result; nothing else is checked here.
        return api.sendMessage(link)
    }
}
