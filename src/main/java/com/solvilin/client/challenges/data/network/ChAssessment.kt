package com.solvilin.client.challenges.data.network

import org.bson.BsonString
import org.bson.Document

data class ChAssessment(
    var id: String = "",
    var name: String = "",
    var type: String = "",
    var unit: String = ""
) : java.io.Serializable {
    /**
     * All four fields are written as BSON strings, including empty ones, so a reader always finds
     * every key.
     */
    fun toDocument(): Document {
        val document = Document()
        document["id"] = BsonString(id)
        document["name"] = BsonString(name)
        document["type"] = BsonString(type)
        document["unit"] = BsonString(unit)
        return document
    }
}
