/*
 * Describes one field parsed by Gson, with its name, label, type and required flag; only
 * fieldValue can be reassigned after parsing.
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName

data class PrimaryInfoValue(
    @SerializedName("fieldName") val fieldName: String,
    @SerializedName("fieldLabel") val fieldLabel: String,
    @SerializedName("fieldType") val fieldType: String,
    @SerializedName("required") val required: Boolean,
    @SerializedName("fieldValue") var fieldValue: String
)
