/*
 * Request body carrying an optional major category for deleting messages; null by default.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class DeleteMessageRequestBody(
    var majorCategory: Int? = null
) : Serializable
