/*
 * Binds each BlockArticleInfo into a row binding; the coach, athlete and training-type sections
 * show only when their data exists. fragType both gates the training-type line and travels to the
 * detail screen with the article. A tap on an unlocked row starts BlockVideoDetailActivity,
 * through startForResult when the host supplied one and with a plain startActivity otherwise.
 */
package com.solvilin.client.view.adapters.block

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.databinding.BlockAllTabsRowBinding
import com.solvilin.client.view.activity.block.BlockFeature
import com.solvilin.client.view.activity.block.BlockVideoDetailActivity
import com.solvilin.client.view.callbacks.BlockAddToListListener
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The articles of a Block tab, one row each: image, name, length, first coach and athlete, and on
 * the Game tab its training types. A locked article shows its lock and doesn't open; any other
 * opens its detail screen through [startForResult], so the tab hears when the user comes back.
 */
class BlockAllTabsRowAdapter(
    private val mContext: FragmentActivity,
    private val articles: ArrayList<BlockArticleInfo>,
    private val fragType: String,
    private val blockAddToListListener: BlockAddToListListener? = null,
    private val startForResult: ActivityResultLauncher<Intent>? = null
) : RecyclerView.Adapter<BlockAllTabsRowAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: BlockAllTabsRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BlockAllTabsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = holder.binding
        val article = articles[position]
        row.articleName.text = article.title
        // toInt truncates, so 12.9 becomes "12 min".
        row.duration.text = "${article.duration.toInt()} min"
        // ifEmpty turns an empty string into null, so both a null and an empty image fall back to
        // the no_img drawable.
        Glide.with(mContext).load(article.image?.ifEmpty { null } ?: R.drawable.no_img).into(row.articleImage)
        row.articleLockLayout.visibility = if (article.isLocked) View.VISIBLE else View.GONE
        // Only the first coach is shown; a null or empty list hides the section.
        val coach = article.coaches?.firstOrNull()
        row.coachLayout.visibility = if (coach == null) View.GONE else View.VISIBLE
        row.coachValue.text = coach?.instructorName
        val athlete = article.athletes?.firstOrNull()
        row.athleteLayout.visibility = if (athlete == null) View.GONE else View.VISIBLE
        row.athleteValue.text = athlete?.instructorName
        val trainingTypes = article.trainingTypes.orEmpty()
        row.gameLayout.visibility =
            if (fragType == BlockFeature.Game.value && trainingTypes.isNotEmpty()) View.VISIBLE else View.GONE
        // The text follows the visibility just set, so a recycled row drops training types it
        // showed for another article.
        row.gameValue.text = if (row.gameLayout.visibility == View.VISIBLE) trainingTypes else ""
        row.mainLayout.setOnSingleClickListener {
            // Locked rows keep the listener, but a tap on them does nothing.
            if (!article.isLocked) {
                val intent = Intent(mContext, BlockVideoDetailActivity::class.java)
                // putExtra only accepts a Parcelable or Serializable object here, so
                // BlockArticleInfo must be one of those.
                intent.putExtra("blockArticleInfo", article)
                intent.putExtra("fragmentType", fragType)
                // When no launcher was passed, the detail screen starts without delivering a
                // result.
                startForResult?.launch(intent) ?: mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }
}
