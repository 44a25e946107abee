/*
 * Shows a list of failed payments, one row per entry, each with its payment description and a
 * payment button. onCreateViewHolder inflates a fixed layout and looks up the two views once.
 * onBindViewHolder sets the description and restyles the button on every bind.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.data.response.FailedPayment
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable

/*
 * Adapter class for Billing Information holding the payment details info.
 */
class BillingInformationAdapter(val items: ArrayList<FailedPayment>, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context, and attachToParent is false because
        // RecyclerView adds the row itself.
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_billing_payment, parent, false)
        return ChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The list is the caller's own ArrayList, so positions index straight into it.
        val data = items[position]
        (holder as BillingInformationAdapter.ChildViewHolder).apply {
            tvpaymentStatus.text = data.paymentDescription
            /*
             * Creating outline drawable for the payment button
             * using setRectangleOutlinedDrawable().
             */
            val button = btnPayment
            // The button gets the same fixed style on every bind: 2, a grey color, white and 50F.
            // As a result, recycled rows never keep a different look.
            setRectangleOutlinedDrawable(
                button,
                2,
                getColorCompat(context, R.color.grey12),
                Color.WHITE, 50F
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The IDs must exist in layout_billing_payment. findViewById returns null when an ID is
         * missing, and the fields are then platform-typed nulls.
         */
        val tvpaymentStatus = itemView.findViewById<TextView>(R.id.tv_paymentStatus)
        val btnPayment = itemView.findViewById<Button>(R.id.btn_payment)
    }

    companion object {
        const val TAG = "BillingInformationAdapter"
    }
}
