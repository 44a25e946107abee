/*
 * Holds one session's date, start and end times as plain strings, with a parallel digital-prefixed
 * set, and is Serializable as one object.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ScheduleDetail(
    var sessionDate : String,
    var startTime : String,
    var endTime : String,
    var digitalSessionDate : String,
    var digitalStartTime : String,
    var digitalEndTime : String

) : Serializable
