package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of an account deletion request: the text handed back to the profile screen.
 */
data class DeleteUserInfo(val message: String) : Serializable
