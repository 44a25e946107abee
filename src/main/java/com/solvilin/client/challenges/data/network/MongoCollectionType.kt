/*
 * Pairs each of three collection constants with the lowercase name kept in value.
 */
package com.solvilin.client.challenges.data.network

enum class MongoCollectionType(val value: String) {
    HAPANA_CLIENTS("hapana_clients"),
    HAPANA_CLIENT_CHALLENGES("hapana_client_challenges"),
    HAPANA_CLIENT_LOGS("hapana_client_logs"),
}
