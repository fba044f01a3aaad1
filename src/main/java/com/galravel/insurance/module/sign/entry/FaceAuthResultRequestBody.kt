/*
 * Asks for a face-check result by serial number; the target defaults to AGENT_SIGN_APPLY.
 */
package com.galravel.insurance.module.sign.entry

data class FaceAuthResultRequestBody(
        val faceOcrTarget: String = "AGENT_SIGN_APPLY",
        val serialNo: String? = null
)
