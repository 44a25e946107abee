package com.solvilin.client.view.activity

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils.isEmpty
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.PaymentInfo
import com.solvilin.client.databinding.ActivityPaymentBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.getPrefValue
import com.solvilin.client.view.callbacks.PaymentBottomSheetSubmitListener
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import java.util.TimeZone

/**
 * Payment screen. It also receives submissions from the payment bottom sheet through
 * PaymentBottomSheetSubmitListener.
 */
class PaymentActivity : AppCompatActivity(), PaymentBottomSheetSubmitListener {

    private lateinit var binding: ActivityPaymentBinding
    private lateinit var paymentInfo: PaymentInfo
    private var payType: Int = 0
    private var transactionID = ""
    private var sessionLocationType: String = ""

    private var paymentMethodId: Long = 0
    private var invoiceMethodId: Long = 0
    private var invoiceId: Long = 0
    private var giftMethodId: Long = 0
    private var membershipAmount: String = ""
    private var selectedMemberShipType = -1
    private var selectedPaymentCardId: String = ""

    /**
     * Fills the title, description and subtitle views from paymentInfo, according to payType.
     * binding and paymentInfo must be initialised before this runs, or the lateinit access throws.
     */
    private fun updatePaymentHeaderCell() {
        // Branches are chosen by the ordinal of the payment type
        when (PaymentType.values()[payType].ordinal) {
            // The ordinal of values()[payType] equals payType, so these branches match the raw
            // index. A payType outside the enum range throws before any branch runs. Values 5, 6
            // and any unlisted ordinal leave the header as the layout set it.
            0 -> {
                // INVISIBLE keeps the subtitle's space in the layout, unlike the GONE used for
                // descriptions elsewhere.
                binding.paymentSubTitle.visibility = View.INVISIBLE
                binding.paymentTitle.text = paymentInfo.packageName

                // A membership with an empty billing cycle or billing date keeps whatever
                // description the layout had. Only non-membership packages hide the description.
                if (paymentInfo.type == "membership") {
                    if (!isEmpty(paymentInfo.billingCycle)) {
                        if (!isEmpty(paymentInfo.billingDate)) {
                            val string = "Billing every " + paymentInfo.billingCycle
                            val customTypeface = Typeface.createFromAsset(this.assets, "fonts/averta_semibold.otf")
                            val str = SpannableString(string)
                            // The span starts at 14, the length of the "Billing every " prefix, so
                            // only the billing cycle is drawn in the semibold face. If the prefix
                            // text changes, this offset must change with it, or the wrong
                            // characters get styled or the index runs past the string.
                            str.setSpan(
                                CustomTypefaceSpan("", customTypeface), 14,
                                string.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                            binding.paymentDescription.text = str
                        }
                    }

                } else {
                    binding.paymentDescription.visibility = View.GONE
                }

            }

            1 -> {
                if (!isEmpty(paymentInfo.sessionName)) {
                    binding.paymentTitle.text = paymentInfo.sessionName
                }

                // The digital-location flag and timezone come from the default shared preferences.
                // A missing flag reads as null, and null is treated as not digital.
                val defaultSharedPreferences = defaultPrefs(OFSApplication.context)
                val digitalLocation = defaultSharedPreferences.getPrefValue<Boolean>("digitalLocation")
                val timezone = defaultSharedPreferences.getPrefValue<String>("timezone") ?: ""

                // A missing timezone becomes "", which never matches the device zone id, so it
                // enters this branch. When the location is not digital, the else part formats the
                // date exactly as the same-zone path does. Only digital sessions get converted
                // times.
                if (timezone != TimeZone.getDefault().id) {
                    if (digitalLocation == true || sessionLocationType == "digital") {
                        val sessionTime = "${paymentInfo.sessionDate} ${paymentInfo.startTime}"
                        val sessionEndTime = "${paymentInfo.sessionDate} ${paymentInfo.endTime}"

                        val dt =
                            serverToLocal(sessionTime, DateFormat.CalendarDateFormat.value, DateFormat.DateFormat4.value, timezone)
                        // An empty conversion result leaves the description unchanged instead of
                        // blanking it.
                        if (dt.isNotEmpty())
                            binding.paymentDescription.text =
                                dt

                        val time = serverToLocal(sessionTime, DateFormat.CalendarDateFormat.value, DateFormat.TimeFormat4.value, timezone)
                        val timeE = serverToLocal(sessionEndTime, DateFormat.CalendarDateFormat.value, DateFormat.TimeFormat4.value, timezone)

                        // The time range is written only when both ends converted. With one side
                        // empty, the subtitle keeps its earlier text.
                        if (time.isNotEmpty() && timeE.isNotEmpty()) {
                            if (paymentInfo.instructor.isNotEmpty())
                                binding.paymentSubTitle.text =
                                    "${time.trim().toLowerCase()} - ${timeE.trim().toLowerCase()} • ${paymentInfo.instructor}"
                            else
                                binding.paymentSubTitle.text =
                                    "${time.trim().toLowerCase()} - ${timeE.trim().toLowerCase()}"
                        }

                    } else {
                        if (!isEmpty(paymentInfo.sessionDate))
                            binding.paymentDescription.text = convertDate(
                                paymentInfo.sessionDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat6.value
                            )
                        // The subtitle is written only when both start and end times are present.
                        // The instructor, when set, is appended after a bullet. With either time
                        // empty, the subtitle is left untouched. The same rule repeats in the
                        // other session branches.
                        if (paymentInfo.instructor.isNotEmpty()) {
                            if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                                binding.paymentSubTitle.text =
                                    "${paymentInfo.startTime.trim().toLowerCase()} - ${paymentInfo.endTime.trim().toLowerCase()} • ${paymentInfo.instructor}"
                            }
                        } else {
                            if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                                binding.paymentSubTitle.text =
                                    "${paymentInfo.startTime.trim().toLowerCase()} - ${paymentInfo.endTime.trim().toLowerCase()}"
                            }
                        }
                    }

                } else {
                    if (!isEmpty(paymentInfo.sessionDate))
                        binding.paymentDescription.text =
                            convertDate(
                                paymentInfo.sessionDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat6.value
                            )
                    if (paymentInfo.instructor.isNotEmpty()) {
                        if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                            binding.paymentSubTitle.text =
                                "${paymentInfo.startTime.trim().toLowerCase()} - ${paymentInfo.endTime.trim().toLowerCase()} • ${paymentInfo.instructor}"

                        }
                    } else {
                        if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                            binding.paymentSubTitle.text =
                                "${paymentInfo.startTime.trim().toLowerCase()} - ${paymentInfo.endTime.trim().toLowerCase()}"

                        }
                    }
                }

            }

            2, 3 -> {
                if (!isEmpty(paymentInfo.sessionName)) {
                    binding.paymentTitle.text = paymentInfo.sessionName
                }
                if (!isEmpty(paymentInfo.sessionDate)) {
                    binding.paymentDescription.text = convertDate(
                        paymentInfo.sessionDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat6.value
                    )
                }
                if (paymentInfo.instructor.isNotEmpty()) {
                    if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                        binding.paymentSubTitle.text =
                            "${paymentInfo.startTime.trim().toLowerCase()} - ${paymentInfo.endTime.trim().toLowerCase()} • ${paymentInfo.instructor}"
                    }
                } else {
                    if (paymentInfo.startTime.isNotEmpty() && paymentInfo.endTime.isNotEmpty()) {
                        binding.paymentSubTitle.text =
                            "${paymentInfo.startTime.trim().toLowerCase()} - ${paymentInfo.endTime.trim().toLowerCase()}"
                    }
                }
            }
            // This branch forces the subtitle visible and drops the description, so the invoice
            // date and site name are the only secondary line. Without an invoice date the subtitle
            // stays visible with its earlier text.
            4 -> {
                if (!isEmpty(paymentInfo.paymentName)) {
                    binding.paymentTitle.text = paymentInfo.paymentName
                }
                binding.paymentDescription.visibility = View.GONE
                binding.paymentSubTitle.visibility = View.VISIBLE
                if (!isEmpty(paymentInfo.invoiceDate)) {
                    val date =
                        convertDate(
                            paymentInfo.invoiceDate,
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat4.value
                        )
                    binding.paymentSubTitle.text = "$date • ${paymentInfo.siteName}"
                }
            }

            // The gift card amount goes through getPriceText, while the name is shown as stored.
            // The subtitle is removed from the layout.
            7 -> {
                binding.paymentTitle.text = resources.getString(R.string.labelGiftCardPaymentActivity)
                binding.paymentDescription.text =
                    "${paymentInfo.giftCardName} • ${paymentInfo.giftCardAmount.getPriceText()}"
                binding.paymentSubTitle.visibility = View.GONE
            }
        }
    }

}
