/*
 * Same policy name and ID fields as PendingPolicies, but Serializable for passing between
 * components.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class Policies(
    val policyName: String,
    val policyID: String
) : Serializable
