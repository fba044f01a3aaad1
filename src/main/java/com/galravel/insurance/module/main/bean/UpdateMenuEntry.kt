/*
 * Describes one menu entry with its text, icon, order, target URL and login requirement.
 */
package com.galravel.insurance.module.main.bean

/**
 * This is not a data class, so equals compares identity, and every argument must be passed because
 * none has a default.
 */
class UpdateMenuEntry(
    val category :String?,
    val description :String?,
    val icon :String?,
    val iconCode :String?,
    val isAllIcon :String?,
    val name :String?,
    val needLogin :Boolean?,
    val sort :Int?,
    val url :String?,
    val urlType :String?,
)
