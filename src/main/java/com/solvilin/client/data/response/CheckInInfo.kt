package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of checking in to a booked session: the text shown to the member.
 */
data class CheckInInfo(val message: String) : Serializable
