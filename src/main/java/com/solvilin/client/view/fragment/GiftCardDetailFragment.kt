package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.GiftCardDetailViewModel

class GiftCardDetailFragment : Fragment(), CalenderItemSelectListener {

    private lateinit var binding: FragmentGiftCardDetailBinding
    private lateinit var giftCardDetailViewModel: GiftCardDetailViewModel
    private var siteDetailsInfo: SiteDetailsInfo? = null
    private var giftCardTypeInfo: GiftCardTypeInfo? = null
    private var giftCardType: String = ""
    private var amount = "0.0"
    val selectSingleDate: Boolean = true
    val selectFutureDate: Boolean = true
    private var dateFormatterSite = ""
    /**
     * Upper-case pattern letters here differ from dateFormat1: in SimpleDateFormat "DD" is day of
     * year and "YYYY" is week year, so this string is not equivalent to "dd/MM/yyyy" if used as a
     * pattern.
     */
    private val dateFormatSite = "DD/MM/YYYY"
    private var giftParams: GiftParams? = null
    private var recipientRequired: Boolean = false
    private var selectGiftCards: GiftCards? = null
    private var giftProperties: HashMap<String, String> = HashMap()
    private val dateFormat1 = "dd/MM/yyyy"
    private val dateFormat2 = "MM/dd/yyyy"
    private var currencySymbol = ""
    private var value = "0.0"
    private var senderName = ""
    private var senderEmail = ""
    private var recipientName = ""
    private var recipientEmail = ""
    private var deliveryDate = ""
    private var personalMessage = ""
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
        // A plain cast: this throws if the fragment is not attached when its view is created.
        val activity = activity as Activity
        arguments?.let { arg ->
            val type = object : TypeToken<GiftCardTypeInfo>() {}.type
            // Both arguments are JSON strings decoded through TypeToken; a missing or null key
            // makes the non-null cast fail rather than leave the field null.
            giftCardTypeInfo = Gson().fromJson<Any>(
                arg.getString(GIFT_CARD_INFO),
                type
            ) as GiftCardTypeInfo
            val giftCardsType = object : TypeToken<GiftCards>() {}.type
            selectGiftCards =
                Gson().fromJson<Any>(arg.getString(SELECTED_GIFT_CARDS), giftCardsType) as GiftCards
        }
        // The ViewModel and its observers are set up before initComponents and setUpClickEvents,
        // so validation results from those steps have somewhere to land.
        setUpViewModel()
        initComponents(activity)
        setUpClickEvents(activity)
        return binding.root
    }

    private fun setUpViewModel() {
        // The ViewModel is scoped to the host activity, not to this fragment, so its validation
        // state outlives this view and is shared with anything else in that activity that asks for
        // GiftCardDetailViewModel.
        activity?.let {
            giftCardDetailViewModel = ViewModelProvider(
                it,
                MyViewModelFactory(it.application)
            )[GiftCardDetailViewModel::class.java]
            with(giftCardDetailViewModel) {
                // Observers are bound to the activity's lifecycle, so each new view created by
                // onCreateView adds another set of observers that keep running while the activity
                // lives.
                onValidateSenderEmail.observe(it as LifecycleOwner, onValidateSenderEmailObserver)
                onValidateRecipientName.observe(it, onValidateRecipientNameObserver)
                onValidatePersonalMessage.observe(it, onValidatePersonalMessageObserver)
                onValidateRecipientEmail.observe(it, onValidateRecipientEmailObserver)
                onValidateDeliveryDate.observe(it, onValidateDeliveryDateObserver)
                validateButton.observe(it, renderValidateButton)
            }
        }
    }

    /**
     * True clears the error and also disables the error slot so the layout gives back its space;
     * false only sets the message.
     */
    private val onValidateSenderEmailObserver = Observer<Boolean> {
        if (it) {
            binding.senderEmailLayout.error = null
            binding.senderEmailLayout.isErrorEnabled = false
        } else {
            binding.senderEmailLayout.error = resources.getString(R.string.invalid_email)
        }

    }

    private val onValidateRecipientNameObserver = Observer<Boolean> {
        if (it) {
            binding.recipientNameLayout.error = null
            binding.recipientNameLayout.isErrorEnabled = false
        } else {
            binding.recipientNameLayout.error = resources.getString(R.string.invalid_user_name)
        }

    }

    private val onValidatePersonalMessageObserver = Observer<Boolean> {
        if (it) {
            binding.personalMessageLayout.error = null
            binding.personalMessageLayout.isErrorEnabled = false
        } else {
            binding.personalMessageLayout.error = resources.getString(R.string.invalid_message)
        }

    }

    /**
     * Codes: 1 = empty, 2 = badly formed, 3 = valid; null or any other value leaves the field and
     * divider as they are.
     */
    private val onValidateRecipientEmailObserver = Observer<Int?> {
        when (it) {
            1 -> {
                binding.recipientEmailLayout.error = resources.getString(R.string.email_empty_error)
                binding.viewRecipientType.background =
                    resources.getDrawable(R.drawable.line_divider_error, null)
            }
            2 -> {
                binding.recipientEmailLayout.error = resources.getString(R.string.invalid_email)
                binding.viewRecipientType.background =
                    resources.getDrawable(R.drawable.line_divider_error, null)
            }
            3 -> {
                binding.recipientEmailLayout.error = null
                binding.recipientEmailLayout.isErrorEnabled = false
                binding.viewRecipientType.background =
                    resources.getDrawable(R.drawable.line_divider, null)
            }
        }
    }

    /**
     * Same codes as the recipient email: 1 = empty, 2 = invalid date, 3 = valid; other values
     * change nothing.
     */
    private val onValidateDeliveryDateObserver = Observer<Int?> {
        when (it) {
            1 -> {
                binding.deliveryDateLayout.error = resources.getString(R.string.delivery_date_empty)
                binding.viewDeliveryDate.background =
                    resources.getDrawable(R.drawable.line_divider_error, null)
            }
            2 -> {
                binding.deliveryDateLayout.error = resources.getString(R.string.invalid_date)
                binding.viewDeliveryDate.background =
                    resources.getDrawable(R.drawable.line_divider_error, null)
            }
            3 -> {
                binding.deliveryDateLayout.error = null
                binding.deliveryDateLayout.isErrorEnabled = false
                binding.viewDeliveryDate.background =
                    resources.getDrawable(R.drawable.line_divider, null)
            }
        }
    }

    /**
     * The checkout button is disabled and dimmed to 60% opacity until the ViewModel reports the
     * whole form as valid.
     */
    private val renderValidateButton = Observer<Boolean> {
        binding.checkoutBuy.isEnabled = it
        if (it) {
            binding.checkoutBuy.alpha = 1f
        } else
            binding.checkoutBuy.alpha = .6f
    }

    companion object {
        const val TAG = "GiftCardDetailFragment"

        private const val TITLE = "title"

        private const val GIFT_CARD_INFO = "giftCardInfo"
        private const val SELECTED_GIFT_CARDS = "selectGiftCards"
        /**
         * Only TITLE is put into the arguments here, so onCreateView finds no GIFT_CARD_INFO or
         * SELECTED_GIFT_CARDS string; Gson.fromJson on a null string returns null, and the cast to
         * the non-null GiftCardTypeInfo then throws.
         */
        fun newInstance(title: String): GiftCardDetailFragment {
            val fragment = GiftCardDetailFragment()
            val args = Bundle()
            args.putSerializable(TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }


}
