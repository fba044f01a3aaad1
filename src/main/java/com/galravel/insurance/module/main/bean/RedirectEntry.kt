/*
 * A single mutable `redirect` string whose type implements `Serializable`, so Java serialization
 * can write it.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

data class RedirectEntry(var redirect:String) : Serializable
