/*
 * Binds one HomeInfo into a card for the next booking, using only the first entry of nextBooking.
 * If there is none, an empty-state layout appears instead, with a button to the Explore tab. Tab
 * changes go through SwitchFragmentListener, which is given the tab's title string. A card tap
 * opens SessionDetailActivity with the session ID, date and site ID.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.databinding.UpcomingSessionBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.util.Locale

/**
 * The member's next booked session (the dashboard's first nextBooking), which opens its detail,
 * where the member checks in; without one, a way to the timetable.
 */
class HomeUpcomingSessionAdapter(
    private val mContext: FragmentActivity,
    private val switchFragmentListener: SwitchFragmentListener
) : ListAdapter<HomeInfo, HomeUpcomingSessionAdapter.UpcomingSessionViewHolder>(UpcomingDiffCallBack()) {

    inner class UpcomingSessionViewHolder(private val upcomingBinding: UpcomingSessionBlockBinding) :
        RecyclerView.ViewHolder(upcomingBinding.root) {
        fun bind(homeInfo: HomeInfo) = with(upcomingBinding) {
            blockTitle.text = mContext.resources.getString(R.string.labelUpcomingSession)
            seeFullSchedule.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // The My Bookings tab is named by its title resource. The host must recognise that
            // same string.
            seeFullSchedule.setOnSingleClickListener {
                switchFragmentListener.switchTab(mContext.resources.getString(R.string.tabMyBookings))
            }
            // A null nextBooking and an empty one both give null here, and both lead to the empty
            // state.
            val booking = homeInfo.nextBooking?.firstOrNull()
            if (booking == null) {
                upComingBookingLayout.visibility = View.GONE
                noFutureBookingLayout.visibility = View.VISIBLE
                nofutureBookingTitle.text = mContext.resources.getString(R.string.labelNoFutureBooking)
                btnExplore.setOnSingleClickListener {
                    switchFragmentListener.switchTab(mContext.resources.getString(R.string.tabExplore))
                }
                // This leaves only the with-block. The booking fields keep whatever an earlier
                // bind wrote, but they stay hidden.
                return@with
            }
            // Both layouts get their visibility set in both branches, because holders are recycled
            // between the two states.
            noFutureBookingLayout.visibility = View.GONE
            upComingBookingLayout.visibility = View.VISIBLE
            sessionName.text = booking.sessionName
            // The date arrives in the DateFormat2 pattern and is shown in DateFormat5.
            sessionTime.text = booking.sessionDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)
            // Each time is converted from TimeFormat1 to TimeFormat4 and lowercased with
            // Locale.ROOT, which makes the result independent of the device locale. The two are
            // then joined with " - ". For example, a formatted "6:00 PM" becomes "6:00 pm".
            classStartTime.text = listOf(booking.startTime, booking.endTime)
                .joinToString(" - ") { it.convertDate(DateFormat.TimeFormat1.value, DateFormat.TimeFormat4.value).lowercase(Locale.ROOT) }
            sessionTimeDuration.text = booking.duration
            // With no room, only the site is shown. Otherwise the site and room are joined by a
            // bullet, for example "Central • Studio 2".
            siteName.text = if (booking.roomName.isEmpty()) booking.siteName else "${booking.siteName} \u2022 ${booking.roomName}"
            sessionStatus.text = booking.bookingStatus
            sessionType.text = booking.instructorName
            // The spot label is hidden when spotName is empty, so a blank chip never shows.
            spotNumber.visibility = if (booking.spotName.isEmpty()) View.GONE else View.VISIBLE
            spotNumber.text = booking.spotName
            // The check-in label shows only when checkinStatus is true.
            checkIn.visibility = if (booking.checkinStatus) View.VISIBLE else View.GONE
            checkIn.text = mContext.resources.getString(R.string.btnCheckin)
            // The listener captures this bind's booking. The date goes on unconverted, in
            // DateFormat2.
            upComingBookingLayout.setOnSingleClickListener {
                val intent = Intent(mContext, SessionDetailActivity::class.java)
                intent.putExtra("sessionID", booking.sessionID)
                intent.putExtra("sessionDate", booking.sessionDate)
                intent.putExtra("siteID", booking.siteID)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UpcomingSessionViewHolder(
        UpcomingSessionBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: UpcomingSessionViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Equality of the whole HomeInfo decides both checks. Any changed field rebinds the block.
     */
    private class UpcomingDiffCallBack : DiffUtil.ItemCallback<HomeInfo>() {
        override fun areItemsTheSame(oldItem: HomeInfo, newItem: HomeInfo) = oldItem == newItem
        override fun areContentsTheSame(oldItem: HomeInfo, newItem: HomeInfo) = oldItem == newItem
    }
}
