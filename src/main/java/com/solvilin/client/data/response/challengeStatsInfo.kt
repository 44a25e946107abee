/*
 * Serializable wrapper around a required list of ChallengeStatsInfoCheckins entries.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class challengeStatsInfo (
    var checkins: ArrayList<ChallengeStatsInfoCheckins>
):Serializable
