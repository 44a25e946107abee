package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of saving the profile fields: the server's confirmation text.
 */
data class UpdatePropertiesInfo(val message: String) : Serializable
