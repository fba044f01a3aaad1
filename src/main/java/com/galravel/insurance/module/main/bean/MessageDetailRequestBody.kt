/*
 * Request body holding a message category plus page number and size; both default to zero.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class MessageDetailRequestBody(
    var majorCategory: String? = null,
    var pageNum: Int = 0,
    var pageSize: Int =0,
) :Serializable
