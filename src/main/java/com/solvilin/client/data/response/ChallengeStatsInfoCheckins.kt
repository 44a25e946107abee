/*
 * Holds one date's total and site check-in counts as a Serializable record.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ChallengeStatsInfoCheckins(
    var date: String,
    var total : Int,
    var siteCheckinCount : Int,

) :Serializable
