package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of a logout call: the server's confirmation text.
 */
data class LogOutDataInfo(val message: String) : Serializable
