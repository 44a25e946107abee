/*
 * Serializable description of one field: label, name, value, type, an integer editing flag and an
 * optional option list.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * options is nullable, so callers must handle a missing list.
 */
data class CustomProperty(
        val fieldLabel: String,
        val fieldName: String,
        val fieldValue: String,
        val fieldType: String,
        val clientEditing: Int,
        val options: ArrayList<CustomPropertyOptions>?) : Serializable
{
}
