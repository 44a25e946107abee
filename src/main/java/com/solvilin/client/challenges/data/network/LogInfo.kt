/*
 * Holds one log entry's client, action, screen, parameters, response and platform as strings.
 */
package com.solvilin.client.challenges.data.network

data class LogInfo(
    var client_id: String,
    var log_action: String,
    var screen_name: String,
    var params: String,
    var api_response: String,
    var platform: String,
)
