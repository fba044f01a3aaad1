/*
 * Groups an origin URL and a tenant id into one immutable value.
 */
package com.galravel.insurance.module.main.bean

data class ShortUrlRequestBean(
    val originUrl: String, val tenantId: String
)
