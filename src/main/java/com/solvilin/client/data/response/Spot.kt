/*
 * Serializable record of one spot, with a reassignable status and optional position and size
 * strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Omitted position and size fields default to empty strings and spotTag to 0, though each also
 * accepts null.
 */
data class Spot(
    val spotID: String,
    var status: String,
    val spotLabel: String,
    val spotPosition: String,
    var spotTop: String? = "",
    var spotLeft: String? = "",
    var spotWidth: String? = "",
    var spotHeight: String? = "",

    var spotTag:Int ?= 0
) : Serializable
