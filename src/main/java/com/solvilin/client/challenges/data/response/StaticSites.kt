/*
 * Serializable holder for a site's identifier, name and country name.
 */
package com.solvilin.client.challenges.data.response

import java.io.Serializable

data class StaticSites(
    var siteId: String,
    var siteName: String,
    var countryName: String
) : Serializable
