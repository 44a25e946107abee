/*
 * Wraps a single setup mobile token string in a Serializable value.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AltaTokenInfo(
        val setupMobileToken: String
): Serializable
