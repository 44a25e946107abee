/*
 * Binds a list of linked account records to rows that show the holder's full name, a rounded image
 * and an unlink action tinted with the theme's secondary color. onCreateViewHolder inflates one
 * row layout wrapped in ChildViewHolder, and onBindViewHolder fills that row from the item at its
 * position. Tapping unlink builds an unlink-type BookABuddy bottom sheet for that item, passes it
 * the listener given to the adapter, and shows it on the supplied fragment manager. The adapter
 * keeps only the most recently created sheet.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.databinding.LinkedAccountsRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.callbacks.BookABuddyListener
import com.solvilin.client.view.fragment.BookABuddyBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.BuddyBottomSheetType
import com.solvilin.client.view.widgets.CircleImageView
import com.solvilin.client.view.widgets.setOnSingleClickListener

class LinkedAccountsAdapter(
    private val items: ArrayList<LinkedAccountsInfo>,
    val context: Context,
    private val supportFragmentManager: FragmentManager,
    private val bookBuddyListener: BookABuddyListener
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Reassigned on every unlink tap, so it refers only to the most recent sheet. Nothing reads it
     * before the first tap, which keeps the lateinit access from failing.
     */
    private lateinit var bookABuddyBottomSheetsDialogFragment: BookABuddyBottomSheetsDialogFragment


    companion object {
        const val TAG = "LinkedAccountsAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val linkedAccountRowBinding =
            LinkedAccountsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(linkedAccountRowBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder returns a ChildViewHolder for every view type.
        holder as ChildViewHolder
        holder.accountHolderName.text = "${item.firstName} ${item.lastName}"
        holder.accountHolderImageView.visibility = View.VISIBLE
        // Color.parseColor throws IllegalArgumentException if the stored color string cannot be
        // parsed, so both the text color and the icon tint depend on ColorHelper holding a valid
        // color.
        holder.tvUnLinkBuddy.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        holder.tvUnLinkBuddy.compoundDrawableTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
        // Until the image arrives, the view shows a flat fill in the primary color, and
        // RoundedCorners(12) rounds the loaded bitmap with a 12-pixel radius.
        Glide.with(context).load(item.buddyImageUrl)
            .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
            .transform(RoundedCorners(12))
            .into(holder.accountHolderImageView)

        holder.tvUnLinkBuddy.setOnSingleClickListener {
            bookABuddyBottomSheetsDialogFragment =
                BookABuddyBottomSheetsDialogFragment.newInstanceUnlinkBuddy(
                    BuddyBottomSheetType.UnLinkBuddy.ordinal, item,bookBuddyListener
                )
            bookABuddyBottomSheetsDialogFragment.show(
                supportFragmentManager,
                bookABuddyBottomSheetsDialogFragment.tag
            )
        }

    }


    inner class ChildViewHolder(linedAccountRowBinding: LinkedAccountsRowBinding) :
        RecyclerView.ViewHolder(linedAccountRowBinding.root) {
        val checkedLayout: RelativeLayout = linedAccountRowBinding.checkedLayout
        val accountHolderName: TextView = linedAccountRowBinding.accountHolderName
        val tvUnLinkBuddy: TextView = linedAccountRowBinding.tvUnLinkBuddy
        val accountHolderImageView: CircleImageView = linedAccountRowBinding.accountHolderImageView
    }

}
