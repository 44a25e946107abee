/*
 * Mutable, Serializable instructor profile in which every field, including the java.util.ArrayList
 * of upcoming sessions, must be passed at construction because none has a default.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class InstructorProfileInfo(
    var instructorID: String,
    var name: String,
    var profileImage: String,
    var about: String,
    var hobbies: String,
    var favourite: Boolean,
    var instagram : String,
    var upcomingSession: ArrayList<UpcomingInstructorSessions>
) : Serializable
