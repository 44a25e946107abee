/*
 * Holds one session invite's details as mutable strings, serializable so an instance can be
 * written whole.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionInvite (
    var sessionID: String,
    var sessionName: String,
    var sessionDate: String,
    var startTime: String,
    var duration: String,
    var siteName: String,
    var siteID: String)
    : Serializable
