/*
 * Room row for table NotificationData that holds one push message's id, text, type, payload and
 * time as text, plus a read flag that starts false.
 */
package com.solvilin.client.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "NotificationData")
data class NotificationData(
    @PrimaryKey(autoGenerate = true)
    val primaryId: Int = 0,
    var pushID:String = "",
    var pushText:String = "",
    var pushType:String = "",
    var pushData:String = "",
    var pushTime:String = "",
    var isRead:Boolean= false
)
