/*
 * Serializable assessment record holding an id, name, type and unit as strings.
 */
package com.solvilin.client.challenges.data.response

import java.io.Serializable

data class AssessmentInfo(
    var id: String,
    var name: String,
    var type: String,
    var unit: String
): Serializable
