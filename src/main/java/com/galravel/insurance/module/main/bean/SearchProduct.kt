/*
 * Carries one product's display fields plus a nullable, reassignable shareLink, and implements
 * Serializable so the whole object can be Java-serialized.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class SearchProduct(
    val desc: String,
    val image: String,
    val indexShow: Boolean,
    val label: String,
    val price: String,
    var shareLink: String?,
    val specialty: List<String>,
    val title: String,
    val goodsCode: String
) : Serializable
