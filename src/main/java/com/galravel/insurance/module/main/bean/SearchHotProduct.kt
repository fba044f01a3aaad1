package com.galravel.insurance.module.main.bean

/**
 *<pre>
 * Descï¼šInsurer Hot Products bean
 *</pre>
 * **/
data class SearchHotProduct(
    val dismountTime: String,
    val firstPageShow: Int,
    val gmtModified: String,
    val goodsCategory: Int,
    val goodsCode: String,
    val goodsName: String,
    val goodsStatus: Int,
    val goodsType: String,
    val hitTheShelvesStatus: Int,
    val insurerName: String,
    val showConfig: String,
    val showOrder: Int,
    val tenantId: String,
    var insurerCode: String = "0"
)
