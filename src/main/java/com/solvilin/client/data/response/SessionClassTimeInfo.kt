/*
 * Carries three non-null label strings for one filter choice, Serializable whole.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionClassTimeInfo(
    val labelFilterStr: String,
    val labelFilterTime: String,
    val labelFilterValue: String
) : Serializable
