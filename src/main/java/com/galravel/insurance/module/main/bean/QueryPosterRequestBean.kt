/*
 * Wraps one immutable `goodsCode` string, so it cannot be changed after it is built.
 */
package com.galravel.insurance.module.main.bean

data class QueryPosterRequestBean(
    val goodsCode: String
)
