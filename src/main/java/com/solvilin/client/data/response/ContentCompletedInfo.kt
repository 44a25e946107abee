/*
 * Record of one completed content item, holding its last seek time, display details and timestamp.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ContentCompletedInfo(
    var contentID: String,
    var seekTime: Int,
    var contentName: String,
    var contentType: String,
    var contentImageUrl: String,
    var contentInfo: String,
    var timestamp: String,
) : Serializable
