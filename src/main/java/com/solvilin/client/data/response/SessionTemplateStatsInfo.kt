/*
 * Holds a template's counts and workshop flag; totalStatsCount defaults to zero when omitted.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionTemplateStatsInfo (
    var sessionTemplate: String,
    var statsCount: Int,
    var isWorkshop: Boolean,
    var totalStatsCount: Int = 0)
    : Serializable
