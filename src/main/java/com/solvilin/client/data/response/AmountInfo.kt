/*
 * Holds a mutable String key paired with a Double value, Serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AmountInfo(
        var key: String,
        var value: Double): Serializable
