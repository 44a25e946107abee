/*
 * Shows one row per linked account, with the full name, an image loaded by Glide, and either a
 * book button or a colored booking status label. onCreateViewHolder inflates the row and wraps it
 * in ChildViewHolder, which caches the row's views; onBindViewHolder then fills those views from
 * the item at the given position. For a buddy with no booking status, the button text comes from
 * the status of the single session passed in; otherwise the button is hidden and the status text
 * is shown instead. Tapping the button hands that row's item to the optional click callback.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.BookBuddyLinkedAccountRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.view.callbacks.BookBuddyRecyclerClick
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import java.util.Locale

/**
 * Every row reads the same session, so one session status decides the button for all buddies that
 * have no booking yet.
 */
class BookBuddyListAdapter(
    private val items: ArrayList<LinkedAccountsInfo>,
    val context: Context,
    private val bookBuddyRecyclerClick: BookBuddyRecyclerClick?,
    private val dialog: BottomSheetDialog,
    private val privateValidCreditViewModel: ValidCreditViewModel,
    private val session: SessionDetailInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching the row to RecyclerView, which adds the view itself once
        // the holder is returned.
        val binding = BookBuddyLinkedAccountRowBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        (holder as ChildViewHolder).apply {
            // The name is built from both fields with a single space between them, so an empty
            // lastName leaves a trailing space.
            accountHolderName.text = "${currentItem.firstName} ${currentItem.lastName}"
            accountHolderImageView.visibility = View.VISIBLE

            // The outlined background is rebuilt on every bind from the border and background
            // color resources.
            setRectangleOutlinedDrawable(
                    btnBook, 4,
                    context.getColorCompat(R.color.borderColor),
                    context.getColorCompat(R.color.bgColor1),
                    75.0f
            )

            // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is
            // not a color string it can parse.
            btnBook.setTextColor( Color.parseColor(ColorHelper.secondaryColor) )

            // Glide ties the load to the context, shows the primary color while loading, and
            // replaces any earlier request on this recycled image view.
            Glide.with(context).load(currentItem.buddyImageUrl)
                .placeholder(  ColorDrawable(Color.parseColor(ColorHelper.primaryColor))  )
                .transform(  RoundedCorners(12)  )
                .into(accountHolderImageView)


            // Views are recycled, so each branch sets the visibility of btnBook and
            // bookStatusTitle rather than keeping what the previous item left.
            if ( currentItem.buddyBookingStatus.isEmpty() ) {
                bookStatusTitle.visibility = View.GONE
                btnBook.visibility = View.VISIBLE
                // Locale.ROOT keeps lowercasing independent of the device locale, so a status such
                // as "OPEN" becomes "open" on every device before it is compared with the
                // SessionStatus values.
                val sessionStatus = session.sessionStatus.lowercase(Locale.ROOT)
                //set button text related to session status.
                when (sessionStatus) {
                    SessionStatus.Open.value -> {
                        btnBook.text = context.resources.getString(R.string.btnBook)
                    }
                    SessionStatus.Waitlist.value -> {
                        btnBook.text = context.resources.getString(R.string.btnJoinWaitlist)
                    }
                    SessionStatus.Cancelled.value, SessionStatus.Closed.value, SessionStatus.Complete.value , SessionStatus.Full.value -> {
                        //hide book button if session is not in open state or not available.
                        btnBook.visibility = View.GONE
                    }
                }
            } else {
                btnBook.visibility = View.GONE
                bookStatusTitle.visibility= View.VISIBLE
                // These comparisons are exact and case-sensitive: "booked" matches, while "Booked"
                // falls through every branch and keeps the label's earlier text and color.
                when {
                    currentItem.buddyBookingStatus == "booked" -> {
                        bookStatusTitle.text = context.resources.getString(R.string.bookStatusBooked);
                        bookStatusTitle.setTextColorRes(R.color.green)
                    }
                    currentItem.buddyBookingStatus == "waitlist" -> {
                        bookStatusTitle.text = context.resources.getString(R.string.bookStatusWaitlist)
                        bookStatusTitle.setTextColorRes(R.color.orange)
                    }
                    currentItem.buddyBookingStatus == "waitlistConfirmation" -> {
                        bookStatusTitle.text = context.resources.getString(R.string.bookStatusWaitlistConfirm)
                        bookStatusTitle.setTextColorRes(R.color.orange)
                    }
                    currentItem.buddyBookingStatus == "checkedIn" -> {
                        bookStatusTitle.text = context.resources.getString(R.string.bookStatusCheckedin)
                        bookStatusTitle.setTextColorRes(R.color.green)
                    }
                    currentItem.buddyBookingStatus == "invite" -> {
                        bookStatusTitle.text = context.resources.getString(R.string.bookStatusInvite)
                        bookStatusTitle.setTextColorRes(R.color.orange)
                    }
                    currentItem.buddyBookingStatus == "awaitingConfirmation" -> {
                        bookStatusTitle.text = context.resources.getString(R.string.bookStatusAwaiting)
                        bookStatusTitle.setTextColorRes(R.color.orange)
                    }
                    currentItem.buddyBookingStatus == "lateCancel" -> {
                        bookStatusTitle.text = context.resources.getString(R.string.bookLateCancelled)
                        bookStatusTitle.setTextColorRes(R.color.orange)
                    }
                }
            }


            // The listener is set again on every bind so the click uses this row's currentItem
            // rather than one bound earlier; with a null callback the tap does nothing.
            btnBook.setOnSingleClickListener {
                bookBuddyRecyclerClick?.onClickLinkedAccountBook(currentItem, true)
            }
        }
    }

    /**
     * The count is the current size of items, which onBindViewHolder indexes by position.
     */
    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * The binding's views are looked up once per holder here, so later binds reuse the same fields
     * instead of searching the row again.
     */
    inner class ChildViewHolder(bookBuddyLinkedAccountRowBinding: BookBuddyLinkedAccountRowBinding): RecyclerView.ViewHolder(bookBuddyLinkedAccountRowBinding.root) {
        val checkedLayout = bookBuddyLinkedAccountRowBinding.checkedLayout
        val accountHolderName = bookBuddyLinkedAccountRowBinding.accountHolderName
        val btnBook = bookBuddyLinkedAccountRowBinding.btnBook
        val accountHolderImageView = bookBuddyLinkedAccountRowBinding.accountHolderImageView
        val progressBar = bookBuddyLinkedAccountRowBinding.progressBar
        val bookStatusTitle = bookBuddyLinkedAccountRowBinding.bookingStatusTextView


    }
}
