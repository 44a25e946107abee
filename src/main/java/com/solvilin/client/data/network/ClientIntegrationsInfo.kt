/*
 * Ties mutable site and client ids to one Integration value that cannot be reassigned.
 */
package com.solvilin.client.data.network

data class ClientIntegrationsInfo(
    var siteID: String,
    var clientID: String,
    val integrations: Integration
)
