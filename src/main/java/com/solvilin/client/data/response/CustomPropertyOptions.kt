/*
 * Serializable option whose Gson keys "value" and "label" fill optionId and optionValue.
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON label lands in optionValue, not in a field named label.
 */
data class CustomPropertyOptions(
        @SerializedName("value")
        val optionId: String,
        @SerializedName("label")
        val optionValue: String
)  : Serializable
{
}
