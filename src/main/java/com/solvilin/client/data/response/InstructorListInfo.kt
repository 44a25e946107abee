/*
 * Serializable instructor list entry: the ID, name, profile and pin are fixed, while the
 * favourite, site and filter-selected fields can change.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class InstructorListInfo(
    val instructorID: String,
    val instructorName: String,
    val instructorProfile: String,
    val instructorPin: String,
    var isFavourite: Boolean,
    var siteID: String,
    var filterSelected: Boolean
) : Serializable
