/*
 * MenuEntry holds one menu button's data as a serializable bean. Its boolean properties classify
 * targetType against the companion constants, while iconUrl turns non-native icons into full image
 * URLs. appIconDTO copies a subset of the fields into an UpdateMenuEntry, and equality compares
 * only iconCode.
 */
package com.galravel.insurance.module.main.bean

import android.text.TextUtils
import com.galravel.insurance.util.ResourceUrlComposer
import java.io.Serializable

data class MenuEntry (
    var menuBtnId: String? = null,
    var menuBtnName: String? = null,
    var targetType: String? = null,
    var target: MenuAction? = null,
    var remindContent: String? = null,

    var iconType: String = TYPE_WEBVIEW,
    var category: String? = null,
    var isDelete: String? = null,
    var describe: String? = null,

    var iconCode: String? = null,

    var urlType: String? = null,
    var isAllIcon: String? = null,
    var icon: String? = null,

    var url: String? = null,
    var needLogin: Boolean? = null,
    var personalTools: Boolean? = null,
    var order: Int = 0,
    var isAdd: Boolean = false,
    var isNumFlag: String = "N",
    var tabCategory: String = "" // 属于哪个 tab
) : Serializable {
    // Native icons are returned as stored; others are turned into a full image URL
    var iconUrl: String? = null
        get() = if (iconType == TYPE_NATIVE) field else ResourceUrlComposer.composeImageUrl(field)

    private var isEmpty: Boolean = false

    /**
     * True only when all four of these fields are null. The display and icon fields are not
     * checked, so an entry that has only an icon still counts as empty.
     */
    fun isEmpty(): Boolean =
        menuBtnId == null && menuBtnName == null && targetType == null && target == null

    /**
     * isNumFlag defaults to "N", so this stays false unless the flag is exactly "Y"; lowercase "y"
     * gives false.
     */
    fun isNew(): Boolean = "Y" == isNumFlag

    val isNative: Boolean
        get() = TYPE_NATIVE.equals(targetType, true)

    val isNoToolbarWebview: Boolean
        get() = TYPE_WEBVIEW_NoTOOLBAR.equals(targetType, true)

    val isIHOME: Boolean
        get() = TYPE_IHOME.equals(targetType, true)

    val isWebview: Boolean
        get() = TYPE_WEBVIEW.equals(targetType, true)

    val isRedirect:Boolean
        get() =  TYPE_REDIRECT.equals(targetType, true)

    val isWechatCustomerService: Boolean
        get() = TYPE_WEBVIEW_WECHAT_CUSTOMER_SERVICE.equals(targetType, true)

    val isTodo:Boolean
    get() = TYPE_TODO == targetType

    val isXinxueYuan:Boolean
        get() = TYPE_WEBVIEW_XINXUEYUAN == targetType

    /**
     * Builds a new object on each access. Arguments are passed by position, so reordering them
     * here changes which value lands in which field.
     */
    val appIconDTO:UpdateMenuEntry
    get() = UpdateMenuEntry(category, describe, icon, iconCode, isAllIcon, menuBtnName, needLogin, order, url, urlType)

    companion object{
        const val TYPE_TODO = "todo"
        const val TYPE_NATIVE: String = "native"
        const val TYPE_REDIRECT: String = "redirect"
        const val TYPE_WEBVIEW: String = "web"
        const val TYPE_WEBVIEW_TOOLBAR: String = "web_toolbar"
        const val TYPE_WEBVIEW_NoTOOLBAR: String = "No_web_toolbar"
        const val TYPE_IHOME: String = "goIhomeCalculate"
        const val TYPE_WEBVIEW_WECHAT_CUSTOMER_SERVICE: String = "web_wechatservice"
        const val TYPE_WEBVIEW_XINXUEYUAN = "xinxueyuan"
    }

    fun isWebToolbar():Boolean
    = TYPE_WEBVIEW_TOOLBAR.equals(targetType, true)

    /**
     * Two entries are equal when their iconCode values match, whatever their other fields hold.
     * TextUtils.equals treats two nulls as equal, so two entries without an iconCode compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuEntry) return false
        return TextUtils.equals(iconCode, other.iconCode)
    }

    override fun toString(): String {
        return "MenuEntry(menuBtnId=$menuBtnId, menuBtnName=$menuBtnName, targetType=$targetType, target=$target, remindContent=$remindContent, iconType='$iconType', category=$category, isDelete=$isDelete, describe=$describe, iconCode=$iconCode, isAllIcon=$isAllIcon, icon=$icon, url=$url, needLogin=$needLogin, personalTools=$personalTools, order=$order, isAdd=$isAdd, isNumFlag='$isNumFlag')"
    }
}
