/*
 * Serializable page settings: a tip, declaration text and string lists, with every field nullable
 * and defaulting to null.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class PageConfig(
        val tip: String? = null,
        val items: List<String>? = null,
        val declare: String? = null,
        val fileList: List<String>? = null,
        val files : List<String>? = null
) : Serializable
