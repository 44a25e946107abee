/*
 * Binds each failed payment into a row and formats its amount and date. Each row has a retry
 * button that opens the payment screen in retry mode for that payment's invoice and site. The
 * currency symbol is read from preferences once per adapter.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.FailedPayment
import com.solvilin.client.databinding.OutstandingpaymentItemBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.decimalTwoPoint
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.widgets.setOnSingleClickListener

/** One row per failed payment, with a button that retries it in the payment screen. */
class FailedPaymentAdapter(
    private val mContext: Activity,
    private val failedPaymentList: ArrayList<FailedPayment>
) : RecyclerView.Adapter<FailedPaymentAdapter.ChildViewHolder>() {

    /**
     * Read once when the adapter is made, so a change of currency needs a new adapter. It is an
     * empty string when none is stored.
     */
    private val currencySymbol =
        PreferenceHelper.defaultPrefs(mContext).getString("currencySymbol", null) ?: ""

    inner class ChildViewHolder(private val itemBinding: OutstandingpaymentItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(failedPayment: FailedPayment) = with(itemBinding) {
            outstandingPaymentDescription.text = failedPayment.paymentDescription
            // Built as the symbol, a space, then the amount passed through decimalTwoPoint. With
            // no symbol stored, the text starts with a space.
            outstandingPaymentAmount.text = "$currencySymbol ${failedPayment.paymentAmount.decimalTwoPoint()}"
            // The stored date is read in DateFormat2 and shown in DateFormat20.
            outstandingPaymentDate.text =
                failedPayment.paymentDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat20.value)
            // A bullet character and a space go before the site name.
            siteName.text = "\u2022 " + failedPayment.siteName
            btnCompletePayment.text = mContext.resources.getString(R.string.btnRetryFailedPayment)
            btnCompletePayment.setRectangleOutlinedDrawable(
                2, mContext.getColorCompat(R.color.borderColor), mContext.getColorCompat(R.color.bgColor1), 50F
            )
            btnCompletePayment.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // Retry is identified by the enum ordinal. The invoice ID is sent as checkoutID, and
            // the site is the payment's own, not the member's recent site.
            btnCompletePayment.setOnSingleClickListener {
                val intent = Intent(mContext, PaymentActivity::class.java)
                intent.putExtra("paymentType", PaymentType.RetryPayment.ordinal)
                intent.putExtra("checkoutID", failedPayment.invoiceID)
                intent.putExtra("siteID", failedPayment.siteID)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChildViewHolder(
        OutstandingpaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(failedPaymentList[position])

    override fun getItemCount() = failedPaymentList.size
}
