/*
 * Holds a city's name and id along with its siteCountry string.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class City(
        val name: String,
        val id: String,
        val siteCountry: String
): Serializable
