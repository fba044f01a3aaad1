/*
 * Request body naming a page key and a tenant id, both optional strings.
 */
package com.galravel.insurance.module.sign.entry

data class PageConfigRequestBody(val pageKey: String? = null, val tenantId: String? = null)
