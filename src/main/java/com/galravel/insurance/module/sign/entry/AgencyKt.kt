/*
 * Recursively converts an agency and its children into DictItem nodes.
 */
package com.galravel.insurance.module.sign.entry

fun Agency.toDictItem(): DictItem {
    // The numeric id is passed as text, and a null childList stays null.
    return DictItem(
        this.code, this.name, this.id.toString(),
        this.childList?.map { i -> i.toDictItem() })
}
