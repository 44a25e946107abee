package com.solvilin.client.view.activity

import com.solvilin.client.challenges.data.network.MongoClient

/**
 * Returns the same MongoClient object on every call rather than a new one.
 */
internal object SignUpActivityMongoClientClosure2 : () -> MongoClient {
    override fun invoke(): MongoClient {
        return MongoClient
    }
}
