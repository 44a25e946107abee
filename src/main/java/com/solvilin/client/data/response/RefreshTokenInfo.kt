/*
 * Wraps one access token string; data class equality compares only that token.
 */
package com.solvilin.client.data.response

data class RefreshTokenInfo(val accessToken: String)
