/*
 * Carries a message id and its new read state as a request body.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class MessageOptRequestBody(
        var notifyId: String,
        var readState: String?
) : Serializable
