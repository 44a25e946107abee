/*
 * Holds a challenge key and app id, either of which may be null.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class Challenges(
        val challenges_key: String?,
        val challenges_app_id: String?
): Serializable
