/*
 * Holds the display settings for one item: text, links, two image fields, a price, a list of
 * specialty strings and two flags.
 */
package com.galravel.insurance.module.main.bean

import java.io.Serializable

/**
 * Every field has a default, so a no-argument instance exists; indexShow and promotion start true
 * and the rest null, and Serializable allows Java serialization.
 */
data class ShowConfig(
        var indexShow:Boolean? = true,
        var label:String? = null,
        var link:String? = null,
        var title:String? = null,
        var goodsCode:String? = null,
        var desc:String? = null,
        var shareLink:String? = null,
        var img:String? = null,
        var image:String? = null,
        var specialty:List<String> ?=null,
        var price:String? = null,
        var promotion:Boolean? = true

):Serializable
