package com.galravel.insurance.module.main.bean

/**
 * 欢迎页面 Bean
 */
data class LoadingPageResponse(
    var entryDays: Int,
    var entryDate: String,
    var entryYears: Int,
    var lunarDate: String,
    var name: String,
    var birthday: String,
    var pageType: String,
    var pictureUrl: String,
    var solarDate: String
)
