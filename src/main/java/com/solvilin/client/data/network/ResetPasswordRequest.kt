package com.solvilin.client.data.network

/**
 * Asks for a password reset link for the account with this email.
 */
data class ResetPasswordRequest(var email: String)
