/*
 * Three nullable filter fields that have no defaults, so callers must pass null explicitly.
 */
package com.galravel.insurance.module.main.bean

data class QueryProductListRequest(

    var goodsType: String?,

    var likeTitle:String?,

    var more:List<String>?
)
