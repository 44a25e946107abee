package com.solvilin.client.challenges.data.network

import org.bson.BsonInt32
import org.bson.BsonString
import org.bson.Document

data class ChDailyAssessment(
    var day: Int,
    var assessments: HashMap<String, String>
) : java.io.Serializable {
    fun toDocument(): Document {
        val document = Document()
        document["day"] = BsonInt32(day)
        // An empty map adds no assessments key, so day 3 with {} yields {day: 3}, while {"w":
        // "70"} yields a nested document.
        if (assessments.isNotEmpty()) {
            val nestedDocument = Document()
            assessments.keys.forEach { key ->
                nestedDocument[key] = assessments[key]?.let { BsonString(it) }
            }
            document["assessments"] = nestedDocument
        }
        return document
    }
}
