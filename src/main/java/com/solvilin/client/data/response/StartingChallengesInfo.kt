/*
 * Read-only serializable record of one challenge, with amount held as a Double and start time kept
 * as a string.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class StartingChallengesInfo(
    val challengeID: String,
    val challengeName: String,
    val type: String,
    val description: String,
    val category: String,
    val amount: Double,
    val startTime: String
) : Serializable
