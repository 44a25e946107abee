/*
 * Serializable record of one zone's name, Long value, color text and index.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ZoneInfo (
    var zoneName: String = "",
    var zoneValue: Long = 0L,
    var zoneColor : String = "",
    val zoneIndex : Int = 0
) : Serializable
