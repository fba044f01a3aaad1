/*
 * Holds one goods record in mutable properties that all have defaults, so an instance can be built
 * empty and filled in field by field afterwards.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Serializable holds because every property is an Int, Long or String; gmtModified and insurerCode
 * default to "0" instead of null.
 */
data class GoodsEntry(
    var id: Int = 0,
    var tenantId: Long = 0,
    var goodsCode: String? = null,
    var goodsName: String? = null,
    var goodsType: String? = null,
    var goodsCategory: String? = null,
    var insurerName: String? = null,
    var goodsStatus: Int = 0,
    var hitTheShelvesStatus: String? = null,
    var firstPageShow: Int = 0,
    var showOrder: Int = 0,
    var showConfig: String? = null,
    var gmtModified: String = "0",
    var dismountTime: String? = null,
    var saleStatus: Int = 0,
    var showListConfStatus: Int = 0,
    var insurerCode:String="0"
) : Serializable
