/*
 * Request body naming the notification ids to delete, defaulting to null when none are given.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * As an array, notifyIds is compared by reference in the generated equals.
 */
data class DeleteMessageDetailRequestBody(
    var notifyIds: IntArray? = null
) : Serializable
