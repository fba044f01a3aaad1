/*
 * Holds a shortLink string and its shortLinkCode together as one immutable value.
 */
package com.galravel.insurance.module.main.bean

data class ShortUrlResponseBean(
    val shortLink: String,
    val shortLinkCode: String
)
