/*
 * Serializable data class pairing a challenge name with an integer image value.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ChallengeArticlesInfo(var challengeName: String, var challengeImage: Int):Serializable
