/*
 * Shows the billing screen: the first stored payment method, the account credit balance with a
 * recurring toggle, the current site with a change link, and an optional gift card entry. onCreate
 * inflates both bindings, attaches the view model's LiveData observers, then calls loadData, which
 * rebuilds the static UI from default preferences and asks the view model for billing information.
 * Results come back only through the observers, which either fill the payment and credit views or
 * swap the main layout for the shared no-internet/no-data layout. Site change and card editing
 * screens are launched through one result launcher, and an OK result with a matching request code
 * reruns loadData.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.AccountBalancePreferenceInfo
import com.solvilin.client.data.response.BillingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityBillingInformationBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.BillingInfoViewModel

import com.google.gson.reflect.TypeToken

class BillingInfoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBillingInformationBinding
    private lateinit var billingInfoViewModel: BillingInfoViewModel
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Registered as a property initializer so it exists before the activity is started, which the
     * result API requires. The child screen must put an int "requestCode" extra in its result; if
     * the result has no data, requestCode is null and neither branch runs, so nothing reloads.
     */
    private val billingInfoActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val requestCode = result.data?.getIntExtra("requestCode", 0)
                if (requestCode == IntentsConstants.SITE_CHANGE) {
                    // After a site change, three boolean flags are written to default preferences
                    // before this screen reloads its own data for the new site.
                    PreferenceHelper.defaultPrefs(OFSApplication.context).set(
                        "reloadMyBooking",
                        true
                    )
                    PreferenceHelper.defaultPrefs(OFSApplication.context).set("reloadExplore", true)
                    PreferenceHelper.defaultPrefs(OFSApplication.context).set(
                        "reloadHome", true
                    )
                    loadData()
                } else if (requestCode == IntentsConstants.EDIT_CARD) {
                    // A returned EDIT_CARD code only reloads this screen; no preference flags are
                    // touched.
                    loadData()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBillingInformationBinding.inflate(layoutInflater)
        // Binds the included error layout against the same root view, so both bindings refer to
        // views in one tree and hiding mainLayout plus showing the error layout swaps what is
        // visible.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // The view model must be set up before loadData, because setupCall reads the lateinit
        // billingInfoViewModel and would throw if it were still uninitialised.
        setupViewModel()
        loadData()

    }


    /**
     * Order matters: the preference-driven UI and click listeners are set first, then the network
     * request whose observers fill in the rest. Each reload re-registers all click listeners with
     * fresh captured values.
     */
    private fun loadData() {
        setupUI()
        setupCall()
    }

    private fun setupUI() {

        val preference = PreferenceHelper.defaultPrefs(this)
        // A missing key yields -1; only a count of exactly 1 hides the location row and its
        // divider, and nothing here makes them visible again for other counts.
        val siteCount = preference.getInt("siteCount", -1)
        if (siteCount == 1) {
            binding.locationLayout.visibility = View.GONE
            binding.view1.visibility = View.GONE
        }

        val giftCardValue = intent.getStringExtra("giftCardValue")
        if (giftCardValue != null) {
            showSuccessDialog(giftCardValue)
        }

        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolBarTitle.text = resources.getString(R.string.billingInformationTitle)
        setSupportActionBar(binding.toolbar)

        binding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.editCard.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)

        // Both values come from default preferences; "siteDetailsResponse" must hold valid JSON
        // for SiteDetailsInfo, since Gson returns null for a null string and the non-null
        // declaration below would then throw.
        val jsonResponse = preference.getString("siteDetailsResponse", null)
        val gym = preference.getString("siteName", null)

        val type = object : TypeToken<SiteDetailsInfo>() {}.type
        val gymResponse: SiteDetailsInfo = Gson().fromJson(jsonResponse, type)

        binding.giftCardLayout.setRectangleOutlinedDrawable(
            2,
            getColorCompat(R.color.borderColor),
            getColorCompat(R.color.bgColor1),
            8f
        )

        // The site's redeemGiftCard flag alone decides whether the gift card entry is offered.
        if (gymResponse.redeemGiftCard) {
            binding.giftCardLayout.visibility = View.VISIBLE
        } else {
            binding.giftCardLayout.visibility = View.GONE
        }

        // A missing siteName gives null, which the TextView shows as empty text.
        binding.locationName.text = gym
        setClickEvents()


    }

    /**
     * ViewModelProvider returns the same BillingInfoViewModel for this activity across
     * configuration changes, and each observer is bound to the activity's lifecycle, so updates
     * stop once it is destroyed.
     */
    private fun setupViewModel() {
        billingInfoViewModel =
            ViewModelProvider(
                this, MyViewModelFactory(application, arrayOf<Any>())
            ).get(BillingInfoViewModel::class.java)

        // The observer properties are declared further down but, being property initializers, they
        // are all assigned during construction, before onCreate runs this method.
        billingInfoViewModel.billingInfoLiveData.observe(this, renderBillingInfoData)
        billingInfoViewModel.accountBalancePreferenceInfoLiveData
            .observe(this, renderAccountBalancePreferenceInfoData)
        billingInfoViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        billingInfoViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupCall() {
        // This only starts the request; loading state, data and errors arrive later through the
        // four observers registered above.
        billingInfoViewModel.getBillingInformation()
    }

    private fun setClickEvents() {

        // Read once per setClickEvents call and captured by the card lambdas below; a missing
        // "recentSiteID" becomes an empty string rather than null.
        val siteID: String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString(
            "recentSiteID",
            null
        ) ?: ""

        // Launched through the result launcher so that an OK result carrying SITE_CHANGE triggers
        // the reload path.
        binding.change.setOnSingleClickListener {
            val intent = Intent(this, SiteChangeActivity::class.java)
            billingInfoActivity.launch(intent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }
        // Editing and adding a payment method both open GenerateTokenActivity with the same siteID
        // extra; a returned EDIT_CARD code reloads billing data.
        binding.editCard.setOnSingleClickListener {
            val intent = Intent(this, GenerateTokenActivity::class.java)
            intent.putExtra("siteID", siteID)
            billingInfoActivity.launch(intent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }
        binding.addPaymentMethodLayout.setOnSingleClickListener {
            val intent = Intent(this, GenerateTokenActivity::class.java)
            intent.putExtra("siteID", siteID)
            billingInfoActivity.launch(intent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }

        // Started without the result launcher, so returning from the gift card screen does not
        // reload this screen by itself.
        binding.giftCardLayout.setOnSingleClickListener {
            val intent = Intent(this, RedeemGiftCardActivity::class.java)
            intent.putExtra("giftCardScreenType", "billingInfo")
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }

        // Retrying repeats only the network request, not the preference-driven UI setup.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            setupCall()
        }

        // The click listener runs after the checkbox has already toggled, so isChecked is the new
        // state; the matching tint is applied and the preference is posted as the string "true" or
        // "false". Setting isChecked again here assigns the same value.
        binding.acRecurringCheckBox.setOnClickListener {
            if (binding.acRecurringCheckBox.isChecked) {
                binding.acRecurringCheckBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                binding.acRecurringCheckBox.isChecked = true
                billingInfoViewModel.postAccountBalancePreference("true")
            } else {
                binding.acRecurringCheckBox.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey40))
                binding.acRecurringCheckBox.isChecked = false
                billingInfoViewModel.postAccountBalancePreference("false")
            }
        }
    }

    /**
     * The home arrow finishes the activity with the back animation, then the result of the
     * superclass handler is returned unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle arrow click here
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default back handling runs first, then backPressed applies the custom back transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(
            R.anim.activity_back_in, R.anim.activity_back_out
        )
    }

    /**
     * Null updates are ignored; a non-null result shows the main layouts, hides the error layout
     * and then fills the views, so a successful retry undoes an earlier error state.
     */
    private val renderBillingInfoData = Observer<BillingInfo?> { data ->

        if (data != null) {

            LogEx.d(TAG, data.toString())
            binding.mainLayout.visibility = View.VISIBLE
            binding.mainBillingInfoLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setData(data)


        }

    }

    /**
     * Only the first payment method is shown. A null list leaves both payment layouts as they
     * were; an empty list or a first entry with an empty type shows the add-payment row instead of
     * the card. For a bank type with banklast4 "1234" the number reads "**** 1234", and an empty
     * banklast4 leaves the previous text; other types use paymentMethodLast4 with "••••". A type
     * matching none of the PaymentMethodType entries keeps whatever image cardImage already had.
     */
    private fun setData(billingInfo: BillingInfo) {

        if (billingInfo.paymentMethod != null) {
            if (billingInfo.paymentMethod.size > 0) {
                if (billingInfo.paymentMethod[0].paymentMethodType != "") {
                    binding.addPaymentMethodLayout.visibility = View.GONE
                    binding.cardLayout.visibility = View.VISIBLE

                    if (billingInfo.paymentMethod[0].paymentMethodType == "bank") {
                        val last4 = billingInfo.paymentMethod[0].banklast4

                        if (last4.isNotEmpty()) {
                            binding.cardNumber.text = "**** ${last4}"
                        }
                    } else {
                        binding.cardNumber.text =
                            "•••• ${billingInfo.paymentMethod[0].paymentMethodLast4}"
                    }


                    val paymentMethodType = billingInfo.paymentMethod[0].paymentMethodType
                    if (paymentMethodType == PaymentMethodType.Visa.paymentMethodType) {
                        binding.cardImage.setImageResource(R.drawable.ic_img_visacard)
                    } else if (paymentMethodType == PaymentMethodType.Mastercard.paymentMethodType) {
                        binding.cardImage.setImageResource(R.drawable.ic_img_mastercard)
                    } else if (paymentMethodType == PaymentMethodType.Amex.paymentMethodType) {
                        binding.cardImage.setImageResource(R.drawable.img_amexcard)
                    } else if (paymentMethodType == PaymentMethodType.Bank.paymentMethodType) {
                        binding.cardImage.setImageResource(R.drawable.bank)
                    } else if (paymentMethodType == PaymentMethodType.Card.paymentMethodType) {
                        binding.cardImage.setImageResource(R.drawable.img_card)
                    }
                } else {
                    binding.addPaymentMethodLayout.visibility = View.VISIBLE
                    binding.cardLayout.visibility = View.GONE
                }
            } else {
                binding.addPaymentMethodLayout.visibility = View.VISIBLE
                binding.cardLayout.visibility = View.GONE
            }

        }

        binding.accountBalanceValue.text = billingInfo.accountCredit.getPriceText()

        // Setting isChecked in code does not fire the click listener, so filling the screen never
        // posts the preference back to the server.
        if (billingInfo.accountCreditRecurring) {
            binding.acRecurringCheckBox.buttonTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
            binding.acRecurringCheckBox.isChecked = true
        } else {
            binding.acRecurringCheckBox.buttonTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey40))
            binding.acRecurringCheckBox.isChecked = false
        }

    }


    /**
     * Only reports the server's message after a recurring preference change; the checkbox itself
     * is not updated from this response.
     */
    private val renderAccountBalancePreferenceInfoData =
        Observer<AccountBalancePreferenceInfo?> { data ->
            if (data != null) {
                Toast.makeText(this, data.message, Toast.LENGTH_LONG).show()

            }
        }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so no button can
     * start a second request; the flag is cleared when loading ends.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

    }
    /**
     * errorType is used as an index into NetworkErrorType.values(), so it must be a valid ordinal
     * of that enum or the lookup throws before any branch runs.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { data ->
        LogEx.d(TAG, "error $data")

        when (NetworkErrorType.values()[data.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            // Reconfigures the shared error layout for a connection failure, with Try Again
            // calling setupCall again.
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            // Besides showing the message, this branch always resets the recurring checkbox to
            // unchecked and grey, whatever state it had before.
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show()
                binding.acRecurringCheckBox.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey40))
                binding.acRecurringCheckBox.isChecked = false
            }
            // Reuses the same error layout for an empty result: the logo is resized to 300 by 300
            // pixels and stretched, and the description, Try Again button and purchase section are
            // hidden, so no retry is offered from here.
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.recordNotFound)
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            // NoResponse and LogicError only show the supplied message and leave the layouts
            // unchanged; any other error type is ignored.
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, data.msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }

    /**
     * Builds a titleless dialog with a transparent window background so the rounded drawable of
     * giftCardDialogLayout forms the visible shape.
     */
    private fun showSuccessDialog(giftCardValue: String) {

        val gdialog = Dialog(this)
        gdialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        gdialog.setContentView(R.layout.layout_redeem_gift_card)

        val window: Window? = gdialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val giftCardDialogLayout =
            gdialog.findViewById<RelativeLayout>(R.id.giftCardDialogLayout)
        giftCardDialogLayout.setRectangleContainedDrawable(
            getColorCompat(R.color.bgColor1),
            16f
        )
        val ok = gdialog.findViewById<TextView>(R.id.ok)
        val giftCardText = gdialog.findViewById<TextView>(R.id.aGiftCard)

        // The message is the start label, the value parsed to a double and formatted by
        // getPriceText, and the end label, joined with single spaces; for an extra of "25" the
        // parsed value is 25.0.
        giftCardText.text = resources.getString(R.string.labelGiftCardPopupStartText) + " " +
                giftCardValue.toDouble().getPriceText() +
                " " + resources.getString(R.string.labelGiftCardPopupEndText)

        // The window attributes are copied first so only width and height change to wrap the
        // content, keeping the dialog's other window settings.
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        lp.copyFrom(gdialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        gdialog.window!!.attributes = lp

        gdialog.show()

        // Pressing OK requests billing information again before closing the dialog.
        ok.setOnSingleClickListener {
            billingInfoViewModel.getBillingInformation()
            gdialog.dismiss()

        }
    }

    companion object {
        /**
         * Tag passed to LogEx for every debug log in this activity.
         */
        const val TAG = "BillingInfoActivity"
    }
}
