/*
 * Serializable record of one measurement, with Gson mapping snake_case JSON keys onto the Kotlin
 * properties.
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only bioAge is declared nullable; timestamps stay raw strings. Gson fills fields by reflection,
 * so a missing key can leave a non-null String null or a number zero.
 */
data class EvoltDataInfo(
        @SerializedName("id")
        val ID: Int,
        @SerializedName("member_id")
        val memberID: Int,
        @SerializedName("location_id")
        val locationID: Int,

        @SerializedName("utc_created")
        val utcCreated: String,

        @SerializedName("date_time")
        val dateTime: String,
        @SerializedName("weight_result")
        val weightResult: Double,
        @SerializedName("lean_body_mass_result")
        val leanBodyMassResult: Double,
        @SerializedName("body_fat_result")
        val bodyFatResult: Double,
        @SerializedName("skeletal_muscle_mass_result")
        val skeletalMuscleMassResult: Double,
        @SerializedName("body_fat_percentage")
        val bodyFatPercentage: Double,
        @SerializedName("visceral_fat_level")
        val visceralFatLevel: Int,
        @SerializedName("bio_age")
        val bioAge: Int?
) : Serializable {
}
