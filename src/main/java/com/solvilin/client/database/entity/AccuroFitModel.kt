/*
 * Room table row for one fitness class session, with start time, members, heart rate and calories
 * all kept as strings.
 */
package com.solvilin.client.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AccuroFitModel")
data class AccuroFitModel(
    @PrimaryKey(autoGenerate = true)
    val primaryId: Int,
    var startTime: String,
    var classMembers: String,
    var avgHeartRate: String,
    var totalCalories: String,
    var className: String = ""
) {
    constructor() : this(0, "", "", "", "", "")
}
