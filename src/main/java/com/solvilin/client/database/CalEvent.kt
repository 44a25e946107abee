/*
 * Room row for table CalEvent that holds a title, start and end times, session date and timezone,
 * all kept as text.
 */
package com.solvilin.client.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CalEvent")
data class CalEvent(
    @PrimaryKey(autoGenerate = true)
    val primaryId: Int = 0,
    var eventTitle: String = "",
    var startTime: String = "",
    var endTime: String = "",
    var sessionDate: String = "",
    var timezone: String = ""
)
