/*
 * Holds four required, mutable, non-null strings, and compares them by value as a data class.
 */
package com.galravel.insurance.module.main.bean

data class ProductUrlRequestBean(
    var goodsCode : String,
    var goodsType : String,
    var insurerCode : String,
    var token : String

)
