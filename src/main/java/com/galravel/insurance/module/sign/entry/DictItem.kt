/*
 * Mutable, Serializable dictionary entry; children of the same type let entries form a tree.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class DictItem(var code:String? = null,
                    var name:String? = null,
                    var extra:String? = null,
                    var children:List<DictItem>?=null): Serializable {
    /**
     * Returns only the name, or an empty string when it is null.
     */
    override fun toString(): String {
        return name ?: ""
    }
}
