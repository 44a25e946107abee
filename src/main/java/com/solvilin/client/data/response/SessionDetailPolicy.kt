/*
 * Names one session policy; its site ID and site name may be null.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionDetailPolicy(
    val policyName: String,
    val policyID: String,
    val siteID: String?,
    val siteName: String?
) : Serializable
