/*
 * Generic page wrapper: a nullable item list plus page number, page size and total, each
 * defaulting to zero.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Java serialization succeeds only if the list and its T items are themselves serializable.
 */
data class EntryList<T>(var datas: List<T>?, var pageNum:Int=0, var pageSize:Int=0, var total:Int=0) : Serializable
