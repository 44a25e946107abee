/*
 * Serializable pair of a non-null label and description, with no behavior.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class CustomDescription(
        val label: String,
        val description: String
) : Serializable
