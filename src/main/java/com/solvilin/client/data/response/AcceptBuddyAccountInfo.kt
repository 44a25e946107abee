package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of accepting a buddy link request: the server's confirmation text.
 */
data class AcceptBuddyAccountInfo(val message: String) : Serializable
