/*
 * Holds one address result: full, primary and secondary text plus a place id.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AddressInfo (
    val fullText: String,
    val primaryText: String,
    val secondaryText: String,
    val placeId: String
    ): Serializable
