/*
 * Serializable data class holding an integer booking type and a message.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class BookingInfo(

    var bookingType: Int,
    var msg: String) : Serializable {

}
