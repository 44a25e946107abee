/*
 * Serializable scan record with date, bio age, muscle mass and body fat, all as mutable strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ScanDataInfo(
    var date: String, var bio_age: String, var muscle_mass: String,
    var body_fat: String
) : Serializable
