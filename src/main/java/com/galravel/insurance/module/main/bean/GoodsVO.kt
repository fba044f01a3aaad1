/*
 * Carries a read-only goods record; every field except insurerCode must be supplied, and
 * insurerCode falls back to "0".
 */
package com.galravel.insurance.module.main.bean

/**
 * Unlike GoodsEntry, tenantId is a String and goodsCategory an Int, while dismountTime and
 * hitTheShelvesStatus accept Any?.
 */
data class GoodsVO(
    val dismountTime: Any?,
    val firstPageShow: Int,
    val gmtModified: String,
    val goodsCategory: Int,
    val goodsCode: String,
    val goodsName: String,
    val goodsStatus: Int,
    val goodsType: String,
    val hitTheShelvesStatus: Any?,
    val insurerName: String,
    val showConfig: String,
    val showOrder: Int,
    val tenantId: String,
    var insurerCode: String="0"
)
