/*
 * Holds session feedback fields as strings, sent as-is through
 * PostRepository.postFeedBackQuestions.
 */
package com.solvilin.client.data.network

data class PostFeedBackRequest(
    var siteID:String,
    var clientID:String,
    var sessionID:String,
    var sessionDate:String,
    var feedbackQuestions:String,
    var comments:String)
