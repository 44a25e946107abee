package com.solvilin.client.view.fragment

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.solvilin.client.R
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds the gift card detail form. recipientRequired decides whether empty fields block
 * collapsing, and dateFormatterSite is the pattern used to read the entered delivery date.
 */
class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {
    private lateinit var giftCardDetailViewModel: GiftCardDetailViewModel
    private lateinit var binding: FragmentGiftCardDetailBinding
    private var recipientRequired: Boolean = false
    private var dateFormatterSite: String? = null

    private fun addPersonalMessageLayoutBlockListener(context: Activity) {
        // Tapping the header toggles the section. Any visibility other than GONE, INVISIBLE
        // included, is treated as open and goes down the collapse path.
        when (binding.personalMessageExpandLayout.visibility) {
            View.GONE -> {
                binding.personalMessageArrow.setImageResource(R.drawable.ic_img_arrowup)
                binding.personalMessageExpandLayout.visibility = View.VISIBLE
                binding.personalMessageOptionalText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.grey56
                    )
                )
                // The scroll is posted so it runs after the newly visible section has been laid
                // out; scrolling straight away would stop short of the expanded content.
                binding.nestedScrollView.post { binding.nestedScrollView.fullScroll(View.FOCUS_DOWN) }
                // The counter is reset only when the field is empty, so an existing count is kept
                // when the section is reopened with text in it.
                if (binding.personalMessageExpandEditText.text.toString().isEmpty()) {
                    binding.personalMessageCount.text =
                        "0${context.resources.getString(R.string.labelCharLimit)}"

                }

            }
            else -> {
                if (recipientRequired) {
                    // With a recipient required, an empty message goes to the view model for
                    // validation instead of being accepted, and the section stays open.
                    if (binding.personalMessageExpandEditText.text.toString().isEmpty()) {
                        giftCardDetailViewModel.validatePersonalMessageValidOrNot(
                            binding.personalMessageExpandEditText.text.toString()
                        )
                    }

                    if (binding.personalMessageExpandEditText.text.isNotEmpty()) {
                        binding.personalMessageArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.personalMessageExpandLayout.visibility = View.GONE
                        // The header shows the entered message in red once the section is
                        // collapsed, so the user can see what was entered.
                        binding.personalMessageOptionalText.text =
                            binding.personalMessageExpandEditText.text.toString()
                        binding.personalMessageOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.red
                            )
                        )
                    }

                } else {
                    binding.personalMessageArrow.setImageResource(R.drawable.ic_img_arrowdown)
                    binding.personalMessageExpandLayout.visibility = View.GONE

                    if (binding.personalMessageExpandEditText.text.isNotEmpty()) {
                        binding.personalMessageOptionalText.text =
                            binding.personalMessageExpandEditText.text.toString()
                        binding.personalMessageOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.red
                            )
                        )
                    } else {
                        // An empty message that is not required collapses back to the grey
                        // "optional" label, which clears any message text shown earlier.
                        binding.personalMessageOptionalText.text =
                            context.resources.getString(R.string.labelOptional)
                        binding.personalMessageOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.grey56
                            )
                        )
                    }
                }
            }
        }
    }

    private fun scheduleEmailDeliveryDateBlockListener(context: Activity) {
        // A null dateFormatterSite makes this constructor fail, so it must be set before this
        // method first runs, even on the branch that only expands.
        val originalFormat = SimpleDateFormat(dateFormatterSite, Locale.US)
        val targetFormat = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
        when (binding.scheduleEmailDeliveryDateExpendLayout.visibility) {
            View.GONE -> {
                binding.scheduleEmailDeliveryDateArrow.setImageResource(R.drawable.ic_img_arrowup)
                binding.scheduleEmailDeliveryDateExpendLayout.visibility = View.VISIBLE
                binding.scheduleEmailDeliveryDateOptionalText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.grey56
                    )
                )
                binding.nestedScrollView.post { binding.nestedScrollView.fullScroll(View.FOCUS_DOWN) }

            }
            else -> {
                if (recipientRequired) {

                    // With a recipient required, an empty date is handed to the view model for
                    // validation and the section stays open until a date is entered.
                    if (binding.scheduleEmailDeliveryDateExpendEditText.text.isNullOrEmpty()) {
                        giftCardDetailViewModel.validateDateFormat(
                            dateFormatterSite,
                            binding.scheduleEmailDeliveryDateExpendEditText.text.toString()
                        )
                    }
                    if (binding.scheduleEmailDeliveryDateExpendEditText.text?.isNotEmpty() == true) {
                        // Both parses can return null if the text does not match its pattern, and
                        // the comparison then fails at runtime. The entered date is read with the
                        // site's own pattern while today's date goes through DateFormat2, so
                        // currentDate() must produce text in DateFormat2. Only a date of today or
                        // later collapses the section.
                        if (originalFormat.parse(
                                binding.scheduleEmailDeliveryDateExpendEditText.text.toString()
                            ) >= targetFormat.parse(currentDate())
                        ) {
                            binding.scheduleEmailDeliveryDateArrow.setImageResource(
                                R.drawable.ic_img_arrowdown
                            )
                            binding.scheduleEmailDeliveryDateExpendLayout.visibility = View.GONE
                            binding.scheduleEmailDeliveryDateOptionalText.text =
                                "${context.resources.getString(R.string.labelSendItOnTitle)} ${binding.scheduleEmailDeliveryDateExpendEditText.text}"
                            binding.scheduleEmailDeliveryDateOptionalText.setTextColor(
                                ContextCompat.getColor(context, R.color.red)
                            )
                        }
                    }
                } else {
                    if (binding.scheduleEmailDeliveryDateExpendEditText.text?.isNotEmpty() == true) {
                        binding.scheduleEmailDeliveryDateArrow.setImageResource(
                            R.drawable.ic_img_arrowdown
                        )
                        binding.scheduleEmailDeliveryDateExpendLayout.visibility = View.GONE
                        binding.scheduleEmailDeliveryDateOptionalText.text =
                            "${context.resources.getString(R.string.labelSendItOnTitle)} ${binding.scheduleEmailDeliveryDateExpendEditText.text}"
                        binding.scheduleEmailDeliveryDateOptionalText.setTextColor(
                            ContextCompat.getColor(context, R.color.red)
                        )
                    } else {
                        // Collapsing with no date leaves the header text as it was and only turns
                        // it grey, so a date shown earlier stays visible after the field is
                        // cleared.
                        binding.scheduleEmailDeliveryDateArrow.setImageResource(
                            R.drawable.ic_img_arrowdown
                        )
                        binding.scheduleEmailDeliveryDateExpendLayout.visibility = View.GONE
                        binding.scheduleEmailDeliveryDateOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.grey56
                            )
                        )
                    }
                }
            }
        }
    }

}
