/*
 * Enumerates four authentication states; declaration order fixes each constant's ordinal.
 */
package com.galravel.insurance.module.sign.entry

/**
 * 状态
 */
enum class AuthStatus {
    ING,
    SCAN,
    SUCCESS,
    FAIL
}
