/*
 * Lets the MongoClient object be passed wherever a no-argument function returning a client is
 * expected.
 */
package com.solvilin.client.view.activity

import com.solvilin.client.challenges.data.network.MongoClient

/**
 * Returns the same MongoClient object on every call rather than a new one.
 */
internal object SignUpMongoClientSupplier : () -> MongoClient {
    override fun invoke(): MongoClient {
        return MongoClient
    }
}
