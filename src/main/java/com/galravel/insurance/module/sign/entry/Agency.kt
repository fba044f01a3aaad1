/*
 * Describes an organization node; childList nests sub-agencies into a tree.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class Agency(
    val childList: List<Agency>? = null,
    val code: String? = null,
    val id: Int = 0,
    val level: String? = null,
    val name: String? = null
) : Serializable
