/*
 * Serializable dictionary keyed by code, holding a nullable list of items.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class Dict(val dictCode:String?=null, val dictItemList:List<DictItem>?=null): Serializable
