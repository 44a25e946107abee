/*
 * One form field with its options; fieldValue and isCheckIn are the only mutable properties and
 * have defaults, so callers may omit them.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ContactLessFormInfo(
    val fieldID: String,
    val fieldLabel: String,
    val fieldType: String,
    val checkinValue: Double,
    var fieldValue: String = "",
    var isCheckIn: Boolean = false,
    val fieldOptions: ArrayList<FieldOptionsInfo>
) : Serializable
