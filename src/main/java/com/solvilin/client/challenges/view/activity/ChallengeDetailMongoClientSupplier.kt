/*
 * Hands code that takes a MongoClient factory the single MongoClient object, the same instance on
 * every call.
 */
package com.solvilin.client.challenges.view.activity

import com.solvilin.client.challenges.data.network.MongoClient

/**
 * Supplier that always returns the MongoClient object itself, for callers that take a factory
 * function.
 */
internal object ChallengeDetailMongoClientSupplier : () -> MongoClient {
    override fun invoke(): MongoClient {
        return MongoClient
    }
}
