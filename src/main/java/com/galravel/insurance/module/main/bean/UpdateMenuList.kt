/*
 * Wraps a list of menu entries under the key voList.
 */
package com.galravel.insurance.module.main.bean

/**
 * voList is non-null and has no default, so an empty list must be given explicitly.
 */
data class UpdateMenuList(
    var voList: List<UpdateMenuEntry>
)
