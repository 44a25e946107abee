/*
 * Groups class members for a session with an integer average heart rate, total calories and a
 * nullable class name.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AccuroFitSessionDataInfo(
    val classMembers: ArrayList<ClassMembers>,
    val avgHeartRate: Int,
    val totalCalories: Double,
    val className: String?,
) : Serializable
