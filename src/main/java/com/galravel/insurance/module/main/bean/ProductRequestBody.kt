/*
 * Filter flags, nullable text filters and paging values for a product list query, held in a
 * Serializable object.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class ProductRequestBody(
        var category: String?,
        var companyName: String?,
        var isHotProduct: Boolean,
        var isRecommend: Boolean,
        var pageIndex: Int,
        var pageSize: Int,
        var title: String?
) : Serializable
