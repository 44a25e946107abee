/*
 * Pairs a session type's ID and name with a selection flag that stays mutable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionTypesInfo(val sessionTypeID: String, val sessionType: String, var isSessionTypeSelected: Boolean)
    : Serializable
