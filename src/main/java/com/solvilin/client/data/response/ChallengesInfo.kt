/*
 * Describes one challenge's title, status, start date, assessment and articles; the article list
 * is a mutable java.util.ArrayList.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

data class ChallengesInfo(
    var challengeTitle: String,
    var challengeStatus: String,
    var challengeAssesment: ChallengeAssesmentInfo,
    var challengeContentArr: ArrayList<ChallengeArticlesInfo>,
    var startDate: String

): Serializable
