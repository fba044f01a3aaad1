/*
 * Serializable request carrying a version and an app type, both defaulting to null.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class AppMainRequestBody(
    var version: String? = null,
    var appType: String? = null
): Serializable
