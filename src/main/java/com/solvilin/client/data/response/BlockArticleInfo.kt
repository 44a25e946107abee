/*
 * Builds a serializable article model from a Contentful CDAEntry, with all parsing done in the
 * single constructor. Each named field is read with getField, and a missing field leaves an empty
 * string, false, 0 or 0.0 in its place. Linked entries are flattened: module, tag and
 * training-type entries keep only their titles, while coach, athlete, equipment and sport entries
 * are wrapped in ArticleInstructorInfo or EquipmentInfo with repeats dropped. The entry id,
 * content type id and creation date come from the caller rather than from the entry. When
 * rawFields is null or empty, only the first explicit resets run and every other property keeps
 * its declared default.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class BlockArticleInfo : Serializable {

    var title: String? = ""
    var module: String? = ""
    var image: String? = ""
    var mediaID: String? = ""
    /**
     * Copied from the constructor's createdDate argument; it is not read from the entry.
     */
    var createdAt: String = ""
    /**
     * Comma-joined training-type titles, so titles A and B give "A,B", and no titles give an empty
     * string.
     */
    var trainingTypes: String? = ""
    var content: String? = ""
    var entryID: String? = ""
    var contentTypeID: String = ""
    var isLocked: Boolean = false
    /**
     * block1 to block6 hold the numeric fields section1 to section6 in order, truncated to Int, so
     * 2.7 becomes 2; an absent field gives 0.
     */
    var block1: Int = 0
    var block2: Int = 0
    var block3: Int = 0
    var block4: Int = 0
    var block5: Int = 0
    var block6: Int = 0
    /**
     * Stays null when rawFields is empty, and otherwise becomes a list, possibly empty; the same
     * holds for athletes, sports and equipmentsList.
     */
    var coaches: ArrayList<ArticleInstructorInfo>? = null
    var athletes: ArrayList<ArticleInstructorInfo>? = null
    var sports: ArrayList<EquipmentInfo>? = null
    var equipmentsList: ArrayList<EquipmentInfo>? = null
    var previewLocked: Boolean = false
    /**
     * Any Number the entry holds is widened to Double, so an Integer 3 becomes 3.0.
     */
    var sortOrder: Double = 0.0
    /**
     * Left null unless at least one tag title was collected, so callers never see an empty list
     * here.
     */
    var slugArray:ArrayList<String>? = null
    var youthSport: Boolean = false
    var duration: Double = 0.0
    var liveStream: Boolean = false
    var coreSessionID: String = ""
    /**
     * A field that is present must have the runtime type its cast expects (String, Boolean,
     * Number, CDAEntry, CDAAsset or a list of CDAEntry), or a ClassCastException escapes the
     * constructor.
     */
    constructor(article:CDAEntry,entryId:String,contentTypeId:String,createdDate:String){

        title = ""
        module = ""
        image = ""
        mediaID = ""
        coreSessionID = ""
        // Only these raw fields decide whether parsing happens at all; the typed fields below are
        // still read through getField.
        val response = article.rawFields()
        LogEx.d("Articles", "Articles7  " + response)
        response.let {
            if (!it.isNullOrEmpty()) {

                // The screen width becomes the w query parameter of the image URL, with the height
                // fixed at 250.
                val stringDensity = MethodHelper.getScreenWidth()

                if(article.getField<Any>("title")==null)
                {
                    title = ""
                }
                else{
                    title = article.getField<Any>("title") as String
                }

                // Only the linked module entry's title is kept; a missing module leaves module as
                // the empty string set above.
                val moduleEntry =
                    article.getField<Any>("module") as CDAEntry?
                if (moduleEntry!= null) {
                    if(moduleEntry.getField<Any>("title")==null)
                    {
                        module = ""
                    }
                    else{
                        module = moduleEntry.getField<Any>("title") as String
                    }
                }

                val strImage = article.getField<Any>("image") as CDAAsset?

                // Prefix the scheme when the asset URL has none and size the image to the screen width
                if (strImage != null) {
                    if (strImage.url() != null) {
                        if (strImage.url().contains("https:")) {
                            // For example, with a screen width of 1080, a URL that already
                            // contains "https:" gets "?w=1080&h=250" appended, and a URL without
                            // it gets "https:" prepended before the same suffix.
                            image = strImage.url() + "?w=" + stringDensity + "&h=" + 250
                        } else {
                            val URL = "https:"
                            image = URL + strImage.url() + "?w=" + stringDensity + "&h=" + 250
                        }
                    }

                }
                if (article.getField<Any>("mediaID")==null)
                {
                    mediaID = ""
                }
                else {
                    mediaID = article.getField<Any>("mediaID") as String
                }

                if(article.getField<Any>("liveStream")!=null) {
                    liveStream = article.getField<Any>("liveStream") as Boolean
                }
                else{
                    liveStream = false
                }
                if (article.getField<Any>("duration")==null)
                {
                    duration = 0.0
                }
                else {
                    // Contentful numbers may arrive as Integer or Double, so the value is cast to
                    // Number and converted rather than cast to Double.
                    duration = (article.getField<Any>("duration") as Number).toDouble()
                }
                if(article.getField<Any>("youthSport")!=null) {
                    youthSport = article.getField<Any>("youthSport") as Boolean
                }
                else{
                    youthSport = false
                }
                if (article.getField<Any>("content") == null) {
                    content = ""
                }
                else {
                    content = article.getField<Any>("content") as String
                }
                // The safe cast turns a non-list value into null, which skips tags; each tag
                // entry's title must still be a String.
                val tags = article.getField<Any>("tags")as? ArrayList<CDAEntry>
                val slugTags = ArrayList<String>()
                if(tags!=null) {
                    for (tag in tags) {
                        slugTags.add(tag.getField<Any>("title") as String)
                    }
                }
                // This guard is what keeps slugArray null instead of empty when there are no tags.
                if (!slugTags.isNullOrEmpty()) {
                    this.slugArray  = slugTags
                }

                // These three values come from the caller and are assigned only inside the
                // non-empty branch.
                this.entryID = entryId
                this.contentTypeID=contentTypeId

                this.createdAt = createdDate
                if (article.getField<Any>("sortOrder") == null) {
                    sortOrder = 0.0
                }
                else {
                    sortOrder = (article.getField<Any>("sortOrder") as Number).toDouble()
                }
                if (article.getField<Any>("previewLocked") == null) {
                    previewLocked = false
                }
                else {
                    previewLocked = article.getField<Any>("previewLocked") as Boolean
                }
                if (article.getField<Any>("section1") == null) {
                    block1 = 0
                }
                else {
                    // toInt drops any fractional part of the section value.
                    block1 = (article.getField<Any>("section1") as Number).toInt()
                }
                if (article.getField<Any>("section2") == null) {
                    block2 = 0
                }
                else {
                    block2 = (article.getField<Any>("section2") as Number).toInt()
                }
                if (article.getField<Any>("section3") == null) {
                    block3 = 0
                }
                else {
                    block3 = (article.getField<Any>("section3") as Number).toInt()
                }
                if (article.getField<Any>("section4") == null) {
                    block4 = 0
                }
                else {
                    block4 = (article.getField<Any>("section4") as Number).toInt()
                }
                if (article.getField<Any>("section5") == null) {
                    block5 = 0
                }
                else {
                    block5 = (article.getField<Any>("section5") as Number).toInt()
                }

                if (article.getField<Any>("section6") == null) {
                    block6 = 0
                }
                else {
                    block6 = (article.getField<Any>("section6") as Number).toInt()
                }

                val coachesList =
                    article.getField<Any>("coach") as ArrayList<CDAEntry>?
                coaches = ArrayList()
                if(coachesList!=null) {
                    for (coach in coachesList) {
                        val coachesArticle =
                            ArticleInstructorInfo(coach)

                        // Only add entries whose name is not listed yet
                        val duplicates = this.coaches
                            ?.filter { i -> (i.instructorName == coachesArticle.instructorName)}

                        // The first entry with a given instructorName wins, so two coach entries
                        // with the same name leave a single item, in source order.
                        if(duplicates!=null && duplicates.isEmpty()){
                            this.coaches?.add(coachesArticle)
                        }
                    }
                }
                val athletesList = article.getField<Any>("athlete") as ArrayList<CDAEntry>?
                athletes = ArrayList()
                if(athletesList!=null) {
                    for (athlete in athletesList) {
                        val athleteArticle =
                            ArticleInstructorInfo(athlete)

                        // Athletes are deduplicated by instructorName in the same way as coaches.
                        val duplicates = athletes
                            ?.filter { i -> (i.instructorName == athleteArticle.instructorName)}

                        if(duplicates!=null && duplicates.isEmpty()){
                            this.athletes?.add(athleteArticle)
                        }
                    }
                }

                val equipmentList = article.getField<Any>("equipment") as ArrayList<CDAEntry>?

                equipmentsList = ArrayList()

                if(equipmentList!=null) {
                    for (equipment in equipmentList){
                        // The Contentful entry id is passed alongside the entry to build the
                        // EquipmentInfo.
                        val  id = equipment.id()
                        val equpmentArticle = EquipmentInfo(equipment,id)

                        // Equipment is deduplicated by title rather than by id, so two entries
                        // with different ids but the same title collapse to the first one.
                        val duplicates = equipmentsList
                            ?.filter { i -> (i.title == equpmentArticle.title)}

                        if(duplicates!=null && duplicates.isEmpty()){
                            this.equipmentsList?.add(equpmentArticle)
                        }
                    }

                }

                // Sport entries are also modelled as EquipmentInfo and deduplicated by title.
                val sportsList = article.getField<Any>("sport") as ArrayList<CDAEntry>?

                this.sports = ArrayList()

                if(sportsList!=null) {
                    for (sports in sportsList){
                        val  id = sports.id()
                        val equpmentArticle = EquipmentInfo(sports,id)

                        val duplicates = this.sports
                            ?.filter { i -> (i.title == equpmentArticle.title)}

                        if(duplicates!=null && duplicates.isEmpty()){
                            this.sports?.add(equpmentArticle)
                        }
                    }

                }

                val trainingTypeList = article.getField<Any>("trainingType") as ArrayList<CDAEntry>?
                val trainingTypesArray = ArrayList<String>()
                if(trainingTypeList!=null) {

                    for (trainingType in trainingTypeList) {
                        // Each training-type title must be a String; titles are collected in
                        // source order without removing repeats.
                        trainingTypesArray.add(trainingType.getField<Any>("title") as String)
                    }

                }

                if(trainingTypesArray.size>0){
                    trainingTypes = TextUtils.join(",", trainingTypesArray)
                }
                else{
                    trainingTypes = ""
                }


                // The entry field is named coreSessionId, while the property is coreSessionID.
                if((article.getField<Any>("coreSessionId") == null)) {
                    coreSessionID = ""
                }
                else{
                    val value = article.getField<Any>("coreSessionId")
                    coreSessionID = value as String
                }

            }
        }
    }

}
