/*
 * Immutable, Java-serializable record that pairs a banner location with the site it belongs to.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class Banner(
        val locationBanner: String,
        val siteName: String,
        val siteID: String,
        val siteCountry: String,
): Serializable
