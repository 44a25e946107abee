package com.solvilin.client.challenges.data.network

import org.bson.BsonBoolean
import org.bson.BsonInt32
import org.bson.Document

data class ChDailyGoals(
    var day: Int,
    var goals: HashMap<String, Boolean>
) : java.io.Serializable {
    fun toDocument(): Document {
        val document = Document()
        document["day"] = BsonInt32(day)
        // An empty map leaves out the goals key, so day 2 with {} gives {day: 2}, and {"g": true}
        // adds {goals: {g: true}}.
        if (goals.isNotEmpty()) {
            val nestedDocument = Document()
            goals.keys.forEach { key ->
                nestedDocument[key] = goals[key]?.let { BsonBoolean(it) }
            }
            document["goals"] = nestedDocument
        }
        return document
    }
}
