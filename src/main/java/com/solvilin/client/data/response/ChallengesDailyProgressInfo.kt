/*
 * Holds one named day's progress for five daily activities, each kept as a string.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ChallengesDailyProgressInfo(
    val dateName: String,
    val wakeUP: String,
    val fast: String,
    val sleep: String,
    val walk: String,
    val drink: String,
): Serializable
