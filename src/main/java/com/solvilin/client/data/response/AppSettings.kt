/*
 * Carries an Android version string, a force-update flag and an update message.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AppSettings(
    val androidVersion: String,
    val androidForceUpdate: Boolean,
    val updateMessage: String
) : Serializable
