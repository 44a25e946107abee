/*
 * Display details of one viewed content item, with no seek time or timestamp.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ContentViewedInfo(
    var contentID: String,
    var contentName: String,
    var contentType: String,
    var contentImageUrl: String,
    var contentInfo: String,
): Serializable
