/*
 * Serializable authentication outcome; with no arguments it is unpassed, result zero and serial
 * null.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class AuthResult(val serialNo: String? = null,
                      val passed: Boolean = false,
                      val result: Int = 0) : Serializable {
}
