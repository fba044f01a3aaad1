/*
 * Pairs an agent company name with a list of CreditInfo entries, both nullable.
 */
package com.galravel.insurance.module.sign.entry

data class JobCreditAuthResult(
        val agentCompany: String? = null,
        val jobCreditList: List<CreditInfo>? = null
)
