/*
 * Carries the fields of a sign-up application and can be built from a string map by converting it
 * to JSON and back with Gson.
 */
package com.galravel.insurance.module.sign.entry

import com.google.gson.reflect.TypeToken
import com.minofen.appbasemodule.utils.GsonUtil
import org.json.JSONObject

data class SignApplyInfoRequestBody(
        val agencyCode: String? = null,
        var agencyId: String? = null,
        var agencyName: String? = null,
        var degree: String? = null,
        var inviterMobile: String? = null,
        var inviterName: String? = null,
        var mobile: String? = null,
        var smsCode: String? = null,
        var name: String? = null,
        var certNo: String? = null,
        var politics: String? = null,

        var province: String? = null,
        var city: String? = null,
        var town: String? = null
) {

    companion object {
        fun fromMap(map : Map<String, String>) : SignApplyInfoRequestBody {

            JSONObject(map)

            val type = object : TypeToken<SignApplyInfoRequestBody>() {}.type
            // Each map key fills the property Gson maps it to, so {"name":"A"} gives a body with
            // name "A" and every other field null.
            return GsonUtil.gson.fromJson(GsonUtil.gson.toJson(map), type)
        }
    }
}
