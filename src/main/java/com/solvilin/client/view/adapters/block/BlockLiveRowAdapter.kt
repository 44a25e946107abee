/*
 * Binds SessionInfo items submitted through ListAdapter to live-session cards. The live badge, the
 * coming-soon notice and the Join button all follow from SessionUtils.getLiveSessionStatus. The
 * lock combines the session's booking status with homeInfo's active packages. A Join tap only
 * hands the session to blockJoinLiveListener, which does the joining. sessionCount is fixed at
 * construction and is used only to size the cards.
 */
package com.solvilin.client.view.adapters.block

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.BlockLiveRowBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.SessionUtils
import com.solvilin.client.view.activity.BookingStatus
import com.solvilin.client.view.callbacks.BlockJoinLiveListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * One live session card of the Block library: name, local start time and image; "Live now" and the
 * Join button while it runs, the notice while it starts within the hour. A session the user has not
 * booked and no active package covers shows a lock. With several sessions each card takes most of
 * the screen width so the next one peeks in.
 */
class BlockLiveRowAdapter(
    private val mContext: FragmentActivity,
    private val blockJoinLiveListener: BlockJoinLiveListener,
    private val homeInfo: HomeInfo?,
    private val sessionCount: Int
) : ListAdapter<SessionInfo, BlockLiveRowAdapter.ViewHolder>(DiffCallBack()) {

    inner class ViewHolder(val binding: BlockLiveRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BlockLiveRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (sessionCount > 1) {
            // The width is set once per created holder, at 85% of the screen width. For example,
            // on a 1080 px wide screen each card is 918 px wide. With a single session the
            // layout's own width is left alone.
            binding.root.layoutParams.width = (MethodHelper.getScreenWidth() * 0.85).toInt()
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val session = getItem(position)
        val row = holder.binding
        // The status comes ordered as join link, coming soon, live.
        val (showJoin, comingSoon, _) = SessionUtils.getLiveSessionStatus(session)
        // The live badge and the Join button share the first flag, so they always appear and
        // disappear together.
        row.sessionName.text = session.sessionName
        // trim removes the space left over when one side is empty. For example, an empty time zone
        // turns "18:00 " into "18:00".
        row.sessionTime.text = "${session.digitalStartTime} ${session.digitalTimeZone}".trim()
        // An empty image string becomes null, so the elvis operator falls through to the
        // placeholder drawable instead of handing Glide an empty URL.
        Glide.with(mContext).load(session.sessionImage.ifEmpty { null } ?: R.drawable.no_img).into(row.imgSession)
        row.liveTextLayout.visibility = if (showJoin) View.VISIBLE else View.GONE
        row.lblNotifiedTime.visibility = if (comingSoon) View.VISIBLE else View.GONE
        row.btnJoinLive.visibility = if (showJoin) View.VISIBLE else View.GONE
        // The status is lowercased before comparing, so it matches BookingStatus values regardless
        // of the server's casing, as long as those values are themselves lowercase.
        val booked = session.bookingStatus.lowercase() == BookingStatus.Booked.value ||
            session.bookingStatus.lowercase() == BookingStatus.CheckedIn.value
        // A session counts as covered when some active package's sessionType contains this
        // session's type. A null homeInfo or an empty package list means not covered.
        val covered = homeInfo?.activePackages.orEmpty().any { it.sessionType.contains(session.sessionType) }
        // The lock is hidden when either condition holds, so a booked session shows no lock even
        // without a package.
        row.imgLock.visibility = if (booked || covered) View.GONE else View.VISIBLE
        // The listener captures the session of this bind, so a recycled card reports the session
        // it currently shows.
        row.btnJoinLive.setOnSingleClickListener { blockJoinLiveListener.onJoinLiveClick(session) }
    }

    /**
     * Cards are matched by sessionID, and full equality decides whether to rebind. A status change
     * therefore refreshes the same card in place.
     */
    private class DiffCallBack : DiffUtil.ItemCallback<SessionInfo>() {
        override fun areItemsTheSame(oldItem: SessionInfo, newItem: SessionInfo) = oldItem.sessionID == newItem.sessionID
        override fun areContentsTheSame(oldItem: SessionInfo, newItem: SessionInfo) = oldItem == newItem
    }
}
