/*
 * Holds one goods listing record as a mutable data class; every field is non-null and has no
 * default, so each value must be supplied when it is built.
 */
package com.galravel.insurance.module.main.bean

data class Condition(
    var dismountTime: String,
    var firstPageShow: Int,
    var gmtModified: String,
    var goodsCategory: Int,
    var goodsCode: String,
    var goodsName: String,
    var goodsStatus: Int,
    var goodsType: String,
    var hitTheShelvesStatus: Int,
    var insurerName: String,
    var showConfig: String,
    var showOrder: Int,
    var tenantId: String
)
