/*
 * Serializable data for the main screen: the app name, version fields, a message count that
 * defaults to 0, banner, goods, menu and category lists, optional announcements and a message
 * list.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class AppMainEntry(
    var appName: String?,
    var latestVersion: String?,
    var latestVersionLink: String?,
    var isSupportVersion: Boolean?,
    var messageNums: Int = 0,
    var middleBannerList: List<BannerInfo>,
    var topBannerList: List<BannerInfo>,
    var goodsList: List<GoodsEntry>,
    var iconResultVOs: List<MenuInfo>,
    var appCategoryList: List<Category>,
    var announcementInfoVOS: List<AnnouncementVo>?,
    var appMsgListVO: EntryList<MessageEntry>

): Serializable
