/*
 * Passes calls straight through to the notification DAO obtained from NotificationDb for this
 * application, keeping no other state. Each method returns the DAO's RxJava Single or Completable
 * unchanged, so the caller subscribes to it and picks the threads and disposal.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.solvilin.client.database.NotificationDAO
import com.solvilin.client.database.NotificationData
import com.solvilin.client.database.NotificationDb
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The push inbox that NotificationServiceExtension saves into: the stored pushes (oldest first),
 * how many are unread, and marking them read once the inbox is opened.
 */
class SaveNotificationsViewModel(application: Application) : AndroidViewModel(application) {

    private val notificationDao: NotificationDAO = NotificationDb.getDatabase(application).notificationDao()

    fun getNotificationData(): Single<List<NotificationData>> = notificationDao.getNotificationData()

    fun getUnreadCount(): Single<Int> = notificationDao.getUnreadCount()

    fun markAllRead(): Completable = notificationDao.markAllRead()
}
