/*
 * Holds the identity fields and face-check options for a face authentication request; only the
 * user name and certificate number may be null.
 */
package com.galravel.insurance.module.sign.entry

data class FaceAuthRequestBody(
        val userName: String? = null,
        val certiNo: String? = null,
        val faceAuthMode: FaceAuthMode = FaceAuthMode.TENCENT,
        val callbackUrl: String = "https://www.baidu.com"
)
