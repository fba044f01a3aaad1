/*
 * Carries a single mutable `link` string; two instances are equal when their links match.
 */
package com.galravel.insurance.module.main.bean

data class ProductUrlResponseBean (
    var link: String
)
