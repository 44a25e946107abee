package com.solvilin.client.view.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.CalenderItemSelectListener

class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {
    private lateinit var binding: FragmentGiftCardDetailBinding
    private var selectGiftCards: GiftCards? = null
    private var giftProperties = hashMapOf<String, String?>()
    private var giftCardType: String? = null

    private var currencySymbol: String? = null
    private var amount: String? = null
    private var value: String? = null
    private var senderName: String? = null
    private var senderEmail: String? = null
    private var recipientName: String? = null
    private var recipientEmail: String? = null
    private var deliveryDate: String? = null
    private var personalMessage: String? = null


    private var giftCardTypeInfo: GiftCardTypeInfo? = null

    private var recipientRequired: Boolean = false

    private var siteDetailsInfo: SiteDetailsInfo? = null
    private var dateFormatterSite: String? = null
    private var actualDateFormatSite: String? = null
    private val dateFormatSite = Constants.DateFormat.DATE_FORMAT_SITE.value
    private val dateFormat1 = Constants.DateFormat.DATE_FORMAT_1.value
    private val dateFormat2 = Constants.DateFormat.DATE_FORMAT_2.value

    // Fills in fields and labels from saved preferences, the site details and the selected
    // gift card, and records the gift properties map.
    private fun initComponents(context: Activity) {
        val prefs = PreferenceHelper.defaultPrefs(context)
        // A missing currency symbol is stored as an empty string rather than null.
        currencySymbol = prefs.getString("currencySymbol", null) ?: ""
        val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
        siteDetailsInfo = Gson().fromJson<SiteDetailsInfo>(
            prefs.getString("siteDetailsResponse", null), siteType
        ) as SiteDetailsInfo
        siteDetailsInfo?.let {
            actualDateFormatSite = it.dateFormat
            // When the site's date format equals DATE_FORMAT_SITE the formatter becomes
            // DATE_FORMAT_1, otherwise DATE_FORMAT_2. The raw site format is kept separately in
            // actualDateFormatSite.
            dateFormatterSite = if (it.dateFormat == dateFormatSite) dateFormat1 else dateFormat2
        }
        // recipientRequired keeps its previous value (false by default) when giftCardTypeInfo is
        // null, so the type info must be assigned before this runs for recipient fields to become
        // mandatory.
        giftCardTypeInfo?.let {
            recipientRequired = it.recipientRequired
        }
        selectGiftCards?.let { card ->
            giftCardType = card.type
            // A Fixed card prefills both fields from the card and dims the value field.
            if (giftCardType == SelectedGiftCardType.Fixed.value) {
                amount = card.amount.toString()
                value = card.value.toString()
                binding.valueTextInputLayout.alpha = 0.7f
                binding.valueTextInputEditText.setText(value)
                binding.amountTextInputEditText.setText(amount)
            } else if (giftCardType == SelectedGiftCardType.Variable.value) {
                amount = ""
                value = ""
                // A Variable card starts with both fields empty and lets the user type the value.
                binding.valueTextInputEditText.isFocusableInTouchMode = true
            }
        }
        // The amount field is dimmed whatever the card type.
        binding.amountTextInputLayout.alpha = 0.7f
        // Continue always starts disabled, whatever the card type.
        context.setDisabledButton(binding.btContinueButton)
        // Outlined box with stroke width 3 and corner radius 12, using the border and background
        // colours.
        binding.expendBoxLayout.setRectangleOutlinedDrawable(
            3,
            context.getColorCompat(R.color.borderColor),
            context.getColorCompat(R.color.bgColor1),
            12.0f
        )
        // The map captures the field values as they are at this moment. Amount and value are empty
        // strings for a Variable card and stay null when the type matches neither Fixed nor
        // Variable.
        giftProperties[GiftCardConstants.Amount.value] = amount
        giftProperties[GiftCardConstants.Value.value] = value
        giftProperties[GiftCardConstants.SenderName.value] = senderName
        giftProperties[GiftCardConstants.SenderEmail.value] = senderEmail
        // Recipient keys are added only when required. Otherwise the map has no entry for them at
        // all, rather than entries holding null.
        if (recipientRequired) {
            giftProperties[GiftCardConstants.RecipientName.value] = recipientName
            giftProperties[GiftCardConstants.RecipientEmail.value] = recipientEmail
            giftProperties[GiftCardConstants.DeliveryDate.value] = deliveryDate
            giftProperties[GiftCardConstants.PersonalMessage.value] = personalMessage
        }
        // Mandatory recipient fields drop the "optional" labels and get a "*" appended to their
        // hints. Otherwise the "optional" labels are shown and the hints are left plain.
        if (recipientRequired) {
            binding.addRecipientOptionalText.text = ""
            binding.scheduleEmailDeliveryDateOptionalText.text = ""
            binding.personalMessageOptionalText.text = ""
            binding.addRecipientInfoExpendRecipientNameTextInputLayout.hint =
                resources.getString(R.string.labelRecipientName) + "*"
            binding.addRecipientInfoExpendRecipientEmailTextInputLayout.hint =
                resources.getString(R.string.labelRecipientEmail) + "*"
            binding.scheduleEmailDeliveryDateExpendTextInputLayout.hint =
                resources.getString(R.string.labelEmailDeliveryDate) + "*"
            binding.personalMessageExpandTextInputLayout.hint =
                resources.getString(R.string.labelPersonalMessage) + "*"
        } else {
            binding.addRecipientOptionalText.text = context.resources.getString(R.string.labelOptional)
            binding.scheduleEmailDeliveryDateOptionalText.text =
                context.resources.getString(R.string.labelOptional)
            binding.personalMessageOptionalText.text =
                context.resources.getString(R.string.labelOptional)
            binding.addRecipientInfoExpendRecipientNameTextInputLayout.hint =
                resources.getString(R.string.labelRecipientName).toString()
            binding.addRecipientInfoExpendRecipientEmailTextInputLayout.hint =
                resources.getString(R.string.labelRecipientEmail).toString()
            binding.scheduleEmailDeliveryDateExpendTextInputLayout.hint =
                resources.getString(R.string.labelEmailDeliveryDate).toString()
            binding.personalMessageExpandTextInputLayout.hint =
                resources.getString(R.string.labelPersonalMessage).toString()
        }
    }

}
