/*
 * Serializable data holder for one workout's calories, heart-rate figures, points, start time,
 * duration, zone settings and heart-rate samples.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ClassMembers(
    val calories: Double,
    val avgHr: Int,
    val maxHr: Int,
    val highHr: Int,
    val iqPoints: Double,
    val workoutStartTime: Long,
    val classDuration: Long,
    val zonePercentSettings: ArrayList<Int>,
    val hrSeries: ArrayList<Int>
) : Serializable
