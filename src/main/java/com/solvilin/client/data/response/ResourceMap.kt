/*
 * Serializable resource record with layout flag, ID, image, name and a mutable ArrayList of Spot
 * entries.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ResourceMap(
    val layoutAvailable: Boolean,
    val resourceID: String,
    val resourceImage: String,
    val name: String,
    val spots: ArrayList<Spot>,

    ) :
    Serializable
