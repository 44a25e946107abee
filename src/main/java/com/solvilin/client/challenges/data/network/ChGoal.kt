package com.solvilin.client.challenges.data.network

import org.bson.BsonBoolean
import org.bson.BsonString
import org.bson.Document

data class ChGoal(
    var id: String = "",
    var name: String = "",
    var isSelected: Boolean = false
) : java.io.Serializable {
    /**
     * The id, name and isSelected fields are always written, even when they hold default values.
     */
    fun toDocument(): Document {
        val document = Document()
        document["id"] = BsonString(id)
        document["name"] = BsonString(name)
        document["isSelected"] = BsonBoolean(isSelected)
        return document
    }
}
