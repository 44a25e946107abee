/*
 * Holds statistics whose counts and join date are all strings, plus two lists, in one Serializable
 * data class with mutable properties.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class StatsInfo(
    var joinDate: String,
    var sessionsLifetime: String,
    var sessions30days: String,
    var sessions14days: String,
    var sessions7days: String,
    var totalLocations: String,
    var totalInstructors: String,
    var last12months: ArrayList<LastTwelvemonths>,
    var sessionTemplateStats: ArrayList<SessionTemplateStatsInfo>
) : Serializable
