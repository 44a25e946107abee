/*
 * Serializable instructor record whose three string fields all default to empty strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class InstructorInfo(
    val instructorProfile: String = "",
    val instructorID: String = "",
    val instructorName: String = "",
) : Serializable
