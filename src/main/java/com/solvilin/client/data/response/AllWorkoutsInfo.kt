/*
 * Pairs an Int resource with a title and description, all mutable and Serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AllWorkoutsInfo (
    var resource: Int,
    var title: String,
    var description: String): Serializable
