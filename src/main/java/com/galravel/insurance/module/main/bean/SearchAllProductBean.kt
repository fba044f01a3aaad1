/*
 * Immutable result grouping a `goodsType`, its `GoodsVO` list and a `showMore` flag.
 */
package com.galravel.insurance.module.main.bean

data class SearchAllProductBean(
    val goodsType: String,
    val goodsVOList: List<GoodsVO>,
    val showMore: Boolean
)
