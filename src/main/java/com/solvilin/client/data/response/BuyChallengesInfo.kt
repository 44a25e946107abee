/*
 * Turns one Contentful CDAEntry describing a challenge into a flat Serializable object, and the
 * constructor does all the work. The init block first sets every string to empty. Then, only if
 * the entry has raw fields, it reads each field by key, casting plain values to String or Number
 * and mapping linked entries into region and location names or into ChGoal, ChAssessment and
 * ChArticle lists. The end date and the assessment-day filter both depend on duration, so duration
 * must be read before either. An entry with no raw fields leaves every list null and every number
 * zero.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAEntry
import com.solvilin.client.challenges.data.network.ChArticle
import com.solvilin.client.challenges.data.network.ChAssessment
import com.solvilin.client.challenges.data.network.ChGoal
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.checkDateFormat
import com.solvilin.client.extensions.getNextDateFromADate
import java.io.Serializable

/**
 * entryId and contentTypeId are stored in entryID and contentTypeID only when the entry has raw
 * fields; otherwise those stay empty.
 */
class BuyChallengesInfo(article: CDAEntry,entryId : String,contentTypeId:String) : Serializable {

    var title: String
    var description: String
    var startDate: String
    var endDate: String
    var startType: String
    var entryID : String
    var contentTypeID : String
    var siteId: String
    var attendanceRecognition: String

    var matchedPackage: String?
    var duration: Double = 0.0
    var benefits:ArrayList<String>? = null
    var packageName:ArrayList<String>? = null
    var attendanceGoal: Double = 0.0
    var maxGoals: Double = 0.0
    var regionsArray:ArrayList<String>? = null
    var locationsArray:ArrayList<String>? = null
    var goals:ArrayList<ChGoal>? = null
    var assessment:ArrayList<ChAssessment>? = null
    var articles:ArrayList<ChArticle>? = null

    var assessmentDays:ArrayList<Int>? = null
    var assessmentGracePeriod: Int = 0

    var attendanceGoalList: ArrayList<Int>? = null

