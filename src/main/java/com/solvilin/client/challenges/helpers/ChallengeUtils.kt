/*
 * Builds the record stored when a member joins a challenge, rebuilds records read back as BSON
 * documents, and sends log entries of screen actions to the logs collection. createChallenge and
 * logChallenge take the member's client id, site, time zone and names from the default
 * preferences, and any that are missing become empty strings. getChallenge reads absent or wrongly
 * typed fields through the private Document readers at the end, which give empty strings, zero or
 * empty lists.
 */
package com.solvilin.client.challenges.helpers

import com.solvilin.client.OFSApplication
import com.solvilin.client.challenges.data.network.ChArticle
import com.solvilin.client.challenges.data.network.ChAssessment
import com.solvilin.client.challenges.data.network.ChDailyAssessment
import com.solvilin.client.challenges.data.network.ChDailyGoals
import com.solvilin.client.challenges.data.network.ChGoal
import com.solvilin.client.challenges.data.network.ChStatus
import com.solvilin.client.challenges.data.network.ChType
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.data.network.MongoCollectionType
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.data.network.MyLogInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.challengesGetNextDateFromADate
import com.solvilin.client.extensions.convertTimeZoneToUTC
import com.solvilin.client.extensions.getCurrentDateByTimeZone
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.helpers.PreferenceHelper
import org.bson.Document
import org.bson.types.ObjectId
import java.util.Date

/**
 * Turns challenges into the records kept in the challenges database and back, and logs the
 * member's challenge actions there.
 */
object ChallengeUtils {

    /** The corporate id the member's challenge records are filed under. */
    const val CORPORATE_ID = "CORPORATE_ID_PLACEHOLDER"
    /**
     * Written as the platform of both log entries and challenge records.
     */
    private const val PLATFORM = "android"
    /**
     * Sent as app_version in every new challenge record.
     */
    private const val APP_VERSION = "2.0"

