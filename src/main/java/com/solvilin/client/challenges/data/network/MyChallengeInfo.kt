package com.solvilin.client.challenges.data.network

import java.io.Serializable
import java.util.ArrayList

import org.bson.BsonObjectId
import org.bson.BsonString
import org.bson.Document
import org.bson.types.ObjectId

/**
 * _id is the only nullable property and defaults to null, so a record can be built before it has
 * an identifier.
 */
data class MyChallengeInfo(
    var _id: ObjectId? = null,
    val client_id: String,
    val site_id: String,
    var corporate_id: String,
    var corporate_name: String,
    val challenge_id: String,
    val challenge_title: String,
    var challenge_type: String,
    val challenge_start_date: String,
    val challenge_duration: Int,
    val challenge_end_date: String,
    var challenge_status: String,
    val attendence_goal: Int,
    var attendence_achieved: Int,
    val challenge_desc: String,
    val challenge_benefits: ArrayList<String>,
    val challenge_join_date: String,
    val package_names: ArrayList<String>,
    val max_goals: Int,
    val goals: ArrayList<ChGoal>,
    val assessments: ArrayList<ChAssessment>,
    val assessment_days: ArrayList<Int>,
    val articles: ArrayList<ChArticle>,
    val dailyGoals: ArrayList<ChDailyGoals>,
    val dailyAssessment: ArrayList<ChDailyAssessment>,
    var attendance_goals: ArrayList<Int>,
    var attendance_recognition: String,
    var assessment_grace_period: Int,
    var site_timezone: String,
    val createdAt: String,
    val updatedAt: String,
    val platform: String,
    val site_name: String,
    var country_name: String,
    var sourceType: String,
    var app_version: String
) : Serializable {

    fun toDictionary(): Document {
        val dic = Document()
        // The _id key is written only when an id is set. A record with a null _id yields a
        // Document with no _id key at all, not a null value. Document keeps insertion order, so a
        // present _id comes first.
        _id?.let {
            dic.put("_id", BsonObjectId(it))
        }
        dic.put("client_id", BsonString(client_id))
        dic.put("site_id", BsonString(site_id))
        dic.put("corporate_id", BsonString(corporate_id))
        dic.put("corporate_name", BsonString(corporate_name))
        dic.put("challenge_id", BsonString(challenge_id))
        dic.put("challenge_title", BsonString(challenge_title))
        dic.put("challenge_type", BsonString(challenge_type))
        dic.put("challenge_start_date", BsonString(challenge_start_date))
        dic.put("challenge_end_date", BsonString(challenge_end_date))
        // Int values go in as plain boxed Integers, not wrapped in Bson types, so their encoding
        // is left to the Document's codec.
        dic.put("challenge_duration", challenge_duration)
        dic.put("challenge_status", BsonString(challenge_status))
        dic.put("attendence_goal", attendence_goal)
        dic.put("attendence_achieved", attendence_achieved)
        dic.put("challenge_desc", BsonString(challenge_desc))
        dic.put("max_goals", max_goals)
        dic.put("goals", convertGoals(goals))
        // The key is the singular "assessment" while the property is assessments, so anything
        // reading this Document must use that key.
        dic.put("assessment", convertAssessment(assessments))
        dic.put("articles", convertArticle(articles))
        dic.put("dailyGoals", convertDailyGoals(dailyGoals))
        dic.put("dailyAssessment", convertDailyAssessment(dailyAssessment))
        dic.put("site_timezone", BsonString(site_timezone))
        dic.put("createdAt", BsonString(createdAt))
        dic.put("updatedAt", BsonString(updatedAt))
        dic.put("platform", BsonString(platform))
        // These lists are placed into the Document directly rather than copied or converted, so
        // the Document refers to the same list objects as this instance.
        dic.put("assessment_days", assessment_days)
        dic.put("challenge_benefits", challenge_benefits)
        dic.put("package_names", package_names)
        dic.put("site_name", BsonString(site_name))
        dic.put("challenge_join_date", BsonString(challenge_join_date))
        dic.put("country_name", BsonString(country_name))
        // The camelCase sourceType property is written under the snake_case key source_type.
        dic.put("source_type", BsonString(sourceType))
        dic.put("app_version", BsonString(app_version))
        dic.put("attendance_goals",attendance_goals)
        dic.put("attendance_recognition",BsonString(attendance_recognition))
        dic.put("assessment_grace_period",assessment_grace_period)
        return dic
    }

    /**
     * Maps each goal to a Document in list order. An empty list gives an empty array, so the key
     * is still written. The four converters below follow the same pattern for their own element
     * types.
     */
    private fun convertGoals(items: ArrayList<ChGoal>): ArrayList<Document> {
        val array = ArrayList<Document>()
        items.forEach {
            array.add(it.toDocument())
        }
        return array
    }

    private fun convertAssessment(items: ArrayList<ChAssessment>): ArrayList<Document> {
        val array = ArrayList<Document>()
        items.forEach {
            array.add(it.toDocument())
        }
        return array
    }

    private fun convertArticle(items: ArrayList<ChArticle>): ArrayList<Document> {
        val array = ArrayList<Document>()
        items.forEach {
            array.add(it.toDocument())
        }
        return array
    }

    private fun convertDailyGoals(items: ArrayList<ChDailyGoals>): ArrayList<Document> {
        val array = ArrayList<Document>()
        items.forEach {
            array.add(it.toDocument())
        }
        return array
    }

    private fun convertDailyAssessment(items: ArrayList<ChDailyAssessment>): ArrayList<Document> {
        val array = ArrayList<Document>()
        items.forEach {
            array.add(it.toDocument())
        }
        return array
    }
}
