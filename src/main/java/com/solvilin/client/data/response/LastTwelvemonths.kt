/*
 * Mutable serializable holder pairing month and year labels with a session count.
 */
package com.solvilin.client.data.response

import java.io.Serializable

@Suppress("SENSELESS_COMPARISON")
data class LastTwelvemonths(
        var monthLabel:String,
        var totalSessions:Int,
        var year:String
) : Serializable
