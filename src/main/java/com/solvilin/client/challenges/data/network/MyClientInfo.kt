/*
 * Holds one client's identity, contact, timestamps, platform and site details as mutable strings,
 * plus an optional ObjectId, and turns them into a BSON Document through toDictionary. Every
 * string property becomes a BsonString under a fixed key.
 */
package com.solvilin.client.challenges.data.network

import org.bson.BsonObjectId
import org.bson.BsonString
import org.bson.Document
import org.bson.types.ObjectId

data class MyClientInfo(
    var _id: ObjectId? = null, // Optional; left out of the document when null
    var client_id: String,
    var client_fname: String,
    var client_lname: String,
    var client_email: String,
    var client_phone: String,
    var createdAt: String,
    var updatedAt: String,
    var platform: String,
    var client_siteId: String,
    var client_corporateId: String,
    var client_appVersion: String
) {
    /**
     * Builds a new Document on each call, so later changes to the properties do not reach a
     * Document already returned.
     */
    fun toDictionary(): Document {
        val document = Document()
        if (_id != null) {
            document["_id"] = BsonObjectId(_id!!)
        }
        document["client_id"] = BsonString(client_id)
        document["client_fname"] = BsonString(client_fname)
        document["client_lname"] = BsonString(client_lname)
        document["client_email"] = BsonString(client_email)
        document["client_phone"] = BsonString(client_phone)
        document["createdAt"] = BsonString(createdAt)
        document["updatedAt"] = BsonString(updatedAt)
        document["platform"] = BsonString(platform)
        // Keys from here on differ from the property names: client_siteId is stored as site_id,
        // and in the same way corporate_id and app_version.
        document["site_id"] = BsonString(client_siteId)
        document["corporate_id"] = BsonString(client_corporateId)
        document["app_version"] = BsonString(client_appVersion)
        return document
    }
}
