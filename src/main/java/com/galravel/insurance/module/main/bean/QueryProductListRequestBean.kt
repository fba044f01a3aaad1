/*
 * Every filter field is nullable, while `pageIndex` and `pageSize` are required non-null Ints.
 */
package com.galravel.insurance.module.main.bean

/**
 * Callers must always supply both paging values, even when every filter is null.
 */
data class QueryProductListRequestBean(
    var category: Int?,
    var goodsType: String?,
    var firstPageShow : Boolean?,
    var firstPageNew : Boolean?,
    var insurerCodes:List<String>?,
    var likeTitle: String?,
    var more: List<String>?,
    var pageIndex: Int,
    var pageSize: Int

)
