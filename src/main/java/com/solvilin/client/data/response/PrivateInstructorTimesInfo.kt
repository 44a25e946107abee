/*
 * Wraps one session time string in a serializable data record with value equality and copy.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PrivateInstructorTimesInfo(
    val sessionTime: String
) : Serializable
