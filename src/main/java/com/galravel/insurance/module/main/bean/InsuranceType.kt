/*
 * Holds one insurance package record. As a data class, its equality, hashing and copy cover all
 * thirteen mutable fields, and each field must be passed in because none has a default.
 */
package com.galravel.insurance.module.main.bean

data class InsuranceType(
    var distributeTime: String,
    var gmtModified: String,
    var hitTheShelvesStatus: Int,
    var id: Int,
    var insurerName: String,
    var packageCategory: Int,
    var packageCode: String,
    var packageExpiryTime: String,
    var packageFullName: String,
    var packageName: String,
    var packageStatus: Int,
    var tenantId: String,
    var upperLowerShelvesTime: String
)
