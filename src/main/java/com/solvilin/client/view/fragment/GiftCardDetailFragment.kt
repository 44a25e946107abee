/*
 * Runs the gift card details form: it reads the chosen card and its type info as Gson JSON from
 * the fragment arguments, and the site details and currency symbol from preferences, then fills
 * the value, sender, recipient, delivery date and personal message fields. Each edit writes into
 * the giftProperties map and asks GiftCardDetailViewModel to validate. The view model's LiveData
 * results come back through Observer fields that draw field errors and style the continue button.
 * onCreateView parses the arguments before initComponents reads them, and sets up the view model
 * before setUpClickEvents registers listeners that call it. Continue turns the fields into
 * GiftParams and stacks GiftCardDesignSelectFragment on top.
 */
package com.solvilin.client.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCardTypeInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.GiftParams
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.FragmentGiftCardDetailBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.isValidEmail
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.fragment.GiftCardConstants.Amount
import com.solvilin.client.view.fragment.GiftCardConstants.Value
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements CalenderItemSelectListener so a date picker can hand a chosen day back through
 * singleDateSelection; the other two callbacks of that interface are left empty here.
 */
@Suppress("DEPRECATION")
class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {

    /**
     * Assigned in onCreateView before any other setup step runs; every listener, observer and
     * companion handler reaches the views through this one binding.
     */
    private lateinit var binding: FragmentGiftCardDetailBinding
    /**
     * Assigned only inside setUpViewModel when activity is non-null; the text watchers, toggles
     * and setButtonState all call it, so it has to be set before the first edit or click reaches
     * them.
     */
    private lateinit var giftCardDetailViewModel: GiftCardDetailViewModel
    /**
     * Parsed from the "siteDetailsResponse" preference; only its dateFormat is read in this class.
     */
    private var siteDetailsInfo: SiteDetailsInfo? = null
    /**
     * Comes from the arguments; supplies recipientRequired and is passed on as JSON to the design
     * screen under "giftCardInfo".
     */
    private var giftCardTypeInfo: GiftCardTypeInfo? = null
    /**
     * Holds the selected card's type string so initComponents can compare it with
     * SelectedGiftCardType.Fixed and Variable.
     */
    private var giftCardType: String = ""
    /**
     * Starts at "0.0" and keeps that text when the card type is neither Fixed nor Variable; a
     * Fixed card overwrites it with the card's amount, a Variable card blanks it. It is copied
     * into giftProperties once, in initComponents.
     */
    private var amount = "0.0"
    val selectSingleDate: Boolean = true
    val selectFutureDate: Boolean = true
    /**
     * The SimpleDateFormat pattern that is actually used for parsing, for the date hint and for
     * validateDateFormat. It stays empty until initComponents has read the site details.
     */
    private var dateFormatterSite = ""
    /**
     * The site's reported format as written by the site, compared as plain text only. It is not
     * used as a SimpleDateFormat pattern, where upper-case D and Y would mean day of year and week
     * year.
     */
    private val dateFormatSite = "DD/MM/YYYY"
    /**
     * Built on continue and sent to the next screen as JSON under "giftParams"; nothing else reads
     * it.
     */
    private var giftParams: GiftParams? = null
    /**
     * Copied from giftCardTypeInfo. It decides whether the recipient keys go into giftProperties,
     * whether the labels get an asterisk, and whether empty recipient fields are shown as errors.
     */
    private var recipientRequired: Boolean = false
    /**
     * Null when no arguments were passed; in that case initComponents skips the card setup and the
     * continue button does nothing.
     */
    private var selectGiftCards: GiftCards? = null
    /**
     * Keyed by GiftCardConstants values and handed whole to validateButton on every change. It
     * holds four keys (amount, value, sender name and email), plus recipient name, recipient
     * email, delivery date and message when recipientRequired is true.
     */
    private var giftProperties: HashMap<String, String> = HashMap()
    private val dateFormat1 = "dd/MM/yyyy"
    private val dateFormat2 = "MM/dd/yyyy"
    private var currencySymbol = ""
    /**
     * Same rules as amount: "0.0" by default, the card value for Fixed cards, blank for Variable
     * cards.
     */
    private var value = "0.0"
    /**
     * These start empty and only seed the map in initComponents; later edits write to
     * giftProperties directly and leave these fields unchanged.
     */
    private var senderName = ""
    private var senderEmail = ""
    private var recipientName = ""
    private var recipientEmail = ""
    private var deliveryDate = ""
    private var personalMessage = ""
    /**
     * The site format kept as the site reports it, so the delivery date error can show it to the
     * user, for example "... DD/MM/YYYY format".
     */
    private var actualDateFormatSite = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGiftCardDetailBinding.inflate(layoutInflater, container, false)
        val activity = activity as Activity
        // With no arguments both card fields stay null. When arguments exist, each key has to hold
        // JSON for its type, because a null parse result fails the cast to the non-null type.
        arguments?.let { arg ->
            val type = object : TypeToken<GiftCardTypeInfo>() {}.type
            giftCardTypeInfo = Gson().fromJson<Any>(
                arg.getString(GIFT_CARD_INFO),
                type
            ) as GiftCardTypeInfo
            // A new Gson instance parses each value, using a TypeToken so the generic fromJson
            // call yields the right class.
            val giftCardsType = object : TypeToken<GiftCards>() {}.type
            selectGiftCards =
                Gson().fromJson<Any>(arg.getString(SELECTED_GIFT_CARDS), giftCardsType) as GiftCards
        }
        // Order matters: the view model has to exist before setUpClickEvents wires watchers that
        // call it, and initComponents needs the parsed arguments and sets the initial disabled
        // button.
        setUpViewModel()
        initComponents(activity)
        setUpClickEvents(activity)
        return binding.root
    }

    /**
     * ViewModelProvider keyed on the activity returns the activity-scoped instance, so the view
     * model outlives this fragment's view and is shared with anything else in the activity that
     * asks for the same class.
     */
    private fun setUpViewModel() {
        activity?.let {
            giftCardDetailViewModel = ViewModelProvider(
                it,
                MyViewModelFactory(it.application)
            )[GiftCardDetailViewModel::class.java]
            with(giftCardDetailViewModel) {
                // Observers are bound to this fragment's view lifecycle, so they are removed when
                // the view is destroyed and each new view gets its own set.
                onValidateSenderEmail.observe(viewLifecycleOwner, onValidateSenderEmailObserver)
                onValidateRecipientName.observe(viewLifecycleOwner, onValidateRecipientNameObserver)
                onValidatePersonalMessage.observe(viewLifecycleOwner, onValidatePersonalMessageObserver)
                onValidateRecipientEmail.observe(viewLifecycleOwner, onValidateRecipientEmailObserver)
                onValidateDeliveryDate.observe(viewLifecycleOwner, onValidateDeliveryDateObserver)
                validateButton.observe(viewLifecycleOwner, renderValidateButton)
            }
        }
    }

    /**
     * Each observer hands the view model's result to the handler that draws it: true from a
     * Boolean check means the field is in error, and the email and date codes are 0 = empty,
     * 1 = invalid, 2 = valid.
     */
    private val onValidateSenderEmailObserver = Observer<Boolean> {
        // Inside this lambda the name resolves to the private member function taking a Boolean,
        // because an Observer value has no invoke operator. The other observers call companion
        // functions that receive the fragment explicitly.
        onValidateSenderEmailObserver(it)
    }

    private val onValidateRecipientNameObserver = Observer<Boolean> {
        // The companion handlers are private but still visible here; passing this lets them read
        // recipientRequired, binding and resources.
        onValidateRecipientNameObserver(this, it)
    }

    private val onValidatePersonalMessageObserver = Observer<Boolean> {
        onValidatePersonalMessageObserver(this, it)
    }

    private val onValidateRecipientEmailObserver = Observer<Int?> {
        // The code is nullable; null and any value other than 0 or 1 land in the handler's else
        // branch, which clears the error.
        onValidateRecipientEmailObserver(this, it)
    }

    private val onValidateDeliveryDateObserver = Observer<Int?> {
        onValidateDeliveryDateObserver(this, it)
    }

    /**
     * The continue button stays disabled until the view model reports the whole form as valid.
     */
    private val renderValidateButton = Observer<Boolean> {
        // Property initializers run when the fragment is constructed, so this and the other
        // Observer fields are ready before setUpViewModel observes with them in onCreateView.
        renderValidateButton(this, it)
    }

    // Fills in fields and labels from saved preferences, the site details and the selected
    // gift card, and records the gift properties map.
    private fun initComponents(context: Activity) {
        // The same preference file holds the currency symbol and the JSON site details.
        val prefs = PreferenceHelper.defaultPrefs(context)
        currencySymbol = prefs.getString("currencySymbol", null) ?: ""
        val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
        // The "siteDetailsResponse" preference has to hold JSON for SiteDetailsInfo, because a
        // null parse result fails the cast to the non-null type.
        siteDetailsInfo = Gson().fromJson<SiteDetailsInfo>(
            prefs.getString("siteDetailsResponse", null), siteType
        ) as SiteDetailsInfo
        siteDetailsInfo?.let {
            actualDateFormatSite = it.dateFormat
            // Example: a site format of "DD/MM/YYYY" gives "dd/MM/yyyy", so "05/03/2030" reads as
            // 5 March. Any other text, such as "MM/DD/YYYY", falls through to "MM/dd/yyyy".
            dateFormatterSite = if (it.dateFormat == dateFormatSite) dateFormat1 else dateFormat2
        }
        giftCardTypeInfo?.let {
            // Has to be set before the map seeding and label code below, both of which branch on
            // it.
            recipientRequired = it.recipientRequired
        }
        selectGiftCards?.let { card ->
            giftCardType = card.type
            // A Fixed card shows its own value and amount, with the value layout dimmed. A
            // Variable card starts blank and makes the value field focusable for typing. Any other
            // type keeps the "0.0" defaults and untouched fields.
            if (giftCardType == SelectedGiftCardType.Fixed.value) {
                amount = card.amount.toString()
                value = card.value.toString()
                binding.valueTextInputLayout.alpha = 0.7f
                binding.valueTextInputEditText.setText(value)
                binding.amountTextInputEditText.setText(amount)
            } else if (giftCardType == SelectedGiftCardType.Variable.value) {
                amount = ""
                value = ""
                binding.valueTextInputEditText.isFocusableInTouchMode = true
            }
        }
        // The amount layout is dimmed for every card type.
        binding.amountTextInputLayout.alpha = 0.7f
        // The button starts disabled and only changes when the view model's validateButton
        // LiveData emits to renderValidateButton.
        context.setDisabledButton(binding.btContinueButton)
        binding.expendBoxLayout.setRectangleOutlinedDrawable(
            3,
            context.getColorCompat(R.color.borderColor),
            context.getColorCompat(R.color.bgColor1),
            12.0f
        )
        // Seeds the map from the values set above. For a Fixed card the amount and value are the
        // card's own numbers as text; for a Variable card they are empty strings.
        giftProperties[GiftCardConstants.Amount.value] = amount
        giftProperties[GiftCardConstants.Value.value] = value
        giftProperties[GiftCardConstants.SenderName.value] = senderName
        giftProperties[GiftCardConstants.SenderEmail.value] = senderEmail
        // Only a required recipient adds these keys, so for optional recipients validateButton
        // sees only the amount, value and sender entries.
        if (recipientRequired) {
            giftProperties[GiftCardConstants.RecipientName.value] = recipientName
            giftProperties[GiftCardConstants.RecipientEmail.value] = recipientEmail
            giftProperties[GiftCardConstants.DeliveryDate.value] = deliveryDate
            giftProperties[GiftCardConstants.PersonalMessage.value] = personalMessage
        }
        // Required recipient sections lose their "Optional" label and get an asterisk on each
        // hint; optional ones show the label and plain hints.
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


    /**
     * Registers every listener. The value field gets its Done and focus formatting, the section
     * header rows and arrows get their toggles, and each input gets a focus listener for its title
     * and a TextWatcher that updates giftProperties and runs validation.
     */
    private fun setUpClickEvents(context: Activity) {
        // Formats the entered value as a currency amount; for variable gift cards the
        // amount field mirrors it. A lone "$" or an empty field clears both fields.
        binding.valueTextInputEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                    if (binding.valueTextInputEditText.text.toString().trim() == "$") {
                        binding.valueTextInputEditText.setText("")
                        giftProperties[Value.value] = ""
                        binding.amountTextInputEditText.setText("")
                        giftProperties[Amount.value] = ""
                        setButtonState()
                    } else {
                        if (selectGiftCards != null && selectGiftCards?.type == SelectedGiftCardType.Variable.value) {
                            val valueString = binding.valueTextInputEditText.text.toString()
                                .replace(currencySymbol!!, "").toDouble()
                            val formattedAmount = String.format("%.2f", valueString)
                            val newText = "$currencySymbol$formattedAmount"
                            binding.amountTextInputEditText.setText(newText)
                            giftProperties[Amount.value] = formattedAmount
                            setButtonState()
                        }
                        val valueString =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val formattedAmount = String.format("%.2f", valueString)
                        val newText = "$currencySymbol$formattedAmount"
                        binding.valueTextInputEditText.setText(newText)
                        giftProperties[Value.value] = formattedAmount
                        setButtonState()
                    }
                } else {
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                }
                return@OnEditorActionListener true
            }
            false
        })

        // This reformats when the field loses focus, and the Done key runs the same steps.
        binding.valueTextInputEditText.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (!hasFocus) {
                    // Empty text clears both fields and their map entries. Text that does not
                    // parse once the symbol is stripped and trimmed is cleared the same way, so
                    // the parse steps below only run on numeric text.
                    if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                        if (binding.valueTextInputEditText.text.toString().replace(currencySymbol, "").trim().toDoubleOrNull() == null) {
                            binding.valueTextInputEditText.setText("")
                            giftProperties[Value.value] = ""
                            binding.amountTextInputEditText.setText("")
                            giftProperties[Amount.value] = ""
                            setButtonState()
                        } else {
                            // Example with "$" as the symbol: "$12.5" becomes 12.5, then "12.50",
                            // then "$12.50" in the field. For a Variable card the amount field
                            // mirrors that text and the map gets the bare "12.50".
                            if (selectGiftCards != null && selectGiftCards?.type == SelectedGiftCardType.Variable.value) {
                                val valueString = binding.valueTextInputEditText.text.toString()
                                    .replace(currencySymbol!!, "").toDouble()
                                val formattedAmount = String.format(Locale.US, "%.2f", valueString)
                                val newText = "$currencySymbol$formattedAmount"
                                binding.amountTextInputEditText.setText(newText)
                                giftProperties[Amount.value] = formattedAmount
                                setButtonState()
                            }
                            val valueString =
                                binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                            val formattedAmount = String.format(Locale.US, "%.2f", valueString)
                            val newText = "$currencySymbol$formattedAmount"
                            // setText fires the value TextWatcher at once, which stores the whole
                            // text "$12.50" under Value. The next line has to run after it to put
                            // back the bare "12.50".
                            binding.valueTextInputEditText.setText(newText)
                            giftProperties[Value.value] = formattedAmount
                            setButtonState()
                        }
                    } else {
                        binding.valueTextInputEditText.setText("")
                        giftProperties[Value.value] = ""
                        binding.amountTextInputEditText.setText("")
                        giftProperties[Amount.value] = ""
                        setButtonState()
                    }
                }
            }

        // Runs when the value layout itself gains focus rather than loses it. It applies the same
        // clear-or-format steps as the Done path, using the default-locale format.
        binding.valueInputLayout.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                    if (binding.valueTextInputEditText.text.toString().trim() == "$") {
                        binding.valueTextInputEditText.setText("")
                        giftProperties[Value.value] = ""
                        binding.amountTextInputEditText.setText("")
                        giftProperties[Amount.value] = ""
                        setButtonState()
                    } else {
                        if (selectGiftCards != null && selectGiftCards?.type == SelectedGiftCardType.Variable.value) {
                            val valueString = binding.valueTextInputEditText.text.toString()
                                .replace(currencySymbol!!, "").toDouble()
                            val formattedAmount = String.format("%.2f", valueString)
                            val newText = "$currencySymbol$formattedAmount"
                            binding.amountTextInputEditText.setText(newText)
                            giftProperties[Amount.value] = formattedAmount
                            setButtonState()
                        }
                        val valueString =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val formattedAmount = String.format("%.2f", valueString)
                        val newText = "$currencySymbol$formattedAmount"
                        binding.valueTextInputEditText.setText(newText)
                        giftProperties[Value.value] = formattedAmount
                        setButtonState()
                    }
                } else {
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                }
            }
        }

        // The arrow and the title text of each section call the same toggle, so either one expands
        // or collapses that section.
        binding.addRecipientArrowLayout.setOnSingleClickListener {
            addRecipientBlockListener(context)
        }
        binding.addRecipientText.setOnSingleClickListener {
            addRecipientBlockListener(context)
        }
        binding.scheduleEmailDeliveryDateArrowLayout.setOnSingleClickListener {
            scheduleEmailDeliveryDateBlockListener(context)
        }
        binding.scheduleEmailDeliveryDateText.setOnSingleClickListener {
            scheduleEmailDeliveryDateBlockListener(context)
        }
        binding.personalMessageArrowLayout.setOnSingleClickListener {
            addPersonalMessageLayoutBlockListener(context)
        }
        binding.addAPersonalMessageText.setOnSingleClickListener {
            addPersonalMessageLayoutBlockListener(context)
        }
        binding.scheduleEmailDeliveryDateCalenderIcon.setOnSingleClickListener {
        }
        // Reads the field texts directly rather than the map. The two branches build identical
        // params and differ only in the extra checks for optional recipients.
        binding.btContinueButton.setOnSingleClickListener {
            // Nothing happens when no card was passed in the arguments.
            this.selectGiftCards?.let { selectGiftCards ->
                if (!recipientRequired) {
                    // For optional recipients a recipient email is checked only if one was typed;
                    // an invalid one shows a toast and stops before any navigation.
                    if (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().length > 0) {
                        if (!binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isValidEmail()) {
                            Toast.makeText(context, resources.getString(R.string.noReceipentEmail), Toast.LENGTH_LONG).show()
                            return@setOnSingleClickListener
                        }
                    }
                    // The same rule applies to the delivery date: an empty field passes, while a
                    // typed date must match dateFormatterSite according to the view model.
                    if (binding.scheduleEmailDeliveryDateExpendEditText.text.toString().length > 0) {
                        if (!giftCardDetailViewModel.isValidFormat(dateFormatterSite, binding.scheduleEmailDeliveryDateExpendEditText.text.toString())) {
                            Toast.makeText(context, resources.getString(R.string.noDeliveryDate), Toast.LENGTH_LONG).show()
                            return@setOnSingleClickListener
                        }
                    }
                    // Both fields have to hold numeric text once the symbol is stripped. Example:
                    // "$10.006" becomes 10.006, then "10.01", then 10.01, so the params carry
                    // two-decimal numbers.
                    val formattedValue = String.format(Locale.US, "%.2f", binding.valueTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    val formattedAmount = String.format(Locale.US, "%.2f", binding.amountTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    // designID is left empty because the design is chosen on the next screen,
                    // which receives these params.
                    giftParams = GiftParams(
                        ID = selectGiftCards.giftCardID,
                        type = selectGiftCards.type,
                        designID = "",
                        value = formattedValue.toDouble(),
                        amount = formattedAmount.toDouble(),
                        fromName = binding.senderNameTextInputEditText.text.toString(),
                        fromEmail = binding.senderEmailTextInputEditText.text.toString(),
                        recipientName = binding.addRecipientInfoExpendRecipientNameEditText.text.toString(),
                        recipientEmail = binding.addRecipientInfoExpendRecipientEmailEditText.text.toString(),
                        deliveryDate = binding.scheduleEmailDeliveryDateExpendEditText.text.toString(),
                        personalMessage = binding.personalMessageExpandEditText.text.toString()
                    )

                    /*For Redirection*/
                    val giftCardDesignSelectFragment = GiftCardDesignSelectFragment()
                    val bundle = Bundle()
                    // The keys match the ones this fragment reads in onCreateView, plus
                    // "giftParams" for the values entered here.
                    bundle.putString("selectGiftCards", Gson().toJson(selectGiftCards))
                    bundle.putString("giftParams", Gson().toJson(giftParams))
                    bundle.putString("giftCardInfo", Gson().toJson(giftCardTypeInfo))
                    giftCardDesignSelectFragment.arguments = bundle
                    // add keeps this fragment in place under the new one, and addToBackStack lets
                    // the back button remove the design screen and show this form again. Nothing
                    // runs if the activity is gone.
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.fragmentContainer, giftCardDesignSelectFragment, "GiftCardDesignSelectFragment")?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.addToBackStack(null)?.commit()
                } else {

                    // The required branch adds no checks of its own here and goes straight to
                    // building the params.
                    val formattedValue = String.format(Locale.US, "%.2f", binding.valueTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    val formattedAmount = String.format(Locale.US, "%.2f", binding.amountTextInputEditText.text.toString().replace(currencySymbol, "").toDouble())
                    giftParams = GiftParams(
                        ID = selectGiftCards.giftCardID,
                        type = selectGiftCards.type,
                        designID = "",
                        value = formattedValue.toDouble(),
                        amount = formattedAmount.toDouble(),
                        fromName = binding.senderNameTextInputEditText.text.toString(),
                        fromEmail = binding.senderEmailTextInputEditText.text.toString(),
                        recipientName = binding.addRecipientInfoExpendRecipientNameEditText.text.toString(),
                        recipientEmail = binding.addRecipientInfoExpendRecipientEmailEditText.text.toString(),
                        deliveryDate = binding.scheduleEmailDeliveryDateExpendEditText.text.toString(),
                        personalMessage = binding.personalMessageExpandEditText.text.toString()
                    )

                    /*For Redirection*/
                    val giftCardDesignSelectFragment = GiftCardDesignSelectFragment()
                    val bundle = Bundle()
                    bundle.putString("selectGiftCards", Gson().toJson(selectGiftCards))
                    bundle.putString("giftParams", Gson().toJson(giftParams))
                    bundle.putString("giftCardInfo", Gson().toJson(giftCardTypeInfo))
                    giftCardDesignSelectFragment.arguments = bundle
                    activity?.supportFragmentManager?.beginTransaction()?.add(R.id.fragmentContainer, giftCardDesignSelectFragment, "GiftCardDesignSelectFragment")?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.addToBackStack(null)?.commit()
                }
            }
        }
        // This replaces the Done listener set above, so the Done key on the value field closes
        // the keyboard and formats the value with the same steps as losing focus; returning
        // true consumes the action so no other handling runs.
        binding.valueTextInputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Hides the keyboard for the value field's window before the value is reformatted.
                var inputMethodManager: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(binding.valueTextInputEditText.windowToken, 0)
                // Calls the focus listener directly with false, so the value is formatted while
                // focus stays in the field.
                binding.valueTextInputEditText.onFocusChangeListener?.onFocusChange(binding.valueTextInputEditText, false)
                true
            } else {
                false
            }
        }
        // While the field is focused, or holds text after focus leaves, the title above it is
        // shown and the floating hint is cleared. An empty field that loses focus gets its hint
        // back and hides the title.
        binding.senderNameTextInputEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleResapmSenderName.visibility = VISIBLE
                binding.senderNameTextInputLayout.hint = ""
            } else {
                if (binding.senderNameTextInputEditText.text.toString().isEmpty()) {
                    binding.titleResapmSenderName.visibility = GONE
                    binding.senderNameTextInputLayout.hint = resources.getString(R.string.senderName)
                } else {
                    binding.titleResapmSenderName.visibility = VISIBLE
                    binding.senderNameTextInputLayout.hint = ""
                }
            }
        }
        binding.senderEmailTextInputEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleResapmSenderEmail.visibility = VISIBLE
                binding.senderEmailTextInputLayout.hint = ""
            } else {
                if (binding.senderEmailTextInputEditText.text.toString().isEmpty()) {
                    binding.titleResapmSenderEmail.visibility = GONE
                    binding.senderEmailTextInputLayout.hint = resources.getString(R.string.recipientRequiredField)
                } else {
                    binding.titleResapmSenderEmail.visibility = VISIBLE
                    binding.senderEmailTextInputLayout.hint = ""
                }
            }
        }
        binding.addRecipientInfoExpendRecipientNameEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleRecipientName.visibility = VISIBLE
                binding.addRecipientInfoExpendRecipientNameEditTextLayout.hint = ""
            } else {
                if (binding.addRecipientInfoExpendRecipientNameEditText.text.toString().isEmpty()) {
                    binding.titleRecipientName.visibility = GONE
                    binding.addRecipientInfoExpendRecipientNameEditTextLayout.hint = resources.getString(R.string.recipientName)
                } else {
                    binding.titleRecipientName.visibility = VISIBLE
                    binding.addRecipientInfoExpendRecipientNameEditTextLayout.hint = ""
                }
            }
        }
        binding.addRecipientInfoExpendRecipientEmailEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleRecipientEmail.visibility = VISIBLE
                binding.addRecipientInfoExpendRecipientEmailEditTextLayout.hint = ""
            } else {
                if (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isEmpty()) {
                    binding.titleRecipientEmail.visibility = GONE
                    binding.addRecipientInfoExpendRecipientEmailEditTextLayout.hint = resources.getString(R.string.recipientEmail)
                } else {
                    binding.titleRecipientEmail.visibility = VISIBLE
                    binding.addRecipientInfoExpendRecipientEmailEditTextLayout.hint = ""
                }
            }
        }
        binding.personalMessageExpandEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleResapmPersonalMessage.visibility = VISIBLE
                binding.personalMessageExpandEditTextLayout.hint = ""
            } else {
                if (binding.personalMessageExpandEditText.text.toString().isEmpty()) {
                    binding.titleResapmPersonalMessage.visibility = GONE
                    binding.personalMessageExpandEditTextLayout.hint = resources.getString(R.string.personalMessage)
                } else {
                    binding.titleResapmPersonalMessage.visibility = VISIBLE
                    binding.personalMessageExpandEditTextLayout.hint = ""
                }
            }
        }
        binding.scheduleEmailDeliveryDateExpendEditText.setOnFocusChangeListener { _, b ->
            if (b) {
                binding.titleCheckoutRespamScheduleEmailDeliveryDate.visibility = VISIBLE
                // The hint shows the parse pattern itself, for example "dd/MM/yyyy", so the user
                // sees the expected shape.
                binding.scheduleEmailDeliveryDateExpendEditTextLayout.hint = dateFormatterSite
            } else {
                if (binding.scheduleEmailDeliveryDateExpendEditText.text.toString().isEmpty()) {
                    binding.titleCheckoutRespamScheduleEmailDeliveryDate.visibility = GONE
                    binding.scheduleEmailDeliveryDateExpendEditTextLayout.hint = resources.getString(R.string.scheduleEmailDelivery)
                } else {
                    binding.titleCheckoutRespamScheduleEmailDeliveryDate.visibility = VISIBLE
                    binding.scheduleEmailDeliveryDateExpendEditTextLayout.hint = dateFormatterSite
                }
            }
        }
        // Stores the raw text, including the currency symbol, on every change. The formatting
        // paths then overwrite it with the bare number after their setText.
        binding.valueTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                giftProperties[GiftCardConstants.Value.value] = binding.valueTextInputEditText.text.toString()
                setButtonState()
            }
        })
        // No view model check for the sender name; it only updates the map and asks for the button
        // state again.
        binding.senderNameTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                giftProperties[GiftCardConstants.SenderName.value] = binding.senderNameTextInputEditText.text.toString()
                setButtonState()
            }
        })
        binding.senderEmailTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Validation runs on every keystroke; its Boolean result reaches
                // onValidateSenderEmailObserver.
                giftCardDetailViewModel.validateSenderEmailValidOrNot(binding.senderEmailTextInputEditText.text.toString())
                giftProperties[GiftCardConstants.SenderEmail.value] = binding.senderEmailTextInputEditText.text.toString()
                setButtonState()
            }
        })
        binding.addRecipientInfoExpendRecipientNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    // When the recipient is optional the name is neither validated nor stored, and
                    // the map never gets the key.
                    giftCardDetailViewModel.validateRecipientNameValidOrNot(binding.addRecipientInfoExpendRecipientNameEditText.text.toString())
                    giftProperties[GiftCardConstants.RecipientName.value] = binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                    setButtonState()
                }
            }
        })
        binding.addRecipientInfoExpendRecipientEmailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    // The email is validated in both branches so a bad optional address still
                    // shows an error, but only a required one is stored in the map.
                    giftCardDetailViewModel.validateRecipientEmailValidOrNot(binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                    giftProperties[GiftCardConstants.RecipientEmail.value] = binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                    setButtonState()
                } else {
                    giftCardDetailViewModel.validateRecipientEmailValidOrNot(binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                }
            }
        })
        binding.scheduleEmailDeliveryDateExpendEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    // Both branches make the same call. The map entry for the date is not written
                    // here: onValidateDeliveryDateObserver stores the text on code 2 or blanks it
                    // on code 1, and only when a recipient is required.
                    giftCardDetailViewModel.validateDateFormat(dateFormatterSite, binding.scheduleEmailDeliveryDateExpendEditText.text.toString())
                } else {
                    giftCardDetailViewModel.validateDateFormat(dateFormatterSite, binding.scheduleEmailDeliveryDateExpendEditText.text.toString())
                }
            }
        })
        binding.personalMessageExpandEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*this for Validation aad if Required*/
                if (recipientRequired) {
                    giftCardDetailViewModel.validatePersonalMessageValidOrNot(binding.personalMessageExpandEditText.text.toString())
                    // Shows the typed length with the limit label appended, for example "12"
                    // followed by the labelCharLimit text.
                    binding.personalMessageCount.text = "${s.length}" + context.resources.getString(R.string.labelCharLimit)
                    giftProperties[GiftCardConstants.PersonalMessage.value] = binding.personalMessageExpandEditText.text.toString()
                    setButtonState()
                } else {
                    binding.personalMessageCount.text = "${s.length}" + context.resources.getString(R.string.labelCharLimit)
                }
            }
        })
    }

    // Focus-change handlers for the value field: they clear or format the entered amount
    // and then refresh the button state.
    private fun onFocusChange12(view: View, hasFocus: Boolean) {
        if (hasFocus){
            if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                if (binding.valueTextInputEditText.text.toString().trim() == "$"
                ) {
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                }else{
                    if (selectGiftCards != null
                        && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                    ) {
                        val valueStr =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val amount = String.format("%.2f", valueStr)
                        binding.amountTextInputEditText.setText(
                            "${currencySymbol}$amount"
                        )
                        giftProperties[Amount.value] = amount
                        setButtonState()

                    }
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    val valuevalue = String.format("%.2f",valueStr)
                    binding.valueTextInputEditText.setText(
                        "${currencySymbol}$valuevalue"
                    )
                    giftProperties[Value.value] = valuevalue
                    setButtonState()
                }}else{
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                setButtonState()
            }


        }
    }


    private fun onFocusChange14(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                if (binding.valueTextInputEditText.text.toString().trim() == "$"
                ) {
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                } else {
                    if (selectGiftCards != null
                        && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                    ) {
                        val valueStr =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val amount = String.format("%.2f", valueStr)
                        binding.amountTextInputEditText.setText(
                            "${currencySymbol}$amount"
                        )
                        giftProperties[Amount.value] = amount
                        setButtonState()

                    }
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    val valuevalue = String.format("%.2f", valueStr)
                    binding.valueTextInputEditText.setText(
                        "${currencySymbol}$valuevalue"
                    )
                    giftProperties[Value.value] = valuevalue
                    setButtonState()
                }
            }else{
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                setButtonState()
            }


        }
    }


    private fun onFocusChange16(view: View, hasFocus: Boolean) {
        if (hasFocus){
            if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                if (binding.valueTextInputEditText.text.toString().trim() == "$"
                ) {
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                }else{
                    if (selectGiftCards != null
                        && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                    ) {
                        val valueStr =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val amount = String.format("%.2f", valueStr)
                        binding.amountTextInputEditText.setText(
                            "${currencySymbol}$amount"
                        )
                        giftProperties[Amount.value] = amount
                        setButtonState()

                    }
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    val valuevalue = String.format("%.2f",valueStr)
                    binding.valueTextInputEditText.setText(
                        "${currencySymbol}$valuevalue"
                    )
                    giftProperties[Value.value] = valuevalue
                    setButtonState()
                }}else{
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                setButtonState()
            }


        }
    }


    private fun onFocusChange18(view: View, hasFocus: Boolean) {
        if (hasFocus){
            if (binding.valueTextInputEditText.text.toString().isNotEmpty()) {
                if (binding.valueTextInputEditText.text.toString().trim() == "$"
                ) {
                    binding.valueTextInputEditText.setText("")
                    giftProperties[Value.value] = ""
                    binding.amountTextInputEditText.setText("")
                    giftProperties[Amount.value] = ""
                    setButtonState()
                }else{
                    if (selectGiftCards != null
                        && selectGiftCards!!.type == SelectedGiftCardType.Variable.value
                    ) {
                        val valueStr =
                            binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                        val amount = String.format("%.2f", valueStr)
                        binding.amountTextInputEditText.setText(
                            "${currencySymbol}$amount"
                        )
                        giftProperties[Amount.value] = amount
                        setButtonState()

                    }
                    val valueStr =
                        binding.valueTextInputEditText.text.toString().replace(currencySymbol!!, "").toDouble()
                    val valuevalue = String.format("%.2f",valueStr)
                    binding.valueTextInputEditText.setText(
                        "${currencySymbol}$valuevalue"
                    )
                    giftProperties[Value.value] = valuevalue
                    setButtonState()
                }}else{
                binding.valueTextInputEditText.setText("")
                giftProperties[Value.value] = ""
                binding.amountTextInputEditText.setText("")
                giftProperties[Amount.value] = ""
                setButtonState()
            }


        }
    }



    /**
     * Toggles the personal message section. A collapsed section opens; an open one either stays
     * open to show an error or collapses to a one-line summary.
     */
    private fun addPersonalMessageLayoutBlockListener(context: Activity) {
        // Any visibility other than GONE, INVISIBLE included, goes to the collapse branch.
        when (binding.personalMessageExpandLayout.visibility) {
            View.GONE -> {
                binding.personalMessageArrow.setImageResource(R.drawable.ic_img_arrowup)
                binding.personalMessageExpandLayout.visibility = View.VISIBLE
                binding.personalMessageOptionalText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.grey56
                    )
                )
                // Posting the scroll lets it run after the newly shown section has been laid out,
                // so the scroll reaches its bottom.
                binding.nestedScrollView.post { binding.nestedScrollView.fullScroll(View.FOCUS_DOWN) }
                // The counter starts at "0" plus the limit label when no message has been typed
                // yet.
                if (binding.personalMessageExpandEditText.text.toString().isEmpty()) {
                    binding.personalMessageCount.text =
                        "0${context.resources.getString(R.string.labelCharLimit)}"

                }

            }
            else -> {
                if (recipientRequired) {
                    // An empty required message is sent for validation so its error shows, and the
                    // section stays open.
                    if (binding.personalMessageExpandEditText.text.toString().isEmpty()) {
                        giftCardDetailViewModel.validatePersonalMessageValidOrNot(
                            binding.personalMessageExpandEditText.text.toString()
                        )
                    }

                    // A non-empty required message collapses the section and shows the message
                    // text in red in place of the label.
                    if (binding.personalMessageExpandEditText.text.isNotEmpty()) {
                        binding.personalMessageArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.personalMessageExpandLayout.visibility = View.GONE
                        binding.personalMessageOptionalText.text =
                            binding.personalMessageExpandEditText.text.toString()
                        binding.personalMessageOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context, R.color.red
                            )
                        )
                    }

                } else {
                    // An optional message always collapses; the label shows the text in red, or
                    // "Optional" in grey when nothing was typed.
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

    /**
     * Toggles the delivery date section. A collapsed section opens; an open one collapses only
     * when its date passes the checks for required recipients, or at once for optional ones.
     */
    private fun scheduleEmailDeliveryDateBlockListener(context: Activity) {
        // Both formatters use Locale.US so parsing does not depend on the device language.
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
                // With a required recipient an empty field is sent for validation to show its
                // error and the section stays open.
                if (recipientRequired) {

                    if (binding.scheduleEmailDeliveryDateExpendEditText.text.isNullOrEmpty()) {
                        giftCardDetailViewModel.validateDateFormat(
                            dateFormatterSite,
                            binding.scheduleEmailDeliveryDateExpendEditText.text.toString()
                        )
                    }
                    if (binding.scheduleEmailDeliveryDateExpendEditText.text?.isNotEmpty() == true) {
                        // An entered date that does not match its pattern leaves the section
                        // open. The entered date is read with the
                        // site's own pattern while today's date goes through DateFormat2, so
                        // currentDate() must produce text in DateFormat2. Only a date of today or
                        // later collapses the section.
                        val enteredDate = try {
                            originalFormat.parse(
                                binding.scheduleEmailDeliveryDateExpendEditText.text.toString()
                            )
                        } catch (e: ParseException) {
                            null
                        }
                        // SimpleDateFormat is lenient by default, so a day such as 32 rolls into
                        // the next month instead of failing. Only text that does not fit the
                        // pattern's shape gives null here.
                        if (enteredDate != null && enteredDate >= targetFormat.parse(currentDate())
                        ) {
                            binding.scheduleEmailDeliveryDateArrow.setImageResource(
                                R.drawable.ic_img_arrowdown
                            )
                            // The collapsed label reads as the labelSendItOnTitle text followed by
                            // the typed date, in red.
                            binding.scheduleEmailDeliveryDateExpendLayout.visibility = View.GONE
                            binding.scheduleEmailDeliveryDateOptionalText.text =
                                "${context.resources.getString(R.string.labelSendItOnTitle)} ${binding.scheduleEmailDeliveryDateExpendEditText.text}"
                            binding.scheduleEmailDeliveryDateOptionalText.setTextColor(
                                ContextCompat.getColor(context, R.color.red)
                            )
                        }
                    }
                } else {
                    // Optional dates always collapse; typed text becomes the red summary.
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
                        // An empty optional date collapses and greys the label, leaving its text
                        // as it was.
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





    /**
     * Toggles the recipient section. A collapsed section opens; an open one collapses to a summary
     * of what was typed, but for a required recipient only after both name and email pass.
     */
    @SuppressLint("SetTextI18n")
    private fun addRecipientBlockListener(context: Activity) {
        // Only GONE counts as collapsed here; VISIBLE and INVISIBLE both take the collapse path.
        if (binding.addRecipientInfoExpendLayout.visibility == View.GONE) {
            binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowup)
            binding.addRecipientInfoExpendLayout.visibility = View.VISIBLE
            binding.addRecipientOptionalText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.grey56
                )
            )
            // Posted so the scroll runs after the new section has been laid out.
            binding.nestedScrollView.post {
                binding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
            }

        } else {
            /**
             * Recipient block is open and recipient details are required: validate them
             */
            if (recipientRequired) {
                // Empty required fields are sent to the view model only to show their errors;
                // non-empty ones were already checked as they were typed.
                if (binding.addRecipientInfoExpendRecipientNameEditText.text.toString().isEmpty()) {
                    giftCardDetailViewModel.validateRecipientNameValidOrNot(
                        binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                    )
                }
                if (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isEmpty()) {
                    giftCardDetailViewModel.validateRecipientEmailValidOrNot(
                        binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                    )
                }
                when {
                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString().isNotEmpty() &&
                            (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                                .isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(
                                binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                            ).matches()) -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        if (binding.addRecipientInfoExpendRecipientNameEditText.text.isNotEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.isNotEmpty()
                        ) {
                            binding.addRecipientOptionalText.text =
                                binding.addRecipientInfoExpendRecipientNameEditText.text.toString() + ", " + binding.addRecipientInfoExpendRecipientEmailEditText.text.toString()
                            binding.addRecipientOptionalText.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.red
                                )
                            )
                        }
                    }
                }

            } else {
                // An optional recipient always collapses. The summary is the email only, the name
                // only, "name, email" when both exist, or grey "Optional" when neither was typed.
                // The email format is not checked here; continue checks it.
                when {
                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                        .isEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isNotEmpty() -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            (binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )

                    }

                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                        .isNotEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isEmpty() -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            (binding.addRecipientInfoExpendRecipientNameEditText.text.toString())
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )

                    }
                    binding.addRecipientInfoExpendRecipientNameEditText.text.toString()
                        .isNotEmpty() && binding.addRecipientInfoExpendRecipientEmailEditText.text.toString().isNotEmpty() -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            (binding.addRecipientInfoExpendRecipientNameEditText.text.toString() + ", " + binding.addRecipientInfoExpendRecipientEmailEditText.text.toString())
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )

                    }
                    else -> {
                        binding.addRecipientArrow.setImageResource(R.drawable.ic_img_arrowdown)
                        binding.addRecipientInfoExpendLayout.visibility = View.GONE
                        binding.addRecipientOptionalText.text =
                            context.resources.getString(R.string.labelOptional)
                        binding.addRecipientOptionalText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey56
                            )
                        )
                    }
                }
            }
        }
    }


    // true shows the invalid sender email error, false clears it
    private fun onValidateSenderEmailObserver(isEmailInvalid: Boolean){
        // Does nothing once the fragment is detached from its activity.
        activity?.let{
            if(isEmailInvalid){
                binding.senderEmailLine.setBackgroundColor(getColorCompat(it, R.color.secondaryColor))
                binding.senderEmailErrorTextview.visibility = View.VISIBLE
                binding.senderEmailErrorTextview.text = resources.getString(R.string.invalidEmailId)
            }else{
                binding.senderEmailLine.setBackgroundColor(getColorCompat(it, R.color.grey16))
                binding.senderEmailErrorTextview.visibility = View.GONE
            }
        }
    }


    /**
     * Holds the argument keys and the static view handlers that take the fragment as a parameter.
     */
    companion object {
        const val TAG = "GiftCardDetailFragment"

        private const val TITLE = "title"

        /**
         * Both keys are also the ones continue writes for the design screen, so the same JSON
         * shapes travel between the two fragments.
         */
        private const val GIFT_CARD_INFO = "giftCardInfo"
        private const val SELECTED_GIFT_CARDS = "selectGiftCards"
        /**
         * Puts only the title, as a Serializable, under TITLE.
         */
        fun newInstance(title: String): GiftCardDetailFragment {
            val fragment = GiftCardDetailFragment()
            val args = Bundle()
            args.putSerializable(TITLE, title)
            fragment.arguments = args
            return fragment
        }

        /**
         * A true result means the name failed its check. The error shows only when a recipient is
         * required; otherwise true and false both leave the line grey with no message.
         */
        private fun onValidateRecipientNameObserver(
            fragment: GiftCardDetailFragment,
            isValidate: Boolean
        ) {
            fragment.activity?.let {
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

        /**
         * The same rule as for the recipient name: a failed check marks the field only when a
         * recipient is required.
         */
        private fun onValidatePersonalMessageObserver(
            fragment: GiftCardDetailFragment,
            isValidate: Boolean
        ) {
            fragment.activity?.let {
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

        /**
         * Code 0 shows "email required" for required recipients and clears the error for optional
         * ones. Code 1 shows the invalid email error in both cases. Any other code, or null,
         * clears it.
         */
        private fun onValidateRecipientEmailObserver(
            fragment: GiftCardDetailFragment,
            type: Int?
        ) {
            fragment.activity?.let {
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

        /**
         * Besides drawing the error, this is where a required recipient's delivery date reaches
         * giftProperties. Code 1 blanks it, and code 2 stores the field text, each followed by a
         * new button check. Codes 0 and 1 show the message with actualDateFormatSite appended.
         */
        private fun onValidateDeliveryDateObserver(
            fragment: GiftCardDetailFragment,
            type: Int?
        ) {
            fragment.activity?.let {
                when (type) {
                    // Code 0 shows the error only for required recipients and leaves the map as it
                    // is.
                    0 -> {
                        if (fragment.recipientRequired) {
                            fragment.binding.scheduleEmailDeliveryDateExpandLine.setBackgroundColor(
                                it.getColorCompat(R.color.secondaryColor)
                            )
                            fragment.binding.scheduleEmailDeliveryDateExpendErrorTextview.visibility =
                                View.VISIBLE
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
         * true gives the contained style and false the disabled style; a null activity leaves the
         * button as it was.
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
     * Hands the whole map to the view model; the button changes only when validateButton emits,
     * through renderValidateButton.
     */
    private fun setButtonState() {
        giftCardDetailViewModel.validateButton(giftProperties)
    }

    /**
     * The picker's date text is read in DateFormat2 and rewritten in the site pattern.
     */
    override fun singleDateSelection(selectedDate: String) {
        val startDate = selectedDate.convertDate(DateFormat.DateFormat2.value, dateFormatterSite)
        // setText fires the date TextWatcher, so validation runs and its observer may store the
        // date in the map first.
        binding.scheduleEmailDeliveryDateExpendEditText.setText(startDate)
        // This writes the key even when no recipient is required, so the map can grow to hold a
        // date after a pick.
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
