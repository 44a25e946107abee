package com.solvilin.client.view.activity

import com.solvilin.client.challenges.data.network.MongoClient

/**
 * Each invoke builds a new MongoClient, so callers never share one instance.
 */
internal object SignUpActivityMongoClientClosure2 : () -> MongoClient {
    override fun invoke(): MongoClient {
        return MongoClient()
    }
}
