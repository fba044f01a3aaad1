/*
 * Serializable face-authentication ticket with expiry, redirect address and serial number, each
 * defaulted.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class FaceAuth(val expire: Long = 0,                // 到期时间
                    val originalUrl: String? = null,     // 转向地址
                    val serialNo: String? = null) : Serializable  //通行证
