/*
 * Groups the menu records that belong to one category under its name.
 */
package com.galravel.insurance.module.main.bean

data class MenuWrap(
    var category: String,
    var appIconDTOList: List<MenuInfo>
)
