package com.solvilin.client.challenges.data.response

import java.io.Serializable

/**
 * Serializable so ChallengeInfo, which holds a list of these, can be Java-serialized.
 */
data class GoalInfo(
    var id: String,
    var name: String,
    var isSelected: Boolean
): Serializable
