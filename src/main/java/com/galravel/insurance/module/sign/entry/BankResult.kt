package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 *  银行卡识别
 */
data class BankResult(
        val bankCode: String? = null,
        val bankName: String? = null,
        val cardName: String? = null,
        val cardNumber: String? = null,
        val cardType: String? = null) : Serializable
