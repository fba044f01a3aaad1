/*
 * Holds a user's identity-card details as nullable strings that default to null. It is
 * Serializable, so it can be passed as one object. isEmpty reports whether the read fields are all
 * blank.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * desc   : 用户认证信息
 */
data class IndentityResule constructor(
        val address: String? = null,
        val birthday: String? = null,
        val identityCode: String? = null,
        val name: String? = null,
        val profilePhoto: String? = null,
        val sex: String? = null,
        val nation: String? = null,
        val side: String? = null,
        val signAgent: String? = null,
        val validPeriodBegin: String? = null,
        val validPeriodEnd: String? = null
) : Serializable {
    private var emptyFlag = true

    fun setEmpty(isEmpty: Boolean) {
        emptyFlag = isEmpty
    }

    /**
     * True only when each checked field is null or zero length. side and signAgent are not
     * checked, so a result holding only those two counts as empty.
     */
    fun isEmpty() = android.text.TextUtils.isEmpty(address) && android.text.TextUtils.isEmpty(birthday) && android.text.TextUtils.isEmpty(identityCode) && android.text.TextUtils.isEmpty(name) && android.text.TextUtils.isEmpty(profilePhoto) && android.text.TextUtils.isEmpty(sex) && android.text.TextUtils.isEmpty(nation) && android.text.TextUtils.isEmpty(validPeriodBegin) && android.text.TextUtils.isEmpty(validPeriodEnd)
}
