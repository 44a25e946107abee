/*
 * Per-item added, progress and completed flags with seek time, and unlike the other records it is
 * not Serializable.
 */
package com.solvilin.client.data.response

data class ContentStatusInfo(
    var contentID: String,
    var contentType:String,
    var added: Boolean,
    var progress: Boolean,
    var completed: Boolean,
    var seekTime:Int,
)
