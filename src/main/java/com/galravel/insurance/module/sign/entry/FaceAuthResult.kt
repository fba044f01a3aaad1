/*
 * Outcome of a face check, serializable, defaulting to a failed status with no description.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class FaceAuthResult(
        val status: AuthStatus = AuthStatus.FAIL,
        val statusDesc: String? = null
) : Serializable