    init {
        title = ""
        description = ""
        startDate = ""
        endDate = ""
        startType = ""
        entryID = ""
        contentTypeID = ""
        siteId = ""
        attendanceRecognition = ""
        matchedPackage = ""
        LogEx.d("Challenge Articles","Challenge Articles = "+article.rawFields())

        if (!article.rawFields().isEmpty()) {
            matchedPackage = ""
            title = if (article.getField<Any?>("title") != null) article.getField("title") as String else ""
            description = if (article.getField<Any?>("description") != null) article.getField("description") as String else ""
            startDate = if (article.getField<Any?>("startDate") != null) article.getField("startDate") as String else ""
            // Any numeric type is accepted through Number, so an integer 30 becomes 30.0; a
            // non-numeric value throws ClassCastException.
            duration = if (article.getField<Any?>("duration") != null) (article.getField("duration") as Number).toDouble() else 0.toDouble()
            startDate = checkDateFormat(startDate)
            // When no start date is given, endDate keeps its empty default.
            if (startDate.isNotEmpty()) {
                // The duration is truncated with toInt before being passed, so a duration of 14.7
                // passes 14.
                endDate = getNextDateFromADate(startDate, duration.toInt())
            }
            startType = if (article.getField<Any?>("startType") != null) article.getField("startType") as String else ""

            entryID =entryId
            contentTypeID =contentTypeId
            // The safe cast turns a missing or non-list value into null, so benefits ends up an
            // empty list rather than null; packageName below follows the same rule.
            val benefitsList = article.getField("benefits") as? ArrayList<String>
            benefits = ArrayList<String>()
            if (benefitsList != null) {
                if (benefitsList.isNotEmpty()) {
                    benefits= benefitsList
                }
            }
            val pkgName = article.getField("packageName") as? ArrayList<String>
            packageName = ArrayList<String>()
            if (pkgName != null) {
                if (pkgName.isNotEmpty()) {
                    packageName= pkgName
                }
            }

            this.attendanceGoal = if (article.getField<Any?>("attendanceGoal") != null) (article.getField("attendanceGoal") as Number).toDouble() else 0.toDouble()
            this.maxGoals = if (article.getField<Any?>("maxGoals") != null) (article.getField("maxGoals") as Number).toDouble() else 0.toDouble()

            // Unlike the safe casts above, this unchecked cast throws ClassCastException for a
            // non-list value, while null is tolerated; the location, goal, assessment and article
            // lists are read the same way.
            val regionNameListEntry = article.getField("regionName") as ArrayList<CDAEntry>?
            val regionNameArray = ArrayList<String>()
            if (regionNameListEntry != null) {
                if (regionNameListEntry.size > 0) {
                    for (entryRegion in regionNameListEntry) {
                        // Linked entries without a regionName field are skipped rather than added
                        // as blanks.
                        if(entryRegion.rawFields().containsKey("regionName")){
                            regionNameArray.add(entryRegion.getField("regionName") as String)
                        }
                    }

                }
            }
            // No regions listed means the challenge applies to all regions
            if (regionNameArray.size == 0) {
                regionNameArray.add("All")
            }
            regionsArray = regionNameArray

            val regionLocationArray = article.getField("locationName") as ArrayList<CDAEntry>?
            val regionLocArray = ArrayList<String>()
            if (regionLocationArray!= null && regionLocationArray.isNotEmpty()) {
                for (entryLoc in regionLocationArray) {
                    if(entryLoc.rawFields().containsKey("locationName")){
                        regionLocArray.add(entryLoc.getField("locationName") as String)
                    }

                }
            }
            // Same fallback as for regions: an absent or empty location list yields a single
            // "All".
            if (regionLocArray.isEmpty()) {
                regionLocArray.add("All")
            }
            locationsArray = regionLocArray

            val goalsList = article.getField("goals") as ArrayList<CDAEntry>?
            val goalsTempList = ArrayList<ChGoal>()
            if (goalsList != null) {
                for (entry in goalsList) {
                    // Every linked goal must carry a String title, and each new ChGoal gets false
                    // as its third argument.
                    val titleTemp = entry.getField("title") as String
                    val idTemp =entry.id()
                    goalsTempList.add(ChGoal(idTemp,titleTemp,false))
                }
            }
            // goals stays null rather than empty when the entry links no goals; assessment follows
            // the same rule.
            if(goalsTempList.isNotEmpty()){
                goals = goalsTempList
            }


            val assessmentList = article.getField("assessment") as ArrayList<CDAEntry>?
            val assessmentTempList = ArrayList<ChAssessment>()
            if (assessmentList != null) {
                for (entry in assessmentList) {
                    val titleT = entry.getField("title") as String
                    val unitT = entry.getField("unit") as String
                    val typeT = entry.getField("type") as String
                    val idT = entry.id()
                    assessmentTempList.add(ChAssessment(idT,titleT,typeT,unitT))
                }
            }
            if(assessmentTempList.isNotEmpty()){
                assessment = assessmentTempList
            }


            val articlesList = article.getField("articles") as ArrayList<CDAEntry>?
            val articlesTempList = ArrayList<ChArticle>()
            if (articlesList != null) {
                for (entry in articlesList) {
                    val titleD = entry.getField("title") as String
                    val idD = entry.id()
                    articlesTempList.add(ChArticle(idD,titleD,false))
                }
            }
            // Unlike goals and assessment, articles is non-null once this branch runs, and empty
            // when nothing is linked.
            articles = ArrayList<ChArticle>()
            if(articlesTempList.isNotEmpty()){
                articles = articlesTempList
            }

            // Days arrive as strings, so with duration 30 the list "7", "30", "45" yields [7, 30];
            // a non-numeric string throws NumberFormatException and stops construction.
            val assessmentDaysList = article.getField("assessmentDays") as? ArrayList<String>
            assessmentDays = ArrayList<Int>()
            if (assessmentDaysList != null) {
                if (assessmentDaysList.isNotEmpty()) {
                    for (s in assessmentDaysList) {
                        // Only keep assessment days that fall within the challenge duration
                        if (s.toInt() <= duration.toInt()){
                            assessmentDays?.add(s.toInt())
                        }

                    }
                }
            }


            attendanceRecognition = if (article.getField<Any?>("attendanceRecognition") != null) article.getField("attendanceRecognition") as String else ""
            // Fractional values are truncated, so 2.9 becomes 2.
            assessmentGracePeriod = if (article.getField<Any?>("assessmentGracePeriod") != null) (article.getField("assessmentGracePeriod") as Number).toInt() else 0

            // Converted without a duration filter, so every numeric string is kept in its original
            // order.
            val attendanceGoalList = article.getField("attendanceGoalList") as? ArrayList<String>
            this.attendanceGoalList = ArrayList<Int>()
            if (attendanceGoalList != null) {
                if (attendanceGoalList.isNotEmpty()) {
                    for (s in attendanceGoalList) {
                        this.attendanceGoalList?.add(s.toInt())
                    }
                }
            }

        }
    }

}
