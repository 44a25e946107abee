/*
 * Holds one log record and converts it into a BSON Document, storing every field as a BSON string
 * value and adding the id only when one is set.
 */
package com.solvilin.client.challenges.data.network

import org.bson.BsonObjectId
import org.bson.BsonString
import org.bson.Document
import org.bson.types.ObjectId

data class MyLogInfo(
    var _id: ObjectId? = null,
    var client_id: String,
    var log_action: String,
    var screen_name: String,
    var params: String,
    var api_response: String,
    var createdAt: String,
    var platform: String
) {
    fun toDictionary(): Document {
        val dictionary = Document()
        // A null id leaves the key out entirely, so the document carries no _id field at all
        // rather than a null one.
        _id?.let {
            dictionary["_id"] = BsonObjectId(it)
        }
        dictionary["client_id"] = BsonString(client_id)
        dictionary["log_action"] = BsonString(log_action)
        dictionary["screen_name"] = BsonString(screen_name)
        dictionary["params"] = BsonString(params)
        dictionary["api_response"] = BsonString(api_response)
        dictionary["createdAt"] = BsonString(createdAt)
        dictionary["platform"] = BsonString(platform)
        return dictionary
    }
}
