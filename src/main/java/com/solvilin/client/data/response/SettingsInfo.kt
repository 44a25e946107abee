/*
 * Groups theme colors, signup and purchase options, and suspension day limits.
 */
package com.solvilin.client.data.response

/**
 * Only the four color fields can be reassigned; the day limits are strings, not numbers.
 */
data class SettingsInfo(
    val backgroundColor: String,
    var primaryColor: String,
    var primaryTextColor: String,
    var secondaryColor: String,
    var secondaryTextColor: String,
    val signupAllowed: Boolean,
    val signupRedirect: String,
    val purchaseRedirect: String,
    val profileImage: Boolean,
    val suspensionApp: Boolean,
    val minDays: String,
    val maxDays: String,
    val suspensionDays: String
)
