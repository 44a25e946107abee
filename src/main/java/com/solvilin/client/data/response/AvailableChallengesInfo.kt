/*
 * Immutable, Java-serializable record for one offered challenge, covering its identity,
 * descriptive texts, price and billing cycle.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AvailableChallengesInfo(
        val challengeID: String,
        val challengeName: String,
        val type: String,
        val category: String,
        val description: String,
        val amount: Double,
        val billingCycle: String
) : Serializable
