package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of a forgotten-password request: the text shown before the success dialog.
 */
data class ResetPasswordInfo(val message: String) : Serializable
