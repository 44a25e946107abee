/*
 * Describes one site, its region and country, and whether it is a favourite.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SharedSitesInfo(
    var siteID: String,
    var siteName: String ,
    var region: String,
    var countryCode: String,
    var favourite: Boolean
) : Serializable
