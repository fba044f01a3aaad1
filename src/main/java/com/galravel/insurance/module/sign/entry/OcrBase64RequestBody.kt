/*
 * Request body carrying a base64 image or an OSS key, with imageType set to one of the companion
 * codes.
 */
package com.galravel.insurance.module.sign.entry

data class OcrBase64RequestBody(val imageBase64: String? = null, val imageType: String? = null,val ossKey:String? = null) {
    companion object {
        const val FRONT = "1"
        const val BACK = "0"
        const val BANK = "4"
    }
}
