package com.galravel.insurance.module.main.bean

import com.galravel.insurance.module.user.bean.UserProfile
import java.io.Serializable

data class MenuInfo(
    var id: Int?,
    var icon: String? = null,
    var name: String? = null,
    var urlType: String? = null,
    var url: String? = null,
    var describe: String? = null,
    var category: String? = null,
    var sort: Int = 0,
    var tenantId: Long?,
    var isAllIcon: String? = null,
    var needLogin: Boolean? = null,
    var personalTools: Boolean = false,
    var iconCode: String? = null,
    var isDelete: String? =null
) : Serializable {

    fun getEntry(): MenuEntry{
        val entry = MenuEntry()
        entry.menuBtnId = this.id.toString()
        entry.menuBtnName = this.name
        entry.iconType = if (this.icon?.startsWith("http") == true) "web" else "native"
        entry.iconUrl = this.icon
        entry.order = this.sort
        entry.isAllIcon = this.isAllIcon
        entry.icon = this.icon
        entry.url = this.url
        entry.describe = this.describe
        entry.iconCode = this.iconCode
        entry.needLogin = this.needLogin
        entry.order = this.sort
        entry.category = this.category
        entry.urlType = this.urlType
        entry.isAdd = this.personalTools
        entry.isDelete = this.isDelete
        entry.personalTools = this.personalTools
        entry.targetType = when(this.urlType){
            "1" -> "redirect"
            "2" -> "No_web_toolbar"
            "3" -> "native"
            "5" -> "redirect"
            "7" -> "web_wechatservice"
            "8" -> "xinxueyuan"
            else -> "web"
        }
        val action = MenuAction()
        action.action = this.url
        // type "5" links carry the user's token as a query parameter
        if (this.urlType == "5") {
            action.action = this.url + "?token=" + UserProfile.getUserProfile().token
        }
        entry.target = action
        return entry
    }
}
