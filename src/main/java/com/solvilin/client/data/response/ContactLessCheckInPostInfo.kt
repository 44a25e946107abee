package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of a submitted contactless check-in form: the server's confirmation text.
 */
data class ContactLessCheckInPostInfo(val message: String) : Serializable
