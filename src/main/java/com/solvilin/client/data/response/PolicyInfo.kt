/*
 * Read-only record of one policy: ID, name, agreement date, site name and site ID.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PolicyInfo(
    val policyID: String,
    val policyName: String,
    val policyAgreementDate: String,
    val siteName: String,
    val siteID: String
) : Serializable
