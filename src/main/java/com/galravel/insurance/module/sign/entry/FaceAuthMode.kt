/*
 * Enumerates two face-authentication modes, one constant per mode.
 */
package com.galravel.insurance.module.sign.entry

/**
 * 认证方式
 */
enum class FaceAuthMode {
    TENCENT,
    ZHIMACREDIT
}
