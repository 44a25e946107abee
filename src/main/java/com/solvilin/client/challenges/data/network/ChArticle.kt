package com.solvilin.client.challenges.data.network

import org.bson.BsonBoolean
import org.bson.BsonString
import org.bson.Document

data class ChArticle(
    var id: String = "",
    var name: String = "",
    var isRead: Boolean = false
) : java.io.Serializable {
    /**
     * Builds a fresh BSON document on each call, with all three fields always present even when
     * they are empty or false.
     */
    fun toDocument(): Document {
        val document = Document()
        document["id"] = BsonString(id)
        document["name"] = BsonString(name)
        document["isRead"] = BsonBoolean(isRead)
        return document
    }
}
