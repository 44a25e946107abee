/*
 * Lists stored push notifications, with each row showing the push text and how long ago it was
 * sent, and sends a tap either to the deep-link handler or to a details screen. onBindViewHolder
 * takes the entry at the position, and ChildViewHolder.bind fills the row and sets the click
 * action from that entry alone.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.databinding.NotificationsRowBinding
import com.solvilin.client.extensions.getTimeAgoSinceNow
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.NotificationsDetailsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class NotificationsAdapter(
    internal val mContext: Activity,
    private var notificationList: ArrayList<NotificationData>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemControllerChild =
            NotificationsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(
            itemControllerChild
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notificationsRowData = notificationList[position]
        // The cast holds because onCreateViewHolder creates only ChildViewHolder instances.
        val childCategoryViewHolder = holder as ChildViewHolder
        childCategoryViewHolder.bind(notificationsRowData)
    }

    override fun getItemCount(): Int {
        return notificationList.size
    }

    inner class ChildViewHolder(private val itemControllerChild: NotificationsRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {
        fun bind(notificationData: NotificationData) {
            itemControllerChild.notificationMessage.text =
                notificationData.pushText

            // Current time goes through the same format as the push time so both share its precision
            val cal = Calendar.getInstance()
            // The pattern has no zone, so both strings are read in the device's default time zone;
            // a pushTime that does not match it, such as one with a T separator, makes parse throw
            // ParseException during the bind.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val gmtTime = dateFormat.format(cal.time)
            val currentDate = dateFormat.parse(gmtTime)
            val scheduledDate = dateFormat.parse(notificationData.pushTime)
            itemControllerChild.notificationTime.text = getTimeAgoSinceNow(currentDate, scheduledDate)

            setOnSingleClickListener(
                itemControllerChild.notificationLayout,
                block = fun() {
                    // A non-empty pushType is treated as a link and handed to the deep-link
                    // handler; only notifications without one open the details screen.
                    if (notificationData.pushType.isNotEmpty()) {
                        DeepLinkManager.handlePushNotificationDynamicLink(mContext, notificationData.pushType)
                    } else {
                        val gson = Gson()
                        // The whole NotificationData is serialized with Gson and sent as the
                        // pushData extra, so the details screen receives every field as one JSON
                        // string and must read it with that key.
                        val json = gson.toJson(notificationData)

                        val detailsIntent = Intent(OFSApplication.context, NotificationsDetailsActivity::class.java)
                        detailsIntent.putExtra("pushData", json)
                        mContext.startActivity(detailsIntent)
                        // The custom enter and exit animations are applied right after
                        // startActivity, the point at which overridePendingTransition affects that
                        // transition.
                        mContext.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    }
                }
            )
        }
    }

    companion object {
        const val TAG = "NotificationsAdapter"
    }
}
