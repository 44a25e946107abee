/*
 * Shows all outstanding payments as one block: the ListAdapter item is the list itself. bind
 * writes a count-based title and styles the button. The button opens OutstandingPaymentActivity
 * with the whole list attached to the intent, so the next screen needs no fetch of its own.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.OutstandingPayment
import com.solvilin.client.databinding.FailedPaymentBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.activity.OutstandingPaymentActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import java.io.Serializable

/** The alert for payments still owed (the dashboard's outstandingPayments), opening their list. */
class HomeOutstandingPaymentAdapter(
    private val mContext: FragmentActivity
) : ListAdapter<ArrayList<OutstandingPayment>, HomeOutstandingPaymentAdapter.OutstandingViewHolder>(OutstandingDiffCallBack()) {

    inner class OutstandingViewHolder(private val blockBinding: FailedPaymentBlockBinding) :
        RecyclerView.ViewHolder(blockBinding.root) {
        fun bind(payments: ArrayList<OutstandingPayment>) = with(blockBinding) {
            // The size is passed twice: once to pick the plural form and once as the format
            // argument. In English, 1 uses the "one" string and 3 uses "other", with 3 filled in.
            title.text = mContext.resources.getQuantityString(R.plurals.labelOutstandingPayments, payments.size, payments.size)
            btnPayment.text = mContext.resources.getString(R.string.btnViewOutstandingPayments)
            btnPayment.setRectangleOutlinedDrawable(
                2, mContext.getColorCompat(R.color.borderColor), mContext.getColorCompat(R.color.bgColor1), 50f
            )
            btnPayment.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // The listener captures the payments of this bind. A later bind replaces both the
            // listener and its list.
            btnPayment.setOnSingleClickListener {
                val intent = Intent(mContext, OutstandingPaymentActivity::class.java)
                // ArrayList is Serializable, so the list travels as one extra under
                // "outstandingPayment", and the receiver must read that key. Every
                // OutstandingPayment in it must be serializable too, or writing the extra fails.
                intent.putExtra("outstandingPayment", payments as Serializable)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OutstandingViewHolder(
        FailedPaymentBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: OutstandingViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Equality is element by element, as in the other home blocks. Any changed payment makes the
     * list a new item.
     */
    private class OutstandingDiffCallBack : DiffUtil.ItemCallback<ArrayList<OutstandingPayment>>() {
        override fun areItemsTheSame(oldItem: ArrayList<OutstandingPayment>, newItem: ArrayList<OutstandingPayment>) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ArrayList<OutstandingPayment>, newItem: ArrayList<OutstandingPayment>) =
            oldItem == newItem
    }
}
