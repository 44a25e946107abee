/*
 * Immutable serializable pair of a design identifier and an image URL string.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class CardDesigns(
    val designID: String,
    val designImageURL: String
) : Serializable
