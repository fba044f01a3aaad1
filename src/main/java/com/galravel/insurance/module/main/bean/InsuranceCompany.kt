/*
 * Describes an insurer by code, name and type, plus its support codes.
 */
package com.galravel.insurance.module.main.bean

/**
 * Each instance gets its own empty ArrayList for supportCode when none is passed.
 */
class InsuranceCompany (
    var insurerCode: String,
    var insurerName: String,
    var insurerType: String,
    var supportCode: MutableList<String> = ArrayList()
)
