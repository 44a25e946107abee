package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.solvilin.client.R
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel

class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {

    private lateinit var binding: FragmentGiftCardDetailBinding
    /**
     * Controls whether empty recipient name, message, email and delivery date are reported as
     * errors and whether delivery-date validation writes into giftProperties.
     */
    private var recipientRequired = false
    /**
     * Keyed by GiftCardConstants values; this map is what the view model validates to decide the
     * continue button state.
     */
    private var giftProperties = HashMap<String, String>()
    private var value: String? = null
    /**
     * Display format used when converting picked dates; actualDateFormatSite is the text shown to
     * the user in delivery-date error messages.
     */
    private var dateFormatterSite: String? = null
    private var actualDateFormatSite: String? = null
    private lateinit var giftCardDetailViewModel: GiftCardDetailViewModel

    companion object {

        /**
         * The title is stored with putSerializable, so readers of this argument must fetch it as a
         * Serializable rather than with getString.
         */
        fun newInstance(title: String): GiftCardDetailFragment {
            val fragment = GiftCardDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("title", title)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These helpers are static and take the fragment explicitly, so they hold no reference to
         * it between calls; every one does nothing when the fragment is not attached to an
         * activity, because colours are resolved through that activity.
         */
        private fun onValidateRecipientNameObserver(
            fragment: GiftCardDetailFragment,
            isValidate: Boolean
        ) {
            fragment.activity?.let {
                // A true result means the field is empty, and that counts as an error only when a
                // recipient is required; false always clears the error styling.
                when (isValidate) {
                    true -> {
                        if (fragment.recipientRequired) {
                            fragment.binding.addRecipientNameLine.setBackgroundColor(
                                it.getColorCompat(R.color.secondaryColor)
                            )
                            fragment.binding.addRecipientNameErrorTextview.visibility =
                                View.VISIBLE
                            fragment.binding.addRecipientNameErrorTextview.text = fragment.resources
                                .getString(R.string.labelNameRequired)
                        } else {
                            fragment.binding.addRecipientNameLine.setBackgroundColor(
                                it.getColorCompat(R.color.grey16)
                            )
                            fragment.binding.addRecipientNameErrorTextview.visibility =
                                View.GONE
                        }
                    }
                    else -> {
                        fragment.binding.addRecipientNameLine.setBackgroundColor(
                            it.getColorCompat(R.color.grey16)
                        )
                        fragment.binding.addRecipientNameErrorTextview.visibility = View.GONE
                    }
                }
            }
        }

        private fun onValidatePersonalMessageObserver(
            fragment: GiftCardDetailFragment,
            isValidate: Boolean
        ) {
            fragment.activity?.let {
                // Same rule as the recipient name: an empty personal message is flagged only while
                // a recipient is required.
                when (isValidate) {
                    true -> {
                        if (fragment.recipientRequired) {
                            fragment.binding.personalMessageLine.setBackgroundColor(
                                it.getColorCompat(R.color.secondaryColor)
                            )
                            fragment.binding.personalMessageExpandErrorTextview.visibility =
                                View.VISIBLE
                            fragment.binding.personalMessageExpandErrorTextview.text =
                                fragment.resources.getString(R.string.labelEnterPersonalMessage)
                        } else {
                            fragment.binding.personalMessageLine.setBackgroundColor(
                                it.getColorCompat(R.color.grey16)
                            )
                            fragment.binding.personalMessageExpandErrorTextview.visibility =
                                View.GONE
                        }
                    }
                    else -> {
                        fragment.binding.personalMessageLine.setBackgroundColor(
                            it.getColorCompat(R.color.grey16)
                        )
                        fragment.binding.personalMessageExpandErrorTextview.visibility =
                            View.GONE
                    }
                }
            }
        }

        private fun onValidateRecipientEmailObserver(
            fragment: GiftCardDetailFragment,
            type: Int?
        ) {
            fragment.activity?.let {
                // Type 0 is a missing email and is an error only when a recipient is required;
                // type 1 is a malformed email and is always shown as an error; any other value,
                // including null, clears the error.
                when (type) {
                    0 -> {
                        if (fragment.recipientRequired) {
                            fragment.binding.addRecipientEmailLine.setBackgroundColor(
                                it.getColorCompat(R.color.secondaryColor)
                            )
                            fragment.binding.addRecipientEmailErrorTextview.visibility =
                                View.VISIBLE
                            fragment.binding.addRecipientEmailErrorTextview.text =
                                fragment.resources.getString(R.string.labelEmailRequired)
                        } else {
                            fragment.binding.addRecipientEmailLine.setBackgroundColor(
                                it.getColorCompat(R.color.grey16)
                            )
                            fragment.binding.addRecipientEmailErrorTextview.visibility =
                                View.GONE
                        }
                    }
                    1 -> {
                        fragment.binding.addRecipientEmailLine.setBackgroundColor(
                            it.getColorCompat(R.color.secondaryColor)
                        )
                        fragment.binding.addRecipientEmailErrorTextview.visibility =
                            View.VISIBLE
                        fragment.binding.addRecipientEmailErrorTextview.text =
                            fragment.resources.getString(R.string.invalidEmailId)
                    }
                    else -> {
                        fragment.binding.addRecipientEmailLine.setBackgroundColor(
                            it.getColorCompat(R.color.grey16)
                        )
                        fragment.binding.addRecipientEmailErrorTextview.visibility =
                            View.GONE
                    }
                }
            }
        }

        private fun onValidateDeliveryDateObserver(
            fragment: GiftCardDetailFragment,
            type: Int?
        ) {
            fragment.activity?.let {
                when (type) {
                    // Type 0 shows the required-field error only when a recipient is required;
                    // otherwise an empty date is acceptable and the field is shown as neutral.
                    0 -> {
                        if (fragment.recipientRequired) {
                            fragment.binding.scheduleEmailDeliveryDateExpandLine.setBackgroundColor(
                                it.getColorCompat(R.color.secondaryColor)
                            )
                            fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.visibility =
                                View.VISIBLE
                            // The message ends with the site's display format, e.g.
                            // "<invalidDeliveryDate> dd/MM/yyyy format"; if actualDateFormatSite
                            // is still null the text reads "null format".
                            fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.text =
                                fragment.resources.getString(R.string.invalidDeliveryDate) +
                                " " + fragment.actualDateFormatSite + " format"
                        } else {
                            fragment.binding.scheduleEmailDeliveryDateExpandLine.setBackgroundColor(
                                it.getColorCompat(R.color.grey16)
                            )
                            fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.visibility =
                                View.GONE
                        }
                    }
                    // Type 1 marks an entered date that failed validation: when a recipient is
                    // required, the stored delivery date is blanked and the button state is
                    // recomputed, so the continue button cannot stay enabled on a stale valid
                    // date.
                    1 -> {
                        if (fragment.recipientRequired) {
                            fragment.giftProperties[GiftCardConstants.DeliveryDate.value] = ""
                            fragment.setButtonState()
                        }
                        fragment.binding.scheduleEmailDeliveryDateExpandLine.setBackgroundColor(
                            it.getColorCompat(R.color.secondaryColor)
                        )
                        fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.visibility =
                            View.VISIBLE
                        fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.text =
                            fragment.resources.getString(R.string.invalidDeliveryDate) +
                            " " + fragment.actualDateFormatSite + " format"
                    }
                    // Type 2 marks a valid date: when a recipient is required, the edit text's
                    // current contents become the stored delivery date and the button state is
                    // recomputed; the field styling is reset to the neutral line either way.
                    2 -> {
                        if (fragment.recipientRequired) {
                            fragment.giftProperties[GiftCardConstants.DeliveryDate.value] =
                                fragment.binding.scheduleEmailDeliveryDateExpendEditText.text
                                    .toString()
                            fragment.setButtonState()
                        }
                        fragment.binding.scheduleEmailDeliveryDateExpandLine.setBackgroundColor(
                            it.getColorCompat(R.color.grey16)
                        )
                        fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.visibility =
                            View.GONE
                    }
                    else -> {
                        fragment.binding.scheduleEmailDeliveryDateExpandLine.setBackgroundColor(
                            it.getColorCompat(R.color.grey16)
                        )
                        fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.visibility =
                            View.GONE
                    }
                }
            }
        }

        /**
         * Enables the continue button when the view model reports the gift properties as complete
         * and disables it otherwise; a detached fragment leaves the button unchanged.
         */
        private fun renderValidateButton(fragment: GiftCardDetailFragment, isValid: Boolean) {
            when (isValid) {
                true -> {
                    fragment.activity?.let {
                        it.setContainedButton(fragment.binding.btContinueButton)
                    }
                }
                else -> {
                    fragment.activity?.let {
                        it.setDisabledButton(fragment.binding.btContinueButton)
                    }
                }
            }
        }
    }

    /**
     * Revalidation always sends the whole giftProperties map, so every edit to a single field must
     * be followed by this call for the button to reflect it.
     */
    private fun setButtonState() {
        giftCardDetailViewModel.validateButton(giftProperties)
    }

    /**
     * The picker returns the date in DateFormat2; it is converted to the site's display format
     * before being shown and stored, so the stored value matches what the user sees and what
     * manual entry stores in the type 2 branch.
     */
    override fun singleDateSelection(selectedDate: String) {
        val startDate = selectedDate.convertDate(DateFormat.DateFormat2.value, dateFormatterSite)
        binding.scheduleEmailDeliveryDateExpendEditText.setText(startDate)
        giftProperties[GiftCardConstants.DeliveryDate.value] = startDate
        setButtonState()
    }

    override fun dateRange(selectedDateRange: String) {
        // not used
    }

    override fun viewModelApiCall(startDate: String, endDate: String) {
        // not used
    }

    override fun onDetach() {
        super.onDetach()
    }
}
