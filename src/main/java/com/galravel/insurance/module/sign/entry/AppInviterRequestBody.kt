/*
 * Request body carrying a mobile number used to look up an agent.
 */
package com.galravel.insurance.module.sign.entry

data class AppInviterRequestBody(
    val mobile: String? = null
)
