/*
 * Fetches one package's details by package, site and client ID, shows them, and lets the user buy
 * or activate that package. onCreate reads the intent extras, creates two view models and
 * subscribes observers, styles the views, sends the detail request and wires the click handlers,
 * in that order. The detail observer stores the response in packagesdata and fills the screen, and
 * the purchase button and the agreement result callback later read that field. A package with an
 * agreement goes to an agreement screen whose OK result calls makePayment; a package where amount
 * and setup fee are both zero calls makePayment directly; any other package opens the payment
 * screen. A booking success routes onward by the deep-link flag, screenType or the stored
 * "parentBuyPackage" value, while the shared loading observer blocks touches and back presses
 * during requests.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.databinding.ActivityBuyapkgdetailScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setSecondaryColorOnSwitch
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchDisabledTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.fragment.PackageFrom
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.PackageDetailViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel

/**
 * Screen state lives in fields filled by setupIntent, the toggle and the observers. btnLayout
 * stays hidden from setUpCall until renderBuyPackageDetail shows it, so packagesdata is set before
 * the purchase button can be tapped.
 */
class BuyPackageDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBuyapkgdetailScreenBinding
    /**
     * Bound to the same root as binding, so the no-internet/no-data views are part of this
     * screen's layout and are toggled instead of replacing it.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: PackageDetailViewModel
    private lateinit var bookingViewModel: BookingViewModel
    /**
     * Assigned only in renderBuyPackageDetail. The purchase click handler and the agreement result
     * callback read it, so it must be set before either runs.
     */
    private lateinit var packagesdata: PackageDetailedInfo
    /**
     * Mirrors the last loading state from either view model. onBackPressed ignores the back key
     * while it is true.
     */
    private var progressFlag = false
    /**
     * Stays empty when the intent has no "packageID" extra. The empty value is still sent to
     * getBuyPackageDetail and to ViewLocationsActivity.
     */
    private var packageID = ""
    private var siteID = ""
    private var screenType = ""
    private var challengeInfo: BuyChallengesInfo? = null
    private var challengeId: String = ""
    private var challengesFromDeeplink = false
    /**
     * The auto-renew choice sent to makePayment. The toggle listener and setAutoRenew write it,
     * and it stays false when the auto-renew row is hidden.
     */
    private var packageAutoRenew = false

    companion object {
        const val TAG = "BuyPkgDetailActivity"
    }

    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires. Only the agreement screen is launched
     * through it.
     */
    private val buyPackageDetailActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            try {
                if (result?.resultCode == Activity.RESULT_OK) {
                    // The result's "requestCode" extra defaults to 0 when missing. Only
                    // PKG_AGREEMENT_ACCEPTED leads to a payment; any other value is just logged.
                    val requestCode = result.data?.getIntExtra("requestCode", 0)
                    when (requestCode) {
                        IntentsConstants.PKG_AGREEMENT_ACCEPTED -> {
                            val packageSignatureID =
                                result.data?.extras?.getString("packageSignatureID") ?: ""

                            // The agreement path passes the signature ID returned by the agreement
                            // screen and takes the site from the "recentSiteID" preference rather
                            // than the siteID field. Either one becomes an empty string when
                            // absent.
                            bookingViewModel.makePayment(
                                PaymentType.Packages,
                                packagesdata.packageID,
                                PaymentModeType.Card.value,
                                "",
                                packageAutoRenew,
                                0,
                                "",
                                packageSignatureID,
                                PreferenceHelper.get<String>(
                                    PreferenceHelper.defaultPrefs(this),
                                    "recentSiteID",
                                    null
                                ) ?: "",
                            )
                        }
                        else -> LogEx.d(TAG, "else")
                    }
                }
            } catch (e: Exception) {
                // Any exception in the callback, such as an uninitialized packagesdata or
                // bookingViewModel, is printed and swallowed. No payment call is made in that
                // case.
                e.printStackTrace()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyapkgdetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // bind looks up the included error layout inside the root that was just inflated, so it
        // must run after inflate.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // setupIntent and setupViewModel must run before setUpCall: the request uses packageID and
        // siteID, and the observers have to exist to receive its result.
        setupIntent()
        setupViewModel()
        setupUI()
        setUpCall()
        setClickEvents()
    }

    /**
     * Each string extra overwrites its field only when present, so missing extras leave the empty
     * defaults.
     */
    private fun setupIntent() {
        intent.getStringExtra("packageID")?.let {
            packageID = it
        }
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
        intent.getStringExtra("screenType")?.let {
            screenType = it
        }
        // The cast throws ClassCastException if the extra is serialized as any other type.
        intent.getSerializableExtra("challengeInfo")?.let {
            challengeInfo = it as BuyChallengesInfo
        }
        intent.getStringExtra("challengeId")?.let {
            challengeId = it
        }
        // Defaults to false. It decides both where a booking success goes and where backPressed
        // goes.
        challengesFromDeeplink = intent.getBooleanExtra("challengesFromDeeplink", false)
    }

    private fun setupUI() {
        setContainedButton(this, binding.btnSelectAndContinue)
        binding.btnViewLocations.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.autoRenewToggleButton.setSecondaryColorOnSwitch()
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)

        // Set arrow position
        binding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.nestedScrollView.canScrollVertically(1)) {
                binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
            }
        }
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            // height of the last child of this NestedScrollView
            val height = binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1)?.measuredHeight
            height?.let {
                // Example: child height 2000 and viewport 800 give a threshold of 1200. Scrolling
                // down to 1200 or further shows the up arrow, while any upward scroll or a
                // position above 1200 shows the down arrow.
                if (scrollY >= height - binding.nestedScrollView.measuredHeight && scrollY > oldScrollY) {
                    LogEx.d(TAG, "onScrollChange BOTTOm")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowup)
                } else {
                    LogEx.d(TAG, "onScrollChange TOP")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
                }
            }
        })
    }

    // Click Events
    private fun setClickEvents() {
        binding.btnSelectAndContinue.setOnSingleClickListener {
            // The isChallenge resource flag only decides whether the click is logged. It does not
            // change which purchase path runs.
            val isChallenge = resources.getBoolean(R.bool.isChallenge)
            if (packagesdata.packageAgreement) {
                if (isChallenge) {
                    ChallengeUtils.logChallenge(
                        Actions.ContinueClick.value,
                        AppScreen.PackageDetail.value,
                        packageName = packagesdata.packageName,
                        ""
                    )
                }
                // go to agreement screen
                var screenMode = PackageAgreementMode.Package.ordinal
                if (packagesdata.amount.toInt() == 0 && packagesdata.setupFee.toInt() == 0) {
                    screenMode = PackageAgreementMode.PackageActivate.ordinal
                }
                val pkgAutoRenewInfo = AutoRenewInfo(
                    packagesdata.autoRenew,
                    packagesdata.autoRenewDescription,
                    packagesdata.autoRenewControl,
                    packagesdata.autoRenewDefault
                )
                // The agreement text goes through default preferences under "packageAgreementText"
                // rather than as an intent extra, so the agreement screen has to read it from
                // there.
                val preferences: SharedPreferences =
                    PreferenceHelper.defaultPrefs(OFSApplication.context)
                PreferenceHelper.set(
                    preferences,
                    "packageAgreementText",
                    packagesdata.packageAgreementText
                )

                // Launched through buyPackageDetailActivity so its OK result reaches the callback
                // above, which then makes the payment.
                val intent = Intent(this@BuyPackageDetailActivity, PkgAgreementActivity::class.java)
                intent.putExtra("packageID", packagesdata.packageID)
                intent.putExtra("CheckoutPrice", packagesdata.amount)
                intent.putExtra("pkgScreenMode", screenMode)
                intent.putExtra("pkgAutoRenewInfo", pkgAutoRenewInfo)
                intent.putExtra("siteID", siteID)
                intent.putExtra("screenType", screenType)
                intent.putExtra("challengeId", challengeId)
                intent.putExtra("challengeInfo", challengeInfo)
                intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                intent.putExtra("packageName", packagesdata.packageName)
                buyPackageDetailActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                // Zero amount and zero setup fee mean a free package, so it is assigned at once
                // with no agreement or card screen.
                if (packagesdata.amount.toInt() == 0 && packagesdata.setupFee.toInt() == 0) {
                    if (isChallenge) {
                        ChallengeUtils.logChallenge(
                            Actions.ActivateClick.value,
                            AppScreen.PackageDetail.value,
                            packageName = packagesdata.packageName,
                            ""
                        )
                    }
                    // Disables the button so a second tap cannot send another assign call while
                    // this one runs. onResume re-applies the contained style.
                    setDisabledButton(this, binding.btnSelectAndContinue)
                    // call the package assign api
                    bookingViewModel.makePayment(
                        PaymentType.Packages,
                        packagesdata.packageID, PaymentModeType.Card.value,
                        "", packageAutoRenew, 0, "", "",siteID
                    )
                } else {
                    if (isChallenge) {
                        ChallengeUtils.logChallenge(
                            Actions.ContinueClick.value,
                            AppScreen.PackageDetail.value,
                            packageName = packagesdata.packageName,
                            ""
                        )
                    }
                    val pkgAutoRenewInfo = AutoRenewInfo(
                        packagesdata.autoRenew,
                        packagesdata.autoRenewDescription,
                        packagesdata.autoRenewControl,
                        packagesdata.autoRenewDefault
                    )
                    // go to add card CC info screen
                    val intent = Intent(this@BuyPackageDetailActivity, PaymentActivity::class.java)
                    intent.putExtra("checkoutID", packagesdata.packageID)
                    intent.putExtra("CheckoutPrice", packagesdata.amount)
                    intent.putExtra("paymentType", PaymentType.Packages.ordinal)
                    intent.putExtra("pkgAutoRenewInfo", pkgAutoRenewInfo)
                    intent.putExtra("siteID", siteID)
                    intent.putExtra("screenType", screenType)
                    intent.putExtra("challengeInfo", challengeInfo)
                    intent.putExtra("challengeId", challengeId)
                    intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            }
        }
        // Sends the packageID from the intent, not packagesdata.packageID.
        binding.btnViewLocations.setOnSingleClickListener {
            val intent = Intent(this@BuyPackageDetailActivity, ViewLocationsActivity::class.java)
            intent.putExtra("packageID", packageID)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // Retry reruns setUpCall, which hides content and error layout again before requesting the
        // detail.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            setUpCall()
        }
        // if Toggle is ON
        // else others also
        binding.autoRenewToggleButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.autoRenewToggleButton.switchEnabledTrackColor()
                binding.autoRenewMessage.visibility = View.VISIBLE
                packageAutoRenew = true
            } else {
                binding.autoRenewToggleButton.switchCheckedFalseTrackColor()
                binding.autoRenewMessage.visibility = View.INVISIBLE
                packageAutoRenew = false
            }
        }
    }

    /**
     * Both view models use this activity as owner and a MyViewModelFactory over the application,
     * so they survive configuration changes with the activity.
     */
    private fun setupViewModel() {
        // package detail
        viewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application)
            ).get(
                PackageDetailViewModel::class.java
            )
        // booking
        bookingViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application)
            ).get(
                BookingViewModel::class.java
            )

        // Observing with this as the LifecycleOwner delivers updates only while the activity is at
        // least STARTED and removes the observers on destroy.
        viewModel.buyPackageDetailedLiveData.observe(this, renderBuyPackageDetail)
        bookingViewModel.onBookingSuccess.observe(this, renderOnSuccess)

        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)

        // Both view models feed the same loading observer, so whichever one reports last sets
        // progressFlag, the spinner and touch blocking.
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserverBookingViewModel)
    }

    /**
     * Reads the user ID from the "clientID" preference, using an empty string when it is missing.
     * Content, buttons and error layout are hidden so only the loading state shows until a result
     * or error arrives.
     */
    private fun setUpCall() {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val userID = PreferenceHelper.get<String>(preferences, "clientID", null)
            ?: ""
        //make call here
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        viewModel.getBuyPackageDetail(packageID, siteID, userID)
    }

    // MARK: All Observers
    private val renderBuyPackageDetail = Observer<PackageDetailedInfo?> {
        LogEx.d(TAG, "Package Detail Info $it")
        it?.let {
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.btnLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            // Call this method to show package data.
            packagesdata = it
            setData(packagesdata)
            // GTM Logger Call (product view event)
            GTMLogger.logPackageEvent(
                this,
                "Packages",
                "view",
                packagesdata.packageName,
                packagesdata.packageType
            )
        }
    }

    //Respone after succeful booking or package action
    private val renderOnSuccess = Observer<String?> {
        LogEx.d(TAG, "Package Action Info $it")
        //BookingOrder
        it?.let {
            if (challengesFromDeeplink) {
                val intent = Intent(this, ChallengeDetailActivity::class.java)
                intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                intent.putExtra("challengeId", challengeId)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                // Compares against the enum constant's name, so the caller must pass exactly
                // PackageFrom.fromChallenges.name as "screenType".
                if (screenType == PackageFrom.fromChallenges.name) {
                    val intent = Intent(this, ChallengeDetailActivity::class.java)
                    intent.putExtra("challengeInfo", challengeInfo)
                    intent.putExtra("isMoreClicked", true)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else {
                    val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
                    // A missing "parentBuyPackage" preference becomes 0, the first
                    // NavigatePackageType constant. A stored value outside the enum's range makes
                    // values() indexing throw.
                    val parentBuyPackage = PreferenceHelper.get<Int>(
                        preferences,
                        "parentBuyPackage",
                        null
                    ) ?: 0
                    when (NavigatePackageType.values()[parentBuyPackage]) {
                        NavigatePackageType.More, NavigatePackageType.Home, NavigatePackageType.PushNotification -> {
                            // Reload Home data after success Purchase
                            val isChallenge = resources.getInteger(R.integer.variant)
                            if (isChallenge == 2) {
                                PreferenceHelper.set(preferences, "reloadPurchase", true)

                            }
                            // Sets the "reloadHome" flag in default preferences before opening
                            // MyPackagesActivity.
                            PreferenceHelper.set(preferences, "reloadHome", true)
                            val intent = Intent(this@BuyPackageDetailActivity, MyPackagesActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                        NavigatePackageType.Digital -> {
                            PreferenceHelper.set(preferences, "reloadDigital", true)
                            val intent =
                                Intent(this@BuyPackageDetailActivity, MyPackagesActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                        // CLEAR_TOP with SINGLE_TOP returns to an existing SessionDetailActivity
                        // in the task and removes the activities above it, this one included. It
                        // creates a new instance only if none exists.
                        NavigatePackageType.Session -> {
                            val it = Intent(this, SessionDetailActivity::class.java)
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(it)
                        }
                        NavigatePackageType.Private -> {
                            val it = Intent(this, PrivateReviewBookingActivity::class.java)
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(it)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, toolbar and buttons included,
     * until loading ends. progressFlag covers the back key, which touch blocking does not.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            progressFlag = true
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressFlag = false
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * errorType is an ordinal into NetworkResponseErrorType.values(), so it must lie within the
     * enum's range or the lookup throws.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        val networkErrorType: NetworkResponseErrorType = NetworkResponseErrorType.values()[it.errorType]
        when (networkErrorType) {
            NetworkResponseErrorType.NoConnection -> {
                // Display No internet Layout
                showNoInternetView()
            }
            NetworkResponseErrorType.LogicalError -> {
                // Display toast message
                Toast.makeText(this, it.errorDescription, Toast.LENGTH_SHORT).show()
            }
            // The no-data layout hides the retry button, so this state can only be left by going
            // back.
            NetworkResponseErrorType.NoData -> {
                // Display No data Layout
                showNoDataView()
            }
            NetworkResponseErrorType.LogOut -> {
                // Show logout Dialog
                MethodHelper.logoutDialog(this, it.errorDescription)
            }
            else -> {}
        }
    }

    /**
     * Handles booking errors. Like the detail errors, errorType is used as an ordinal into the
     * NetworkErrorType enum.
     */
    private val onMessageErrorObserverBookingViewModel = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        val networkErrorType: NetworkErrorType = NetworkErrorType.values()[it.errorType]
        when (networkErrorType) {
            // A missing booking response shows the message and then opens MyPackagesActivity
            // without finishing this screen.
            NetworkErrorType.NoResponse -> {
                it.msg.let {
                    // Display toast message
                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                }
                // Return to the My Packages screen
                val intent = Intent(this, MyPackagesActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            NetworkErrorType.NoInternetLayout -> {
                // Display No internet Layout
                showNoInternetView()
            }
            NetworkErrorType.NoDataLayout -> {
                // Display No data Layout
                showNoDataView()
            }
            // ServerError opens the logout dialog without a description, unlike the LogOut case of
            // the detail observer.
            NetworkErrorType.ServerError -> {
                // Show logout Dialog
                MethodHelper.logoutDialog(this)
            }
            NetworkErrorType.LogicError -> {
                // Display toast message
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                // Display toast message
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoInternetMessage -> {
                // Shows a fixed string resource and ignores it.msg.
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /**
     * The toolbar home button calls backPressed directly, bypassing the progressFlag check. While
     * loading, touches are already blocked by FLAG_NOT_TOUCHABLE.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Restores the contained style each time the screen resumes, so a button disabled by the
     * free-package path looks active again after returning.
     */
    override fun onResume() {
        super.onResume()
        // booking styles
        setContainedButton(this, binding.btnSelectAndContinue)
    }

    /**
     * Ignored while loading. Otherwise super finishes the screen first, and backPressed may then
     * also start BottomMenuTabsActivity.
     */
    override fun onBackPressed() {
        if (!progressFlag) {
            super.onBackPressed()
            backPressed()
        }
    }

    /**
     * Picks a destination: the More tab when the purchase flow began from a push notification, the
     * Home tab for challenge deep links, and otherwise just finishes. The push case is checked
     * before the deep-link flag.
     */
    fun backPressed() {
        val preferences = PreferenceHelper.defaultPrefs(this)
        val parentBuyPackage =
            PreferenceHelper.get<Int>(preferences, "parentBuyPackage", null) ?: 0
        if (parentBuyPackage == NavigatePackageType.PushNotification.ordinal) {
            // CLEAR_TOP with SINGLE_TOP brings an existing BottomMenuTabsActivity forward and
            // removes the screens above it. The "reload_screen" extra names the tab.
            val browserIntent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            browserIntent.putExtra("reload_screen", resources.getString(R.string.tabMore))
            startActivity(browserIntent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        } else if (challengesFromDeeplink) {
            val browserIntent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            browserIntent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(browserIntent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        } else {
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }


    /**
     * Shows the no-internet state with a retry button. btnLayout keeps whatever visibility it had,
     * and it stays hidden after setUpCall.
     */
    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Sets the logo's layout size in raw pixels, not dp, and stretches the image with FIT_XY.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 400
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 400
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.nodata_package)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noDataFound)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Fills every section from one detail response. Sections whose data is empty are hidden, and
     * the zero-total case turns the button into Activate and sets up auto-renew.
     */
    private fun setData(packagesdata: PackageDetailedInfo) {
        val typeface = getAvertaSemiBoldFont(this)
        binding.pkgName.text = packagesdata.packageName
        binding.pkgPrice.text = getPriceText(packagesdata.amount)
        binding.pkgPrice.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.location.text = packagesdata.siteName

        // A zero fee hides the joining-fee row, a positive fee shows it with the formatted price,
        // and a negative fee also hides it.
        if (packagesdata.setupFee.toInt() == 0) {
            binding.pkgJoiningFeesLayout.visibility = View.GONE
            binding.joiningFeesViewLine.visibility = View.GONE
        } else if (packagesdata.setupFee.toInt() > 0) {
            binding.pkgJoiningFeesLayout.visibility = View.VISIBLE
            binding.joiningFeesViewLine.visibility = View.VISIBLE
            binding.joiningFeeVal.text = getPriceText(packagesdata.setupFee)
        } else {
            binding.pkgJoiningFeesLayout.visibility = View.GONE
            binding.joiningFeesViewLine.visibility = View.GONE
        }
        //Billing Cycle Layout
        if (packagesdata.packageType == PackageType.Membership.value) {
            if (packagesdata.billingCycle.isNotEmpty()) {
                //check for expiration
                if (packagesdata.expirationPeriod.isNotEmpty() && packagesdata.expirationPeriod != "Unlimited") {
                    val pkgBillingMsg =
                        "${resources.getString(R.string.labelEvery)} ${packagesdata.billingCycle} ${
                            resources.getString(
                                R.string.labelUntilBilling
                            )
                        } ${packagesdata.expirationPeriod}"
                    val str = SpannableString(pkgBillingMsg)
                    // The span offsets are fixed numbers and do not depend on the label strings.
                    // Example: billingCycle "Month" (5 characters) bolds positions 6 to 11, and
                    // the second span runs from 6+5+1+6 = 18 to the end.
                    str.setSpan(
                        CustomTypefaceSpan("", typeface),
                        6,
                        6 + packagesdata.billingCycle.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    str.setSpan(
                        CustomTypefaceSpan("", typeface),
                        6 + packagesdata.billingCycle.length + 1 + 6,
                        pkgBillingMsg.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.billingCycle.text = str
                } else {
                    val pkgBillingMsg =
                        "${resources.getString(R.string.labelEvery)} ${packagesdata.billingCycle}"
                    val str = SpannableString(pkgBillingMsg)
                    // Styles everything from position 6 to the end of the message.
                    str.setSpan(
                        CustomTypefaceSpan("", typeface),
                        6,
                        pkgBillingMsg.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.billingCycle.text = str
                }
                //check for earliest cancel date
                if (packagesdata.earliestCancel.isEmpty()) {
                    binding.earliestCancel.visibility = View.GONE
                } else {
                    // Drops the last 11 characters, so the value must be at least 11 characters
                    // long or substring throws. Example: a 21-character value keeps its first 10.
                    val date =
                        packagesdata.earliestCancel.substring(0, packagesdata.earliestCancel.length - 11)
                    binding.earliestCancel.text =
                        "$date ${resources.getString(R.string.labelMinimumCommitment)}"
                }
            } else {
                binding.billingLayout.visibility = View.GONE
                binding.billingViewLine.visibility = View.GONE
            }
        } else {
            binding.billingLayout.visibility = View.GONE
            binding.billingViewLine.visibility = View.GONE
        }
        // (total = 0) => Show activate package
        if (packagesdata.amount.toInt() == 0 && packagesdata.setupFee.toInt() == 0) {
            binding.btnSelectAndContinue.text =
                resources.getString(R.string.btnActivatePackage)
            setAutoRenew(packagesdata)
        } else {
            binding.autoRenewLayout.visibility = View.GONE
            binding.autoRenewViewLine.visibility = View.GONE
        }
        // When description, credits and shared locations are all absent, none of these three
        // layouts is touched, so they keep the visibility they have in the layout XML.
        if (packagesdata.packageDescription.isNotEmpty() || packagesdata.creditApplied.isNotEmpty() || packagesdata.sharedLocations) {
            if (packagesdata.packageDescription.isEmpty()) {
                binding.descriptionLayout.visibility = View.GONE
            } else {
                binding.descriptionLayout.visibility = View.VISIBLE
                binding.descriptionString.text = packagesdata.packageDescription
            }
            if (packagesdata.creditApplied.isEmpty()) {
                binding.accessLayout.visibility = View.GONE
            } else {
                binding.accessLayout.visibility = View.VISIBLE
                if (packagesdata.packageType != PackageType.Membership.value) {
                    // append adds to the view's current text. Non-membership packages list credits
                    // and then expiration as bullets, for example "• 10 credits" then "• 30 days"
                    // on a new line.
                    binding.accessString.append("• ${packagesdata.creditApplied}")
                    if (packagesdata.expirationPeriod.isNotEmpty()) {
                        binding.accessString.append("\n• ${packagesdata.expirationPeriod}")
                    }
                } else {
                    binding.accessString.append("• ${packagesdata.creditApplied}")
                }
            }
            if (packagesdata.sharedLocations){
               binding.viewLocationLayout.visibility=View.VISIBLE
                // Draws the View Locations button as an outlined rectangle using the border and
                // background colours and fixed size values.
                binding.btnViewLocations.setRectangleOutlinedDrawable(4,getColorCompat(R.color.borderColor),getColorCompat(R.color.bgColor1),75f)
            }
            else {
                binding.viewLocationLayout.visibility=View.GONE
            }
        }
    }

    /**
     * Hides the auto-renew row when any of the three flags is null. Otherwise it chooses
     * visibility, checked and enabled state from the combination of autoRenewDefault, autoRenew
     * and autoRenewControl.
     */
    private fun setAutoRenew(pkgsInfo: PackageDetailedInfo) {
        //Setting up Auto-Renew
        if (MethodHelper.isNull(pkgsInfo.autoRenewDefault) || MethodHelper.isNull(pkgsInfo.autoRenew) || MethodHelper.isNull(
                pkgsInfo.autoRenewControl
            )
        ) {
            binding.autoRenewLayout.visibility = View.GONE
            binding.autoRenewViewLine.visibility = View.GONE
            binding.autoRenewMessage.visibility = View.INVISIBLE
        } else {
            // The changeAutoRenewMessage resource flag chooses a fixed string over the server's
            // autoRenewDescription.
            if (resources.getBoolean(R.bool.changeAutoRenewMessage))
                binding.autoRenewMessage.text=resources.getString(R.string.labelAutoRenewAutomaticallyRenew)
            else
                binding.autoRenewMessage.text = pkgsInfo.autoRenewDescription

            // Default off with renewal allowed: when control is on, the user gets an unchecked,
            // enabled switch; when control is off, the switch is forced checked and disabled, and
            // the listener then sets packageAutoRenew to true.
            if (!pkgsInfo.autoRenewDefault && pkgsInfo.autoRenew) {
                if (pkgsInfo.autoRenewControl) {
                    // when autorenewControl is true anytime you can change the value
                    binding.autoRenewToggleButton.isEnabled = true
                    binding.autoRenewToggleButton.switchCheckedFalseTrackColor()
                    binding.autoRenewToggleButton.isChecked = false
                    // Hide autoRenewMessage
                    binding.autoRenewMessage.visibility = View.INVISIBLE
                } else if (!pkgsInfo.autoRenewControl) {
                    binding.autoRenewToggleButton.isEnabled = false
                    binding.autoRenewToggleButton.switchEnabledTrackColor()
                    binding.autoRenewToggleButton.isChecked = true
                    // show autoRenewMessage
                    binding.autoRenewMessage.visibility = View.VISIBLE
                }
            } else if (!pkgsInfo.autoRenewDefault && !pkgsInfo.autoRenew) {
                //No need to show auto renew layout and switch on ui
                binding.autoRenewLayout.visibility = View.GONE
                binding.autoRenewViewLine.visibility = View.GONE
                binding.autoRenewMessage.visibility = View.INVISIBLE

            } else if (pkgsInfo.autoRenewDefault && pkgsInfo.autoRenew) {
                //Dont need to show upon the control change true/false.
                binding.autoRenewToggleButton.isChecked = true
                // Assigned directly because the switch may already be checked, and then the change
                // listener would not fire.
                packageAutoRenew = true
                if (pkgsInfo.autoRenewControl) {
                    binding.autoRenewToggleButton.isEnabled = true
                    binding.autoRenewToggleButton.switchEnabledTrackColor()
                } else if (!pkgsInfo.autoRenewControl) {
                    binding.autoRenewToggleButton.isEnabled = false
                    binding.autoRenewToggleButton.switchDisabledTrackColor()
                }
                // With auto-renew on by default, the toggle starts checked here. Only its
                // enabled state depends on autoRenewControl.
                binding.autoRenewMessage.visibility = View.VISIBLE
            } else if (pkgsInfo.autoRenewDefault && !pkgsInfo.autoRenew) {
                //No need to show auto renew layout and switch on ui
                binding.autoRenewLayout.visibility = View.GONE
                binding.autoRenewViewLine.visibility = View.GONE
                binding.autoRenewMessage.visibility = View.INVISIBLE
            }
        }
    }
}
