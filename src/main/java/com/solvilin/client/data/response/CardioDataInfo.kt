/*
 * Serializable date/value pair; Gson fills the mhr85 property from the JSON key "85mhr".
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CardioDataInfo(var date: String, @SerializedName("85mhr") var mhr85: String?):Serializable
