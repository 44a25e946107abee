package com.solvilin.client.onesignal

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.database.NotificationDb
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * this class is used to handle all the push notifications received and saving them, so that user can view notifications
 * when he clicks on Notification badge.
 */
class NotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {
    /**
     * The additional data and body of the push being handled; cleared for each push.
     */
    private var data: JSONObject? = null
    private var body = ""

    /**
     * @param context: context
     * @param notificationReceivedEvent: payload sent to onesignal
     *
     * This method handles all push notifications when an app is either closed, or in background or is in foreground
     */
    override fun remoteNotificationReceived(context: Context, notificationReceivedEvent: OSNotificationReceivedEvent) {
        val notification = notificationReceivedEvent.notification
        LogEx.d("background", "in background")

        // The mutable copy is what gets displayed; changes to the original notification are not
        // shown.
        val mutableNotification = notification.mutableCopy()
        mutableNotification.setExtender { builder ->
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    OFSApplication.context?.resources,
                    R.drawable.ic_onesignal_large_icon_default
                )
            )
            // -0x1000000 is 0xFF000000 as a signed Int, which is opaque black.
            builder.setColor(-0x1000000)
        }

        data = null
        body = ""
        if (!MethodHelper.isNull(notification.additionalData)) {
            data = notification.additionalData
        }
        if (!MethodHelper.isNull(notification.body)) {
            body = notification.body
        }
        // With no application context nothing is stored or broadcast, but the notification is
        // still completed below.
        OFSApplication.context?.let {
            val mDBNotifications = NotificationDb.getDatabase(it).notificationDao()
            // This local shadows the field; the field is reached through
            // this@NotificationServiceExtension.
            val data = NotificationData()
            if (!MethodHelper.isNull(notification.notificationId)) {
                data.pushID = notification.notificationId
            }
            if (!MethodHelper.isNull(body)) {
                data.pushText = body
            }

            this@NotificationServiceExtension.data?.let { additionalData ->
                if (!MethodHelper.isNull(additionalData)) {
                    // Type and raw JSON are stored only when pushType exists; otherwise the row
                    // keeps the NotificationData defaults.
                    if (additionalData.has(DynamicLinkParam.PUSH_TYPE)) {
                        // getString throws JSONException if the value cannot be read as a string.
                        data.pushType = additionalData.getString(DynamicLinkParam.PUSH_TYPE)
                        data.pushData = additionalData.toString()
                    }
                }
            }
            val currentTime = Calendar.getInstance().time
            // Locale.US keeps digits and month names fixed, so the stored time is stable whatever
            // the device locale.
            val sdf = SimpleDateFormat(DateFormat.DateFormat13.value, Locale.US)
            data.pushTime = sdf.format(currentTime)
            // New rows start unread so the badge counts them.
            data.isRead = false
            mDBNotifications.saveNotifications(data)
            // Local listeners for "ShowBubbleImage" refresh the badge once the row is saved.
            val intent = Intent("ShowBubbleImage")
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
        // This must run on every path, or OneSignal never displays the notification.
        notificationReceivedEvent.complete(mutableNotification)
    }
}
