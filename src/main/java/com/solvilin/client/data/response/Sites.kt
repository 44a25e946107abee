/*
 * Describes one site with its region, country and banner, plus preferred and digital-location
 * flags; coordinates are held as strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class Sites(
    val siteID: String,
    val siteName: String,
    val siteState: String,
    val siteRegion: String,
    val siteLatitude: String,
    val siteLongitude: String,
    val preferredlocation: Boolean,
    val siteCountry: String,
    val digitalLocation: Boolean,
    val locationBanner: String
):Serializable
