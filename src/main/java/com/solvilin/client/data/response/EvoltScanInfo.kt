/*
 * Holds a scan response mapped from JSON by Gson. The @SerializedName tags bind snake_case keys
 * such as member_id to the member fields. It is Serializable, so Java serialization can write it.
 */
package com.solvilin.client.data.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so data stays null and isLoading stays true unless set; isLoading
 * alone is mutable.
 */
data class EvoltScanInfo(
    val type: String = "",
    val status: Int = 0,
    val data: ArrayList<EvoltDataInfo>? = null,
    @SerializedName("member_id")
    val memberID: Int = 0,
    @SerializedName("member_scans")
    val memberScans: Int = 0,
    @SerializedName("member_height")
    val memberHeight: Int = 0,
    @SerializedName("member_email")
    val memberEmail: String = "",
    @SerializedName("member_firstname")
    val memberFirstName: String = "",
    @SerializedName("member_lastname")
    val memberLastName: String = "",
    @SerializedName("member_dob")
    val memberDob: String = "",
    var isLoading: Boolean = true) : Serializable
