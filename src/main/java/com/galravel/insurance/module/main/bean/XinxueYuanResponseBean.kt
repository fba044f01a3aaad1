/*
 * Holds the non-null link that a response returns.
 */
package com.galravel.insurance.module.main.bean

data class XinxueYuanResponseBean(
    val link: String
)
