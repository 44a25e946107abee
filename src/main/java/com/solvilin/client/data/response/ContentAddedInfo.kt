/*
 * Fully mutable Serializable record of one content item's ID, name, type, image URL and info.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ContentAddedInfo(
    var contentID: String,
    var contentName: String,
    var contentType: String,
    var contentImageUrl: String,
    var contentInfo: String

) : Serializable
