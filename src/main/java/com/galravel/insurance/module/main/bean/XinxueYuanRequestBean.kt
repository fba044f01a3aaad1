/*
 * Carries one non-null icon code as a request body.
 */
package com.galravel.insurance.module.main.bean

data class XinxueYuanRequestBean(
    val iconCode: String
)
