/*
 * Holds the old and new passwords and client ID for a password change.
 */
package com.solvilin.client.data.network

data class CreateNewPasswordRequest(
    var oldPassword: String,
    var clientID: String,
    var confirmPassword: String,
    var newPassword: String
)
