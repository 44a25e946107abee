/*
 * Shows a row holding a horizontal carousel of live sessions, with a locked SeekBar that follows
 * which card is on screen. Each ListAdapter item is a whole list of sessions. Each bind builds a
 * ConcatAdapter with one BlockLiveRowAdapter per session, giving each one a one-element list and
 * the total session count. A scroll listener turns the horizontal scroll offset into a 1-based
 * card index, reports it to blockJoinLiveListener and moves the SeekBar. liveProgressBarPosition
 * restores a stored index on bind by scrolling to it.
 */
package com.solvilin.client.view.adapters.block

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.BlockLiveBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.BlockJoinLiveListener
import kotlin.math.roundToInt

class BlockLiveAdapter(
    private val mContext: FragmentActivity,
    var blockJoinLiveListener: BlockJoinLiveListener,
    private var homeInfo: HomeInfo?,
    private var liveProgressBarPosition: Int,
) :
    ListAdapter<ArrayList<SessionInfo>, BlockLiveAdapter.BlockLiveViewHolder>(
        BlockLiveDiffCallBack()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockLiveViewHolder {
        return BlockLiveViewHolder(
            BlockLiveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BlockLiveViewHolder, position: Int) {
        return holder.bind(getItem(position))
    }

    /**
     * Both checks compare the lists element by element through SessionInfo equality, so any
     * changed session makes the whole list a different item, and it is rebound rather than updated
     * in place.
     */
    private class BlockLiveDiffCallBack : DiffUtil.ItemCallback<ArrayList<SessionInfo>>() {
        override fun areItemsTheSame(
            oldItem: ArrayList<SessionInfo>,
            newItem: ArrayList<SessionInfo>
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ArrayList<SessionInfo>,
            newItem: ArrayList<SessionInfo>
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class BlockLiveViewHolder(val blockLiveBinding: BlockLiveBinding) :
        RecyclerView.ViewHolder(blockLiveBinding.root) {
        fun bind(liveSessions: ArrayList<SessionInfo>) {
            // With one session, the carousel spans the width with 20 dp side margins and a 10 dp
            // bottom margin, each converted to pixels.
            if (liveSessions.size == 1) {
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                    MethodHelper.dpToPx(mContext, 20).toInt(), 0,
                    MethodHelper.dpToPx(mContext, 20).toInt(),
                    MethodHelper.dpToPx(mContext, 10).toInt()
                )
                blockLiveBinding.recyclerViewBlockLive.layoutParams = params
            }
            // Each bind creates a new layout manager and ConcatAdapter, replacing whatever the
            // recycled holder showed before.
            val concatAdapter = ConcatAdapter()
            val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            blockLiveBinding.recyclerViewBlockLive.layoutManager = layoutManager
            blockLiveBinding.recyclerViewBlockLive.itemAnimator = DefaultItemAnimator()
            // Each session gets its own adapter and list, so ConcatAdapter position i is exactly
            // session i.
            liveSessions.forEach {
                val liveSessionInfo = ArrayList<SessionInfo>()
                val blockLiveRowAdapter =
                    BlockLiveRowAdapter(
                        mContext,
                        blockJoinLiveListener,
                        homeInfo,
                        liveSessions.size
                    )
                liveSessionInfo.add(it)
                blockLiveRowAdapter.submitList(liveSessionInfo)
                concatAdapter.addAdapter(blockLiveRowAdapter)
            }
            blockLiveBinding.recyclerViewBlockLive.adapter = concatAdapter
            // A max equal to the session count and a starting progress of 1 match the 1-based
            // index computed in onScrolled. For example, 3 sessions give a range of 0 to 3,
            // starting at 1.
            blockLiveBinding.seekBarBlockLive.max = liveSessions.size
            blockLiveBinding.seekBarBlockLive.progress = 1
            val itemWidth = MethodHelper.getScreenWidth() - 10
            if (liveProgressBarPosition > 0) {
                // The stored index is 1-based and scrollToPosition is 0-based, hence the minus
                // one. A value of 0 or less means no saved position.
                blockLiveBinding.recyclerViewBlockLive.scrollToPosition(liveProgressBarPosition - 1)
            }
            // Returning true consumes every touch, so the user cannot drag the SeekBar and only
            // the scroll listener moves it.
            blockLiveBinding.seekBarBlockLive.setOnTouchListener { _, _ ->
                // Lock the SeekBar
                true
            }
            blockLiveBinding.recyclerViewBlockLive.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val singleItemWidth = recyclerView.width - 10
                    val scrollPosition =
                        blockLiveBinding.recyclerViewBlockLive.computeHorizontalScrollOffset()
                    val currentItemPosition: Int
                    if (scrollPosition > 0) {
                        // Example: with itemWidth 1080 and singleItemWidth 1080, an offset of 1080
                        // gives (1080+1080)/1080 = 2, the second card. An offset of 540 gives 1.5,
                        // which rounds to 2. An offset of 0 skips this block, so a return to the
                        // start reports nothing.
                        currentItemPosition =
                            ((itemWidth + scrollPosition).toDouble() / singleItemWidth).roundToInt()
                        // Values outside 1 to the session count are dropped rather than passed to
                        // the listener or the SeekBar.
                        if (currentItemPosition in 1..liveSessions.size) {
                            blockJoinLiveListener.getProgressBarPosition(currentItemPosition)
                            setProgress(
                                currentItemPosition,
                                blockLiveBinding.seekBarBlockLive
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * Called from the holder's scroll listener with a 1-based card index that has already been
     * range-checked.
     */
    internal fun setProgress(position: Int, seekBar: SeekBar) {
        // Moves the SeekBar to the given position.
        seekBar.progress = position
    }
}
