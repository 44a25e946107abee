/*
 * Shows the list handed in at construction, read by position. Nothing here changes that list, so
 * any caller that alters it must notify the adapter itself. Each row converts the completion
 * timestamp with two DateFormat patterns, loads the image through Glide, and pulls a coach name
 * out of the JSON stored in contentInfo.
 */
package com.solvilin.client.view.adapters.block

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentCompletedInfo
import com.solvilin.client.databinding.BlockStatsHistroyRowBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate

/**
 * The user's completed Block workouts, newest first: name, when it was completed, its image and
 * its first coach (read from the article saved with the completion).
 */
class BlockTrainingHistoryAdapter(
    private val mContext: Activity,
    private val items: ArrayList<ContentCompletedInfo>
) : RecyclerView.Adapter<BlockTrainingHistoryAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: BlockStatsHistroyRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BlockStatsHistroyRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val row = holder.binding
        row.articleName.text = item.contentName
        row.sessionTime.text = item.timestamp.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat25.value)
        // An empty URL is replaced by the placeholder drawable resource, so Glide never receives
        // an empty string.
        Glide.with(mContext).load(item.contentImageUrl.ifEmpty { R.drawable.no_img }).into(row.moduleImage)
        // The JSON path is coaches, then the first entry, then instructorName. Invalid JSON, a
        // non-object root, a non-array coaches field or a non-object first coach would throw.
        // runCatching turns all of these into null instead of failing the bind.
        val coach = runCatching {
            JsonParser.parseString(item.contentInfo).asJsonObject.getAsJsonArray("coaches")
                ?.firstOrNull()?.asJsonObject?.get("instructorName")?.asString
        }.getOrNull()
        // Both null and empty names hide the coach row. The text is still assigned in either case,
        // so a recycled row never keeps another workout's coach.
        row.coachLayout.visibility = if (coach.isNullOrEmpty()) View.GONE else View.VISIBLE
        row.coachValue.text = coach
    }
}
