package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The payload of the calls that answer with a confirmation text only (bookings, waitlists,
 * feedback, favourites, content updates, ...).
 */
data class MessageInfo(val message: String) : Serializable
