/*
 * Pairs a client ID and a policy ID as mutable strings.
 */
package com.solvilin.client.data.network

data class SessionPoliciesRequest(
    var clientID: String,
    var policyID: String
)
