/*
 * Declares six item kinds; each value's ordinal follows this order.
 */
package com.galravel.insurance.module.sign.ui.activity

enum class ItemType {
    INPUT, SELECT, SEND, ORGANIZATION, ADDRESS, NOFOCUSABLEINPUT
}
