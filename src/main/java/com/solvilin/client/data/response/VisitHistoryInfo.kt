/*
 * Holds one visit or session record as mutable fields: IDs, names, dates and times, attendance
 * details, feedback, credits, a rate, time zones, an image and a list of InstructorInfo, with no
 * logic of its own.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Being a data class, equals, hashCode, toString and copy are generated from all 21 constructor
 * fields, so instructorData takes part in equality.
 */
data class VisitHistoryInfo(
        var sessionID: String,
        var instructorID: String,
        var siteID: String,
        var roomID: String,
        var attendanceType: String,
        var visitDescription: String,
        var date: String,
        var time: String,
        var digitalSessionDate: String,
        var digitalStartTime: String,
        var siteName: String,
        var instructorName: String,
        var roomName: String,
        var attendanceStatus: String,
        var sessionFeedback: String,
        var instructorData: ArrayList<InstructorInfo>,
        var creditsRequired:Int,
        var timezone:String,
        var sessionImage:String,
        var casualRate:Double,
        var digitalTimeZone:String
):Serializable {

}
