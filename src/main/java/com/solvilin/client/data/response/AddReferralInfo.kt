/*
 * Pairs a non-null message string with the showReferralMsg Boolean flag.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AddReferralInfo(
    val message: String,
    val showReferralMsg: Boolean
) : Serializable
