package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * desc   :识别OCR 响应
 */

data class OcrResult(
        val bankcardOcrRespVO: BankResult? = null,
        val idcardOcrRespVO: IndentityResule? = null
) : Serializable
