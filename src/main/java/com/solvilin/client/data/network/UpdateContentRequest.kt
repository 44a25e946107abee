/*
 * Carries the fields for a content update; the five trailing nullable fields default to an empty
 * string or zero rather than null.
 */
package com.solvilin.client.data.network

data class UpdateContentRequest(
    var clientID: String,
    var contentID: String,
    var contentType: String,
    var contentName: String,
    var contentStatus: String,
    var contentImageUrl: String? = "",
    var seekTime: Int? = 0,
    var contentInfo: String? = "",
    var videoLength: Int? = 0,
    var sessionID: String? = ""
)
