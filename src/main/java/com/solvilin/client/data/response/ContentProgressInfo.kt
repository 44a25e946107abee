/*
 * Tracks one content item's playback position against its total video length.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ContentProgressInfo(
    var contentID: String,
    var seekTime: Int,
    var videoLength: Int,
) : Serializable
