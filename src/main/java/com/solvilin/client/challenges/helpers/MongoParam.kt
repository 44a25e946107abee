/*
 * Collects string keys as compile-time constants in one singleton object, so every use site shares
 * the same spelling of each key. Because const val values are inlined where they are used,
 * changing a value takes effect in callers only after they are recompiled. Several constants share
 * one value, so they name the same key string.
 */
package com.solvilin.client.challenges.helpers

object MongoParam {

    const val object_id = "_id"
    const val site_id = "site_id"
    const val site_name = "site_name"
    const val site_timezone = "site_timezone"
    const val country_name = "country_name"
    const val corporate_id = "corporate_id"
    const val corporate_name = "corporate_name"
    const val package_names = "package_names"
    const val client_id = "client_id"
    const val client_fname = "client_fname"
    const val client_lname = "client_lname"
    const val client_email = "client_email"
    const val client_phone = "client_phone"
    const val challenge_id = "challenge_id"
    const val challenge_title = "challenge_title"
    const val challenge_desc = "challenge_desc"
    const val challenge_start_date = "challenge_start_date"
    const val challenge_end_date = "challenge_end_date"
    const val challenge_duration = "challenge_duration"
    const val challenge_join_date = "challenge_join_date"
    const val challenge_status = "challenge_status"
    const val challenge_type = "challenge_type"
    const val dailyAssessment = "dailyAssessment"
    const val assessment = "assessment"
    /**
     * Same string "id" as goal_id and article_id; which constant is chosen makes no difference to
     * the key itself.
     */
    const val assessment_id = "id"
    /**
     * Likewise "name" is shared with goal_name and article_name.
     */
    const val assessment_name = "name"
    const val assessment_unit = "unit"
    const val assessment_type = "type"
    const val max_goals = "max_goals"
    const val dailyGoals = "dailyGoals"
    const val goals = "goals"
    const val goal_id = "id"
    const val goal_name = "name"
    const val goal_isSelected = "isSelected"
    const val attendance_recognition = "attendance_recognition"
    /**
     * A key is matched character for character, so this spelling, shared with attendence_goal,
     * must stay exactly as the value gives it.
     */
    const val attendence_achieved = "attendence_achieved"
    const val attendance_goals = "attendance_goals"
    const val attendence_goal = "attendence_goal"
    const val day = "day"
    const val assessment_days = "assessment_days"
    const val assessment_grace_period = "assessment_grace_period"
    /**
     * The value is "assessments", not the constant's name, and day_goals holds "goals", the same
     * string as goals.
     */
    const val day_assessments = "assessments"
    const val day_goals = "goals"
    const val articles = "articles"
    const val article_id = "id"
    const val article_name = "name"
    const val article_isRead = "isRead"
    const val challenge_benefits = "challenge_benefits"
    const val createdAt = "createdAt"
    const val updatedAt = "updatedAt"
    const val app_version = "app_version"
    const val platform = "platform"
    const val source_type = "source_type"
    const val log_action = "log_action"
    const val screen_name = "screen_name"
    const val api_response = "api_response"
    const val params = "params"

}
