package com.galravel.insurance.module.sign.entry

/**
 * 实名认证
 */

data class CreditAuthRequestBody(
        val certNo: String? = null,  // 身份证号
        val name: String? = null)  // 姓名
