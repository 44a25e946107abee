/*
 * Wraps one required AccuroFit value in an immutable data class.
 */
package com.solvilin.client.data.network

data class Integration(
    val accuroFit: AccuroFit,
)
