package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of removing a linked buddy account: the server's confirmation text.
 */
data class UnLinkedBuddyAccountInfo(val message: String) : Serializable
