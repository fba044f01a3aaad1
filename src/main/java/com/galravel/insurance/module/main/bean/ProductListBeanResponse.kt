/*
 * Same paged shape as ProductListBean, but its items are GoodsEntry objects.
 */
package com.galravel.insurance.module.main.bean

data class ProductListBeanResponse(
    var condition: Condition,
    var datas: List<GoodsEntry>,
    var pageNum: Int,
    var pageSize: Int,
    var total: Int
)
