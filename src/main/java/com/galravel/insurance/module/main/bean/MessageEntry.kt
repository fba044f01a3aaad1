/*
 * Models one message record as a serializable data class; all fields are optional, with unreadNum
 * defaulting to "0" and urlList to an empty list.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable
import java.util.Date

/**
 * createDate parses date on each read: a null date gives null, and non-numeric text throws
 * NumberFormatException.
 */
data class MessageEntry(
        var notifyId: Int? = null,
        var title: String? = null,
        var type: String? = null,
        var link: String? = null,
        var majorCategory: String? = null,
        var date: String? = null,
        var unreadNum: String? = "0",
        var majorTitle: String? = null,
        var subTitle: String? = null,
        var icon: String? = null,
        var urlList: List<String> = arrayListOf(),
        var readState: String? = null,
        var content: String? = null,
        var fromCurrentTime: String? = null,
        var createTime: Long? = null
) : Serializable {
    // date holds epoch milliseconds as text
    val createDate: Date?
        get() = date?.let { Date(it.toLong()) }
}
