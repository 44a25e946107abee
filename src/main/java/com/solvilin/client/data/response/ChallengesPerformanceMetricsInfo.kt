/*
 * Pairs each of a challenge's four measures with its own display title; only duration is numeric,
 * a Double, and the rest are strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ChallengesPerformanceMetricsInfo(
    val challengeID: String,
    val challengeName: String,
    val distance: String,
    val raps : String,
    val round : String,
    val duration : Double,
    val distanceTitle: String,
    val rapsTitle : String,
    val roundTitle : String,
    val durationTitle : String,
) :Serializable
