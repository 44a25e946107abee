/*
 * Describes content by a Double duration, a mutable list of ArticleInstructorInfo entries and a
 * video URL string.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.ArticleInstructorInfo
import java.util.ArrayList

data class ContentInfo (
    var duration: Double,
    var instructor: ArrayList<ArticleInstructorInfo>,
    var videoUrl: String
)