    /**
     * Records one action on a screen in the logs collection; the result is not waited for.
     */
    fun logChallenge(action: String, screenName: String, packageName: String, prompt: String) {
        // A missing clientID preference gives an empty client_id rather than skipping the entry.
        // The package or parameter text goes into params and the prompt into api_response.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val log = MyLogInfo(
            client_id = prefs.getString("clientID", null) ?: "",
            log_action = action,
            screen_name = screenName,
            params = packageName,
            api_response = prompt,
            createdAt = Date().getDateStringInUTC(DateFormat.DateFormat13.value),
            platform = PLATFORM
        )
        // The callback does nothing, so the caller gets neither a result nor an error from the
        // insert.
        MongoClient.insertRecord(log.toDictionary(), MongoCollectionType.HAPANA_CLIENT_LOGS) { _, _, _ -> }
    }

    /**
     * The record of the member joining [challengeInfo] now. A fixed challenge runs from its start
     * day, a rolling one from the day of joining, each from midnight at the site, for the
     * challenge's duration in days. Both start pending; the lists turn them active once started.
     */
    fun createChallenge(challengeInfo: BuyChallengesInfo): MyChallengeInfo {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString("timezone", null) ?: ""
        // now is read once, so challenge_join_date and createdAt record the same instant, in the
        // DateFormat33 and DateFormat13 forms.
        val now = Date()
        val joinDate = now.getDateStringInUTC(DateFormat.DateFormat33.value)
        // Only a fixed challenge with a start date uses that date. A rolling challenge, or a fixed
        // one whose startDate is empty, starts today, taken in the site's time zone as a
        // DateFormat2 string.
        val startDay = if (challengeInfo.startType == ChType.Fixed.value && challengeInfo.startDate.isNotEmpty()) {
            challengeInfo.startDate
        } else {
            getCurrentDateByTimeZone(DateFormat.DateFormat2.value, timeZone)
        }
        // Midnight of the start day in the site zone becomes a UTC time. For a site two hours
        // ahead of UTC, day D becomes 22:00 on the day before D. The string is parsed with
        // DateFormat33, so the day must be in the date form that format expects.
        val startDate = "$startDay 00:00".convertTimeZoneToUTC(
            DateFormat.DateFormat33.value, DateFormat.DateFormat33.value, timeZone
        )
        // The duration is taken as a whole number of days, and the end date is worked out from the
        // UTC start and this number.
        val duration = challengeInfo.duration.toInt()
        val createdAt = now.getDateStringInUTC(DateFormat.DateFormat13.value)
        // The site falls back to the recently used site in preferences when the challenge has
        // none. Each nullable list becomes an empty list, and the daily goal and assessment lists
        // start empty. updatedAt starts equal to createdAt, with no attendance achieved.
        return MyChallengeInfo(
            client_id = prefs.getString("clientID", null) ?: "",
            site_id = challengeInfo.siteId.ifEmpty { prefs.getString("recentSiteID", null) ?: "" },
            corporate_id = CORPORATE_ID,
            corporate_name = "",
            challenge_id = challengeInfo.entryID,
            challenge_title = challengeInfo.title,
            challenge_type = challengeInfo.startType,
            challenge_start_date = startDate,
            challenge_duration = duration,
            challenge_end_date = challengesGetNextDateFromADate(startDate, duration),
            challenge_status = ChStatus.Pending.value,
            attendence_goal = challengeInfo.attendanceGoal.toInt(),
            attendence_achieved = 0,
            challenge_desc = challengeInfo.description,
            challenge_benefits = challengeInfo.benefits ?: ArrayList(),
            challenge_join_date = joinDate,
            package_names = challengeInfo.packageName ?: ArrayList(),
            max_goals = challengeInfo.maxGoals.toInt(),
            goals = challengeInfo.goals ?: ArrayList(),
            assessments = challengeInfo.assessment ?: ArrayList(),
            assessment_days = challengeInfo.assessmentDays ?: ArrayList(),
            articles = challengeInfo.articles ?: ArrayList(),
            dailyGoals = ArrayList(),
            dailyAssessment = ArrayList(),
            attendance_goals = challengeInfo.attendanceGoalList ?: ArrayList(),
            attendance_recognition = challengeInfo.attendanceRecognition,
            assessment_grace_period = challengeInfo.assessmentGracePeriod,
            site_timezone = timeZone,
            createdAt = createdAt,
            updatedAt = createdAt,
            platform = PLATFORM,
            site_name = prefs.getString("siteName", null) ?: "",
            country_name = prefs.getString("countryName", null) ?: "",
            sourceType = prefs.getString("chSourceType", null) ?: "",
            app_version = APP_VERSION
        )
    }

    /**
     * The challenges of the records read from the database, in their order.
     */
    fun getChallenge(documents: ArrayList<Document>): ArrayList<MyChallengeInfo> {
        // The output keeps the input order, with one entry per document, even for a document that
        // has none of the expected fields.
        val challenges = ArrayList<MyChallengeInfo>()
        for (document in documents) {
            // A missing _id, or one that isn't an ObjectId, gives null. Benefit and package
            // entries become text, so a null entry turns into "null". Entries of assessment_days
            // and attendance_goals must be numbers, since any other entry makes the cast throw out
            // of getChallenge.
            challenges.add(
                MyChallengeInfo(
                    _id = document[MongoParam.object_id] as? ObjectId,
                    client_id = document.text(MongoParam.client_id),
                    site_id = document.text(MongoParam.site_id),
                    corporate_id = document.text(MongoParam.corporate_id),
                    corporate_name = document.text(MongoParam.corporate_name),
                    challenge_id = document.text(MongoParam.challenge_id),
                    challenge_title = document.text(MongoParam.challenge_title),
                    challenge_type = document.text(MongoParam.challenge_type),
                    challenge_start_date = document.text(MongoParam.challenge_start_date),
                    challenge_duration = document.number(MongoParam.challenge_duration),
                    challenge_end_date = document.text(MongoParam.challenge_end_date),
                    challenge_status = document.text(MongoParam.challenge_status),
                    attendence_goal = document.number(MongoParam.attendence_goal),
                    attendence_achieved = document.number(MongoParam.attendence_achieved),
                    challenge_desc = document.text(MongoParam.challenge_desc),
                    challenge_benefits = document.items(MongoParam.challenge_benefits).mapTo(ArrayList()) { "$it" },
                    challenge_join_date = document.text(MongoParam.challenge_join_date),
                    package_names = document.items(MongoParam.package_names).mapTo(ArrayList()) { "$it" },
                    max_goals = document.number(MongoParam.max_goals),
                    goals = document.documents(MongoParam.goals).mapTo(ArrayList()) {
                        // Only a boolean true marks a goal selected; false, a missing flag or the
                        // string "true" all read as unselected.
                        ChGoal(it.text(MongoParam.goal_id), it.text(MongoParam.goal_name), it[MongoParam.goal_isSelected] == true)
                    },
                    assessments = document.documents(MongoParam.assessment).mapTo(ArrayList()) {
                        // All four assessment fields are read as text, so a missing one becomes an
                        // empty string.
                        ChAssessment(
                            it.text(MongoParam.assessment_id), it.text(MongoParam.assessment_name),
                            it.text(MongoParam.assessment_type), it.text(MongoParam.assessment_unit)
                        )
                    },
                    assessment_days = document.items(MongoParam.assessment_days).mapTo(ArrayList()) { (it as Number).toInt() },
                    articles = document.documents(MongoParam.articles).mapTo(ArrayList()) {
                        // An article counts as read only when its flag is the boolean true.
                        ChArticle(it.text(MongoParam.article_id), it.text(MongoParam.article_name), it[MongoParam.article_isRead] == true)
                    },
                    dailyGoals = document.documents(MongoParam.dailyGoals).mapTo(ArrayList()) { day ->
                        val goals = HashMap<String, Boolean>()
                        (day[MongoParam.day_goals] as? Document)?.forEach { (key, value) -> goals[key] = value == true }
                        // A key of the day's goals sub-document maps to true only when its value
                        // is boolean true. A missing sub-document leaves the map empty, and a
                        // missing day reads as 0.
                        ChDailyGoals(day.number(MongoParam.day), goals)
                    },
                    dailyAssessment = document.documents(MongoParam.dailyAssessment).mapTo(ArrayList()) { day ->
                        val assessments = HashMap<String, String>()
                        (day[MongoParam.day_assessments] as? Document)?.forEach { (key, value) -> assessments[key] = "${value ?: ""}" }
                        // Values are kept as text, with null stored as an empty string, so a
                        // numeric answer 12.5 comes back as "12.5".
                        ChDailyAssessment(day.number(MongoParam.day), assessments)
                    },
                    attendance_goals = document.items(MongoParam.attendance_goals).mapTo(ArrayList()) { (it as Number).toInt() },
                    attendance_recognition = document.text(MongoParam.attendance_recognition),
                    assessment_grace_period = document.number(MongoParam.assessment_grace_period),
                    site_timezone = document.text(MongoParam.site_timezone),
                    createdAt = document.text(MongoParam.createdAt),
                    updatedAt = document.text(MongoParam.updatedAt),
                    platform = document.text(MongoParam.platform),
                    site_name = document.text(MongoParam.site_name),
                    country_name = document.text(MongoParam.country_name),
                    sourceType = document.text(MongoParam.source_type),
                    app_version = document.text(MongoParam.app_version)
                )
            )
        }
        return challenges
    }

    /**
     * Any stored type is turned into its text, so the number 5 reads as "5". Only a missing key or
     * null gives the empty string.
     */
    private fun Document.text(key: String): String = get(key)?.toString() ?: ""

    /**
     * Any numeric type is truncated to Int, so 30.0 or a long 30 both give 30. The string "30", a
     * missing key or null gives 0.
     */
    private fun Document.number(key: String): Int = (get(key) as? Number)?.toInt() ?: 0

    /**
     * A missing key, or a value that isn't a list, gives an empty list, so callers can map over
     * the result without null checks.
     */
    private fun Document.items(key: String): List<Any?> = get(key) as? List<*> ?: emptyList<Any?>()

    /**
     * Keeps only the entries that are documents themselves, so a list of strings gives an empty
     * result.
     */
    private fun Document.documents(key: String): List<Document> = items(key).filterIsInstance<Document>()
}
