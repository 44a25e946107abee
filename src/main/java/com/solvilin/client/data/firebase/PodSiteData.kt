package com.solvilin.client.data.firebase

/**
 * A pod site as the pod data store keeps it, found by its pod code. The sign-up screens store it
 * as JSON under "siteData". colors holds the site's palette (primaryColor, primaryTextColor,
 * secondaryColor) and darkColors the dark one (darkModePrimaryColor, ...); darkMode picks one.
 * Every field has a default, so the store's mapper and Gson can build it with no arguments.
 */
data class PodSiteData(
    val siteName: String = "",
    val podCode: String = "",
    val regionName: String = "",
    val countryName: String = "",
    val darkMode: Boolean = false,
    val colors: Map<String, String> = emptyMap(),
    val darkColors: Map<String, String> = emptyMap()
)
