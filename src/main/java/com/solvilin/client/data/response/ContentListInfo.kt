/*
 * Groups four lists of content records by state (viewed, added, in progress, completed), and every
 * element type shown is Serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class ContentListInfo(
    val contentViewed: ArrayList<ContentViewedInfo>,
    val contentAdded: ArrayList<ContentAddedInfo>,
    val contentProgress: ArrayList<ContentProgressInfo>,
    val contentCompleted: ArrayList<ContentCompletedInfo>): Serializable
