/*
 * Mutable identity-certificate details for an agent, with a completeness check over most of its
 * text fields.
 */
package com.galravel.insurance.module.sign.entry

import android.text.TextUtils

data class IndentityInfoRequestBody(
        var address: String? = null,
        var agentId: Int = 0,
        var birthday: String? = null,
        var certBackUrl: String? = null,
        var certExpiryDate: String? = null,
        var certNo: String? = null,
        var certPositiveUrl: String? = null,
        var certType: String = "CERT",
        var name: String? = null,
        var nation: String? = null,
        var sex: String? = null
) {
    /**
     * Returns true only when address, birthday, both certificate image URLs, expiry date,
     * certificate number, name and sex are all non-null and non-empty; nation, agentId and
     * certType are not checked, so an empty nation still passes.
     */
    fun isNotEmpty(): Boolean {
        return !TextUtils.isEmpty(address) && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(certBackUrl) &&
                !TextUtils.isEmpty(certExpiryDate) && !TextUtils.isEmpty(certNo) &&
                !TextUtils.isEmpty(certPositiveUrl) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sex)
    }
}
