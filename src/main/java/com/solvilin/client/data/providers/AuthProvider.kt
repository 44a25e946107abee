package com.solvilin.client.data.providers

import java.security.SecureRandom

/**
 * Makes the install's access id: salt is a new random value for each provider, which the REST
 * interceptor stores once and then sends with every request.
 */
class AuthProvider {

    val salt: String = ByteArray(SALT_BYTES).also { SecureRandom().nextBytes(it) }
        .joinToString("") { "%02x".format(it) }

    private companion object {
        const val SALT_BYTES = 16
    }
}
