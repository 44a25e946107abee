/*
 * Immutable name and ID pair for one policy; fields match Policies, minus Serializable.
 */
package com.solvilin.client.data.response

data class PendingPolicies(
    val policyName: String,
    val policyID: String
)
