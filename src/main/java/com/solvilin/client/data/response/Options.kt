/*
 * Models one option that Gson builds from JSON.
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys leave fields null; only optionValue can be reassigned.
 */
data class Options(
    @SerializedName("optionId")
    val optionId : String?,
    @SerializedName("optionValue")
    var optionValue : String?,
    @SerializedName("optionLabel")
    val optionLabel : String?
)
