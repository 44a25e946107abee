/*
 * Holds a policy's name and ID, plus a mutable flag for whether it is checked.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PoliciesInfo(
    val policyName: String,
    val policyID: String,
    var policyChecked: Boolean
) : Serializable
