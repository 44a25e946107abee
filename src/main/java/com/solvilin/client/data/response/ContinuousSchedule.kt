/*
 * Serializable schedule model holding a start and end date, a digital start and end date, and its
 * detail entries.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class ContinuousSchedule(
    var startDate: String, var endDate: String,
    var digitalStartDate: String, var digitalEndDate: String, var scheduleDetail: ArrayList<ScheduleDetail>
) : Serializable
