/*
 * Serializable record of a linked account's name, image, email and booking status; only buddyID is
 * reassignable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class LinkedAccountsInfo(
        val firstName: String,
        val lastName: String,
        var buddyID: String,
        val buddyImageUrl: String,
        val buddyEmail: String,
        val buddyBookingStatus: String
) : Serializable
