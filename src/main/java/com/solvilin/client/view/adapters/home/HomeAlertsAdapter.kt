/*
 * Renders home-screen alert cards for failed payments, on-hold packages and pending agreements in
 * a RecyclerView. Every row in one adapter uses the single view type passed to the constructor.
 * onCreateViewHolder matches that value against HomeAlertsViewType ordinals to pick a layout.
 * onBindViewHolder chooses a binder by holder class and casts the list item to HomeInfo or
 * ActivePackages to match. The binders build titles with semibold segments and wire buttons that
 * start other activities with extras. ListAdapter diffs submitted lists by plain equality.
 */
package com.solvilin.client.view.adapters.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.FailedPayment
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.PendingAgreement
import com.solvilin.client.databinding.FailedPaymentBlockBinding
import com.solvilin.client.databinding.PackageOnholdBlockBinding
import com.solvilin.client.databinding.PendingAgreementBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.activity.FailedPaymentsActivity
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.PendingAgreementsActivity
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener

import java.io.Serializable

/**
 * viewTypes must be a HomeAlertsViewType ordinal. The submitted items must match that card kind:
 * HomeInfo for failed payment or pending agreement, ActivePackages for package on hold.
 */
class HomeAlertsAdapter(
    private val mContext: FragmentActivity,
    private val viewTypes: Int
) : ListAdapter<Any, RecyclerView.ViewHolder>(AlertsDiffCallBack()) {

    /**
     * Failed-payment card: a title plus one button, whose text and target depend on how many
     * payments failed.
     */
    inner class FailedPaymentHolder(itemView: FailedPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnPayment = itemView.btnPayment
    }

    /**
     * On-hold card: only a title, with no action wired.
     */
    inner class PackageOnHoldHolder(itemView: PackageOnholdBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
    }

    /**
     * Pending-agreement card: a title plus a review button, whose target depends on the agreement
     * count.
     */
    inner class PendingAgreementHolder(itemView: PendingAgreementBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnReviewAgreement = itemView.btnReviewAgreement
    }

    /**
     * Ignores position, so every row inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = viewTypes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HomeAlertsViewType.TYPE_FAILED_PAYMENT.ordinal) {
            val binding: FailedPaymentBlockBinding = FailedPaymentBlockBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FailedPaymentHolder(binding)
        } else if (viewType == HomeAlertsViewType.TYPE_PACKAGE_ON_HOLD.ordinal) {
            val binding = PackageOnholdBlockBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            PackageOnHoldHolder(binding)
        } else if (viewType == HomeAlertsViewType.TYPE_PENDING_AGREEMENT.ordinal) {
            val binding = PendingAgreementBlockBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            PendingAgreementHolder(binding)
        } else {
            val binding = FailedPaymentBlockBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            FailedPaymentHolder(binding)
        }

    /**
     * The `as` casts throw ClassCastException if an item's type does not fit the holder kind. For
     * example, an ActivePackages item in an adapter built with TYPE_FAILED_PAYMENT would throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FailedPaymentHolder) {
            val homeInfo = getItem(position) as HomeInfo
            initLayoutFailedPayment(holder, homeInfo)
        } else if (holder is PackageOnHoldHolder) {
            val activePackages = getItem(position) as ActivePackages
            initLayoutPackageOnHold(holder, activePackages)
        } else if (holder is PendingAgreementHolder) {
            val homeInfo = getItem(position) as HomeInfo
            initLayoutPendingAgreement(holder, homeInfo)
        }
    }

    /**
     * A null failedPayments list leaves the holder untouched. An empty list matches neither
     * branch, so it sets no title, text or listener, but it still gets the button styling below.
     */
    private fun initLayoutFailedPayment(
        failedPaymentHolder: FailedPaymentHolder,
        homeInfo: HomeInfo
    ) {
        val failedPayments: ArrayList<FailedPayment>? = homeInfo.failedPayments
        if (failedPayments != null) {
            when {
                // With several failures the title reads as count, a space, then the label, for
                // example "3 " followed by labelFailedPayments. The button opens
                // FailedPaymentsActivity with the whole list.
                failedPayments.size > 1 -> {
                    failedPaymentHolder.title.text = failedPayments.size
                        .toString() + " " + mContext.resources.getString(
                        R.string.labelFailedPayments
                    )
                    failedPaymentHolder.btnPayment.text =
                        mContext.resources.getString(R.string.btnFailedPayment)
                    failedPaymentHolder.btnPayment.setOnSingleClickListener {
                        val intent = Intent(mContext, FailedPaymentsActivity::class.java)
                        // The ArrayList is passed as a Serializable extra under "failedPayment",
                        // so FailedPayment elements must be serializable for the intent to be
                        // written.
                        intent.putExtra("failedPayment", homeInfo.failedPayments as Serializable)
                        mContext.startActivity(intent)
                        mContext.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    }
                }
                // With one failure the title names its date, which is reformatted from the
                // DateFormat2 pattern to the DateFormat5 pattern by convertDate.
                failedPayments.size == 1 -> {
                    val prefix = mContext.resources.getString(R.string.labelYourPaymentOn) + " "
                    val date = failedPayments[0].paymentDate.convertDate(
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat5.value
                    )
                    val suffix = " " + mContext.resources.getString(R.string.labelHasFailed)
                    val fullName = "$prefix$date"
                    val firstName = "$prefix$date$suffix"
                    // The span runs from the end of the prefix to the end of the date. For
                    // example, a 16-character prefix and an 11-character date give a span from 16
                    // to 27, so the suffix stays in the regular font.
                    val indexOfFullMatch: Int = prefix.length
                    val name: Spannable = SpannableString(firstName)
                    // Reads the font from the assets on every bind of this branch.
                    val font = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
                    // The formatted date is shown in the semibold font
                    name.setSpan(
                        CustomTypefaceSpan("", font),
                        indexOfFullMatch,
                        fullName.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    failedPaymentHolder.title.text = name
                    failedPaymentHolder.btnPayment.text =
                        mContext.resources.getString(R.string.btnRetryFailedPayment)
                    failedPaymentHolder.btnPayment.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    // The retry button starts PaymentActivity in RetryPayment mode. It passes the
                    // failure's invoiceID under the "checkoutID" key, plus its siteID.
                    failedPaymentHolder.btnPayment.setOnSingleClickListener {
                        val intent =
                            Intent(mContext, PaymentActivity::class.java)
                        intent.putExtra(
                            "paymentType",
                            PaymentType.RetryPayment.ordinal
                        )
                        intent.putExtra(
                            "checkoutID",
                            failedPayments[0].invoiceID
                        )
                        intent.putExtra(
                            "siteID",
                            failedPayments[0].siteID
                        )
                        mContext.startActivity(intent)
                        mContext.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    }
                }
            }
            // Runs after either branch whenever the list is non-null. It styles the button with a
            // stroke of 2, the borderColor and bgColor1 colours and a 50f value.
            failedPaymentHolder.btnPayment.setRectangleOutlinedDrawable(
                2,
                mContext.getColorCompat(R.color.borderColor),
                mContext.getColorCompat(R.color.bgColor1),
                50f
            )
            failedPaymentHolder.btnPayment.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        }
    }

    /**
     * Builds the title as prefix, package name, then suffix, with the suffix padded by a space on
     * each side. Only the package name gets the semibold span.
     */
    private fun initLayoutPackageOnHold(
        packageOnHoldHolder: PackageOnHoldHolder,
        activePackages: ActivePackages
    ) {
        val prefix = mContext.resources.getString(R.string.labelPackageOnHoldFirstString) + " "
        val name = activePackages.packageName
        val suffix = " " + mContext.resources.getString(R.string.labelPackageOnHoldLastString) + " "
        val fullName = "$prefix$name"
        val firstName = "$prefix$name$suffix"
        // Example: a 20-character prefix and a 7-character package name give a span from 20 to 27.
        val indexOfFullMatch: Int = prefix.length
        val spannableString: Spannable = SpannableString(firstName)
        val font = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
        // The package name is shown in the semibold font
        spannableString.setSpan(
            CustomTypefaceSpan("", font),
            indexOfFullMatch,
            fullName.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        packageOnHoldHolder.title.text = spannableString
    }

    /**
     * Mirrors initLayoutFailedPayment. A null list changes nothing, and an empty list only gets
     * the button styling.
     */
    private fun initLayoutPendingAgreement(
        pendingAgreementHolder: PendingAgreementHolder,
        homeInfo: HomeInfo
    ) {
        val pendingAgreement: ArrayList<PendingAgreement>? = homeInfo.pendingAgreement
        if (pendingAgreement != null) {
            when {
                pendingAgreement.size > 1 -> {
                    // No space is inserted between the count and the label, so any separation has
                    // to come from the labelHomePendingAgreements string itself.
                    pendingAgreementHolder.title.text = pendingAgreement.size.toString() +
                            mContext.resources.getString(R.string.labelHomePendingAgreements)
                    pendingAgreementHolder.btnReviewAgreement.text =
                        mContext.resources.getString(R.string.btnReviewAgreements)
                    // The button opens PendingAgreementsActivity with the full list as a
                    // Serializable extra under "pendingAgreement".
                    pendingAgreementHolder.btnReviewAgreement.setOnSingleClickListener {
                        val intent = Intent(mContext, PendingAgreementsActivity::class.java)
                        intent.putExtra(
                            "pendingAgreement",
                            homeInfo.pendingAgreement as Serializable
                        )
                        mContext.startActivity(intent)
                        mContext.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    }
                }
                pendingAgreement.size == 1 -> {

                    val prefix =
                        mContext.resources.getString(R.string.labelYouHavePendingAgreement)
                    val siteName = pendingAgreement[0].siteName
                    val packageName = pendingAgreement[0].packageName
                    // The first span runs from the end of prefix to the end of the site name. The
                    // second runs from after " for " to the end of the text, covering the package
                    // name. The literal " for " sets both offsets, so changing it moves the second
                    // span.
                    val fullName = "$prefix$siteName"
                    val firstName = "$prefix$siteName for "
                    val name = "$prefix$siteName for $packageName"
                    // Example: a 10-character prefix and the site "Park" give a first span from 10
                    // to 14. firstName is 10 + 4 + 5 = 19 characters, so the second span runs from
                    // 19 to the end of the package name.
                    val indexOfFullMatch: Int = prefix.length
                    val spannableString: Spannable = SpannableString(name)
                    // Uses the getAvertaSemiBoldFont helper for the font, rather than reading the
                    // asset directly as the other two binders do.
                    val font = getAvertaSemiBoldFont(mContext)
                    // Site name and package name are shown in the semibold font
                    spannableString.setSpan(
                        CustomTypefaceSpan("", font),
                        indexOfFullMatch,
                        fullName.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannableString.setSpan(
                        CustomTypefaceSpan("", font),
                        firstName.length,
                        name.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )

                    pendingAgreementHolder.title.text = spannableString
                    pendingAgreementHolder.btnReviewAgreement.text =
                        mContext.resources.getString(R.string.btnReviewAgreement)
                    // Opens the single agreement in PkgAgreementActivity in HomePending mode,
                    // passing its package, subscription and site IDs.
                    pendingAgreementHolder.btnReviewAgreement.setOnSingleClickListener {
                        val intent = Intent(mContext, PkgAgreementActivity::class.java)
                        intent.putExtra(
                            "packageID",
                            pendingAgreement[0].packageID
                        )
                        intent.putExtra(
                            "packageSubscriptionID",
                            pendingAgreement[0].packageSubscriptionID
                        )
                        intent.putExtra(
                            "siteID",
                            pendingAgreement[0].siteID
                        )
                        intent.putExtra(
                            "pkgScreenMode",
                            PackageAgreementMode.HomePending.ordinal
                        )
                        // startActivityForResult is called on the hosting FragmentActivity, so the
                        // result for PKG_AGREEMENT_ACCEPTED arrives in that activity's
                        // onActivityResult, not in this adapter.
                        mContext.startActivityForResult(intent, IntentsConstants.PKG_AGREEMENT_ACCEPTED)
                        mContext.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    }
                }
            }
            // Gives the review button the same styling as the failed-payment button, whenever the
            // list is non-null.
            pendingAgreementHolder.btnReviewAgreement.setRectangleOutlinedDrawable(
                2,
                mContext.getColorCompat(R.color.borderColor),
                mContext.getColorCompat(R.color.bgColor1),
                50f
            )
            pendingAgreementHolder.btnReviewAgreement.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
        }
    }

    /**
     * Both checks use equals, so an item whose fields change counts as a different item. DiffUtil
     * then handles it as a removal plus an insertion rather than an in-place change.
     */
    private class AlertsDiffCallBack : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem == newItem
    }
}
