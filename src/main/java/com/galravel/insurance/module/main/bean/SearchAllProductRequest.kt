/*
 * Requires the `firstPageShow` flag at construction, while `likeTitle` may be null.
 */
package com.galravel.insurance.module.main.bean

data class SearchAllProductRequest(

    var firstPageShow:Boolean,

    var likeTitle:String?
)
