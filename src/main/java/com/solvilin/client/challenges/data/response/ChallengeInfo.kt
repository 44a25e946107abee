/*
 * Serializable challenge record combining scalar details with lists of goals, assessments and
 * articles; the element types of those lists must also be Serializable for the whole record to
 * serialize.
 */
package com.solvilin.client.challenges.data.response

import java.io.Serializable

data class ChallengeInfo(
    var challenge_id: String,
    var challenge_title: String,
    var challenge_start_date: String,
    var challenge_duration: Int,
    var challenge_status: String,
    var challenge_desc: String,
    var challenge_benefits: String,
    var attendence_goal: Int,
    var package_name: String,
    var max_goals: Int,
    var goals: ArrayList<GoalInfo>,
    var assessments: ArrayList<AssessmentInfo>,
    var articles: ArrayList<ArticleInfo>
): Serializable
