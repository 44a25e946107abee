/*
 * Serializable filter entry pairing a name and ID with a mutable selection flag.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class FilterInfo(
    val name: String,
    val ID : String,
    var isSelected : Boolean
): Serializable
