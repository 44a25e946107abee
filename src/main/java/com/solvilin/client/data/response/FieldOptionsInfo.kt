/*
 * Serializable value holding one option's ID, label and whether check-in is allowed.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class FieldOptionsInfo(
    val checkinAllowed: Boolean,
    val optionID: String,
    val optionLabel: String
) : Serializable
