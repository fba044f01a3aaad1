/*
 * Holds one product listing's fields as mutable properties with defaults. It is Serializable, so
 * an entry can be written with Java serialization as a whole.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class ProductEntry(
    var category: String? = null,
    var companyName: String? = null,
    var desc: String? = null,
    var insuranceDuration: String? = null,
    var insureAgePeriod: String? = null,
    var isHotProduct: Boolean = false,
    var isRecommend: Boolean = false,
    var link: String? = null,
    var price: Double = 0.0,
    var productId: String? = null,
    var promotion: String? = null,
    var tag: List<String>? = null,
    var thumbnail: String? = null,
    var title: String? = null
) : Serializable {
    /**
     * Truncates toward zero rather than rounding: a price of 99.9 gives 99, and -1.5 gives -1.
     */
    val priceInt: Int
        get() = price.toInt()
}
