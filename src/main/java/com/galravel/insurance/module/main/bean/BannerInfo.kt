/*
 * One serializable banner, with an optional image URL, a link and a sort value defaulting to 0.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class BannerInfo(
    var imgUrl: String?,
    var link: String,
    var sort: Int = 0

): Serializable
