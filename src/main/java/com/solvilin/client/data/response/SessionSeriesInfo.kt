/*
 * Describes one date of a session series; only digitalSessionDate can be reassigned after
 * construction.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionSeriesInfo (val sessionDate: String,
                              var digitalSessionDate: String,
                              val sessionStatus: String,
                              val bookingStatus:String)
    : Serializable
