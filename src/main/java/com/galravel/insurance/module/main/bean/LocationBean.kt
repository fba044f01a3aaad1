/*
 * Holds coordinates and address levels as mutable Strings that start empty, so any part left unset
 * reads as empty rather than null.
 */
package com.galravel.insurance.module.main.bean

class LocationBean {

    var longitude: String = "" // 经度

    var latitude: String = "" // 纬度

    var province: String = "" // 省

    var city: String = "" // 市

    var district: String = "" // 区

    var township: String = "" // 街道

    var street: String = ""

    var road: String = ""

    var building: String = ""
}
