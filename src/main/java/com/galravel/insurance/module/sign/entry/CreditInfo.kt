package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * 信息查询
 */

data class CreditInfo(
        val company: String? = null,
        val name: String? = null,
        val practicecode: String? = null): Serializable
