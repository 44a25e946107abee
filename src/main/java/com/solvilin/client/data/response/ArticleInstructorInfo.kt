/*
 * Builds an instructor record from a Contentful entry, copying its id and text fields and turning
 * the profile image asset into an https URL; any missing field keeps its empty default.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import java.io.Serializable

class ArticleInstructorInfo(instructorObj: CDAEntry):Serializable {

    /**
     * The constructor never sets this flag, so it starts false.
     */
    var selectedInstructor:Boolean=false
    var entryID:String=""
    var instructorID:String=""
    var instructorName:String=""
    var profileImage:String=""
    var about:String=""
    var instagram:String=""

    init {
        instructorObj.id()?.let {
            this.entryID =it
        }
        instructorObj.getField<String>("instructorID")?.let { this.instructorID =it }
        instructorObj.getField<String>("instructorName")?.let { this.instructorName =it }

        instructorObj.getField<CDAAsset>("profileImage")?.let {
            it.url()?.let {

                var pImg = it
                if(!pImg.contains("https:") )
                    pImg = "https:$pImg"
                this.profileImage=pImg}
        }
        instructorObj.getField<String>("about")?.let{this.about=it}
        instructorObj.getField<String>("instagram")?.let{this.instagram=it}
    }
}
