/*
 * Bundles the user's names, email, client ID, access token, recent site ID and help flag, all
 * read-only.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SignUpInfo(
    val firstName: String,
    val helpEnabled: Boolean,
    val message: String,
    val clientId: String,
    val email: String,
    val accessToken: String,
    val recentSiteID: String,
    val lastName: String
): Serializable
