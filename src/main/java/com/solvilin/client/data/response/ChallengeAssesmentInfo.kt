/*
 * Serializable data class pairing an assessment day number with its description.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ChallengeAssesmentInfo(var assesmentDayNumber: Int, var assesmentDesc: String):Serializable
