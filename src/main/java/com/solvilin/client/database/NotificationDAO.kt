/*
 * Declares Room's queries on the NotificationData table: a blocking insert of one row, a full read
 * and an unread count wrapped in Single, and a bulk mark-as-read wrapped in Completable.
 */
package com.solvilin.client.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The push inbox: rows come back oldest first, in the order they were saved.
 */
@Dao
interface NotificationDAO {
    @Insert
    fun saveNotifications(notificationData: NotificationData)

    @Query("SELECT * FROM NotificationData ORDER BY primaryId")
    fun getNotificationData(): Single<List<NotificationData>>

    @Query("SELECT COUNT(*) FROM NotificationData WHERE isRead = 0")
    fun getUnreadCount(): Single<Int>

    @Query("UPDATE NotificationData SET isRead = 1 WHERE isRead = 0")
    fun markAllRead(): Completable
}
