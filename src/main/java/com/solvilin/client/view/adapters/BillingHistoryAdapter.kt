/*
 * Binds billing history entries to RecyclerView rows built from a view-binding layout, one row per
 * entry in the list passed to the constructor. onCreateViewHolder inflates a row and wraps its
 * views in ChildViewHolder, and onBindViewHolder fills those views from the entry at the given
 * position: description, amount, date, site, account credit, processing status, first payment
 * method and refunds. Rows are recycled, so most conditions set visibility on both branches, and
 * the refund rows are rebuilt on each bind.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.databinding.BillinghistoryListItemBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.view.activity.PaymentMethodType

/*
 * Adapter class for Billing History holding the billing history entries
 * with their payment method, status and refund details.
 */
class BillingHistoryAdapter(private val items : ArrayList<BillingHistoryInfo>,val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    /**
     * There is one view type, so each row inflates the same layout; attachToParent is false
     * because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BillinghistoryListItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter keeps the caller's ArrayList rather than a copy, so changes to that list
        // show up only after the adapter is notified.
        val data=items[position]
        (holder as BillingHistoryAdapter.ChildViewHolder).apply{

            billingDescription.text = data.description
            paymentAmount.text = getPriceText(data.amount)
            paymentDate.text = data.paymentDate
            // Prefixes the site name with a fixed marker character and a space.
            siteName.text = "\u2022" + " " + data.siteName
            val paymentMethod = data.paymentMethod
            val refundInfo = data.refund
            val creditInfo = data.accountCredit
            // Only a strictly positive credit shows the wallet image and the formatted credit
            // amount. Zero and negative credits hide both.
            if (creditInfo > 0)
            {
                walletImage.visibility = View.VISIBLE
                walletImage.setImageResource(R.drawable.img_wallet)
                accountCreditTitle.visibility = View.VISIBLE
                accountCreditTitle.text = getPriceText(creditInfo)
            }else
            {
                walletImage.visibility = View.GONE
                accountCreditTitle.visibility = View.GONE
            }
            // The match is exact and case-sensitive, so any other spelling of the status hides the
            // label. The red text color is set only here and is never reset.
            if(data.status == "Processing"){
                paymentStatus.visibility = View.VISIBLE
                paymentStatus.text = data.status
                paymentStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
            }else{
               paymentStatus.visibility = View.GONE
           }

            // The container stays visible if either credit or status has something to show. For
            // example, a credit of 5.0 with a status of "Paid" shows the container with only the
            // credit. Exactly 0.0 with a status other than "Processing" hides it.
            if(creditInfo == 0.0 && data.status != "Processing")
                layout4.visibility = View.GONE
            else
                layout4.visibility = View.VISIBLE

            // Only the first payment method is used; with an empty list the card image keeps
            // whatever a recycled row last set.
            cardLastFourDigit.text = ""
            // Both texts are cleared first because Bank, Card and unknown types never set them,
            // and a recycled row would otherwise keep the previous entry's digits or label.
            cardType.text = ""
            if(paymentMethod.isNotEmpty()) {

                val currentPaymentMethod = paymentMethod[0].paymentMethodType
                cardTypeImage.visibility = View.VISIBLE
                // Card brands (Visa, Mastercard, Amex) show the last four digits after a dotted
                // prefix, e.g. ".... 4242"; other types leave that text empty.
                if(currentPaymentMethod==PaymentMethodType.Visa.paymentMethodType) {
                    cardLastFourDigit.text = ".... " + paymentMethod[0].paymentMethodLast4
                    cardTypeImage.setImageResource(R.drawable.ic_img_visacard)
                }
                else if(currentPaymentMethod==PaymentMethodType.Mastercard.paymentMethodType){
                    cardLastFourDigit.text = ".... " + paymentMethod[0].paymentMethodLast4
                    cardTypeImage.setImageResource(R.drawable.ic_img_mastercard)
                }
                else if(currentPaymentMethod==PaymentMethodType.Amex.paymentMethodType) {
                    cardLastFourDigit.text = ".... " + paymentMethod[0].paymentMethodLast4
                    cardTypeImage.setImageResource(R.drawable.img_amexcard)
                }
                else if(currentPaymentMethod==PaymentMethodType.Bank.paymentMethodType) {
                    cardTypeImage.setImageResource(R.drawable.bank)

                }
                else if(currentPaymentMethod==PaymentMethodType.Card.paymentMethodType) {
                    cardTypeImage.setImageResource(R.drawable.img_card)

                }
                else if(currentPaymentMethod==PaymentMethodType.Cash.paymentMethodType) {
                    // capitalize() uppercases only the first character of the type string and
                    // leaves the rest unchanged.
                    cardType.text = currentPaymentMethod.capitalize()
                    cardTypeImage.setImageResource(R.drawable.ic_img_cash)
                }
                else if(currentPaymentMethod==PaymentMethodType.Eftpos.paymentMethodType) {
                    cardType.text = currentPaymentMethod.capitalize()
                    // Eftpos and unknown types hide the image; it is made visible again above
                    // for every other type.
                    cardTypeImage.visibility = View.GONE
                }
                else{
                    cardTypeImage.visibility = View.GONE
                }
            }
            // An empty refund list hides the container without clearing it. Any old child rows are
            // removed the next time a non-empty list is bound.
            if(refundInfo.isNotEmpty()){

                layout3.visibility = View.VISIBLE
                // Clear rows left over from a recycled view before adding this item's refunds
                layout3.removeAllViews()
                // Each refund becomes one horizontal row with an amount text and a date text, in
                // list order.
                refundInfo.forEach{
                    val myLayout = LinearLayout(context)
                    myLayout.orientation = LinearLayout.HORIZONTAL
                    val myAmount = TextView(context)
                    val myDate = TextView(context)
                    myAmount.textSize = 12f
                    myDate.textSize = 12f

                    // The font is looked up once per refund row and shared by both of that row's
                    // texts.
                    val typeface = ResourcesCompat.getFont(context,R.font.averta_semibold)
                    myAmount.typeface = typeface
                    myDate.typeface = typeface

                    myAmount.setTextColor(getColorCompat(context,R.color.green))
                    myDate.setTextColor(getColorCompat(context,R.color.green))
                    // The label is appended directly to the formatted price, and the next line
                    // prepends its label to the date. Any spacing must come from the string
                    // resources.
                    myAmount.text = getPriceText(it.amount) + context.resources.getString(R.string.labelRefunded)
                    myDate.text = context.resources.getString(R.string.labelRefundedOn)+ it.date
                    myLayout.addView(myAmount)
                    myLayout.addView(myDate)
                    layout3.addView(myLayout)
                }
            }else{
                layout3.visibility = View.GONE
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
    /**
     * Inner, so bind code in apply can reach the adapter's context. The binding's views are read
     * once here so later binds don't look them up again.
     */
    inner class ChildViewHolder(billingHistoryListItemBinding: BillinghistoryListItemBinding) : RecyclerView.ViewHolder(billingHistoryListItemBinding.root){
       val billingDescription = billingHistoryListItemBinding.tvBillingDescription
       val paymentAmount = billingHistoryListItemBinding.tvPaymentAmount
       val paymentDate = billingHistoryListItemBinding.tvPaymentDate
       val siteName = billingHistoryListItemBinding.tvSiteName
       val cardType = billingHistoryListItemBinding.tvCardType
       val cardLastFourDigit = billingHistoryListItemBinding.tvCardLastFourDigit
       val cardTypeImage = billingHistoryListItemBinding.cardTypeImage
       val layout3 = billingHistoryListItemBinding.flLayout3
       val layout4 = billingHistoryListItemBinding.flLayout4
       val paymentStatus = billingHistoryListItemBinding.tvPaymentStatus
       val accountCreditTitle = billingHistoryListItemBinding.tvAccountCreditTitle
       val walletImage = billingHistoryListItemBinding.walletImage
   }
    companion object{
        const val TAG = "BillingHistoryAdapter"
    }



}
