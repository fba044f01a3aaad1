/*
 * Holds an agent's profile as returned by both agent lookup calls, with agency, inviter, contract
 * and contact details.
 */
package com.galravel.insurance.module.sign.entry

/**
 * Every field has a default, so a caller may omit any of them; only inviterAgencyName is mutable
 * and can be filled in later.
 */
data class AgentInfo(
    val agencyId: Int = 0,
    val agencyName: String? = null,
    val agencyFullName: String? = null,
    val agentCertNo: String? = null,
    val agentId: Int = 0,
    val certNo: String? = null,
    val companyName: String? = null,
    val elecContractUrl: String? = null,
    val hasLicense: Boolean = false,
    val headImage: String? = null,
    val introduce: String? = null,
    val inviter: Int = 0,
    val inviterMobile: String? = null,
    val inviterName: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val userStatus: String? = null,
    val wxQrcode: String? = null,
    var inviterAgencyName: String? = null
)
