/*
 * Holds a policy's text, last-updated date and site ID, all read-only.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PolicyDetailsTextInfo(
    val policyName: String,
    val policyContent: String,
    val lastUpdatedDate: String,
    val siteID: String
) : Serializable
