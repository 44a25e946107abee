/*
 * Each box is a single TextView that is inflated as the whole row and cast, so more_box_row's root
 * must be a TextView. The box text is both what is shown and what picks the destination. A click
 * compares the text with string resources, so the list must hold exactly those localized strings.
 * Any text that matches none of the first three opens RedeemGiftCardActivity.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.RedeemGiftCardActivity
import com.solvilin.client.view.activity.ReferAFriendActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener

/**
 * The More tab's grid of boxes, named by their texts (refer a friend, buy a gift card, buy a
 * package, redeem a gift card); a tap opens that screen as the deep links open it from More.
 */
class MoreAdapter(private val mContext: Activity, private val moreBoxesList: MutableList<String>) :
    RecyclerView.Adapter<MoreAdapter.BoxHolder>() {

    override fun getItemCount(): Int = moreBoxesList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoxHolder =
        BoxHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_box_row, parent, false) as TextView)

    override fun onBindViewHolder(holder: BoxHolder, position: Int) {
        val box = moreBoxesList[position]
        val resources = mContext.resources
        holder.title.text = box
        // Text and outline both use secondaryColor, and the fill uses white.
        holder.title.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        holder.title.setRectangleOutlinedDrawable(
            2, Color.parseColor(ColorHelper.secondaryColor), mContext.getColor(R.color.white), 12f
        )
        holder.title.setOnSingleClickListener {
            // Resources are read at click time and compared by string equality. The first match
            // wins, and anything else falls to the else branch.
            val intent = when (box) {
                resources.getString(R.string.boxReferAFriend) -> Intent(mContext, ReferAFriendActivity::class.java)
                resources.getString(R.string.btnBuyGiftCard) ->
                    Intent(mContext, BuyAGiftCardActivity::class.java).putExtra("giftCardScreenType", "more")
                resources.getString(R.string.boxBuyAPackage) -> {
                    // Written before the package screen starts, so the value is already in default
                    // preferences when that screen opens. It stores the enum's ordinal, so
                    // reordering NavigatePackageType changes the stored number.
                    PreferenceHelper.set(
                        PreferenceHelper.defaultPrefs(mContext), "parentBuyPackage", NavigatePackageType.More.ordinal
                    )
                    Intent(mContext, BuyPackageActivity::class.java).putExtra("giftCardScreenType", "more")
                }
                else -> Intent(mContext, RedeemGiftCardActivity::class.java).putExtra("giftCardScreenType", "more")
            }
            // The transition override has to follow startActivity to apply to this launch.
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    class BoxHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
