package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.data.response.OutstandingPayment
import com.solvilin.client.databinding.OutstandingpaymentItemBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.decimalTwoPoint
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper

/**
 * This OutstandingPaymentAdapter RecyclerView Adapter class used to show outstanding payment data on ui
 *
 * @param mContext                     variable of the Activity class, which is used to get the current Activity instance
 * @param outstandingPaymentList       variable of the ArrayList type, which is used to get the list of outstanding payments
 */
class OutstandingPaymentAdapter(
    private val mContext: Activity,
    private var outstandingPaymentList: ArrayList<OutstandingPayment>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Preferences are read once when the adapter is built, so a later change to the stored
     * currency symbol shows only in a new adapter.
     */
    val prefs = PreferenceHelper.defaultPrefs(mContext)
    /**
     * With no stored symbol this holds null, and the string template in bind then prints the word
     * "null" before the amount.
     */
    val recentcurrencySymbol = prefs.getString("currencySymbol", null)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val controllerItemBinding = OutstandingpaymentItemBinding.inflate(
            LayoutInflater.from(parent.context),parent, false)
        return ChildViewHolder(controllerItemBinding)
    }

    override fun getItemCount(): Int {
        return outstandingPaymentList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Items are bound by position, so the list must not change without notifying the adapter.
        val itemName = outstandingPaymentList[position]
        (viewHolder as ChildViewHolder).bind(itemName)
    }

    /**
     * This ChildViewHolder class extends RecyclerView.ViewHolder class, which is used by Adapter to set the data
     *
     * @param controllerItemBinding       variable of the OutstandingpaymentItemBinding class, which is used to get the parent binding variable references of this class
     */
    inner class ChildViewHolder(private val controllerItemBinding: OutstandingpaymentItemBinding) :
        RecyclerView.ViewHolder(controllerItemBinding.root) {
        fun bind(itemName: OutstandingPayment) {
            controllerItemBinding.outstandingPaymentDescription.text = itemName.paymentDescription
            // The amount reads as symbol, one space, then the two-decimal value from
            // decimalTwoPoint.
            controllerItemBinding.outstandingPaymentAmount.text =
                "$recentcurrencySymbol" + " " + itemName.paymentAmount.decimalTwoPoint()
            controllerItemBinding.outstandingPaymentDate.text = itemName.paymentDate
            // A bullet and a space go before the site name; a null name prints as "null" after the
            // bullet.
            controllerItemBinding.siteName.text = "\u2022 " + itemName.siteName
            controllerItemBinding.btnCompletePayment.setRectangleOutlinedDrawable(
                2, mContext.getColorCompat(R.color.borderColor),
                mContext.getColorCompat(R.color.bgColor1), 50F
            )
            // Color.parseColor throws IllegalArgumentException if secondaryColor is not a valid
            // colour string.
            controllerItemBinding.btnCompletePayment.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        }
    }

    companion object {
        const val TAG = "OutstandingPaymentAdapter"
    }

}
