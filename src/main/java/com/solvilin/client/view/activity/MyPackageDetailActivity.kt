/*
 * Shows the details of one package subscription, and lets the user switch auto-renew and cancel a
 * membership. onCreate first reads the subscription, package and site IDs from the launching
 * intent, then creates the view model, and only then asks it for the detail, because the request
 * uses those IDs. Replies come back through five LiveData observers: the detail is rendered by
 * populateData, auto-renew and cancel results show a toast or a dialog, and a loading flag blocks
 * touches. Errors are routed by error type and API type either to a toast or to a full-screen
 * no-internet or no-data view, which shares the root view with the content.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.CancelMembershipInfo
import com.solvilin.client.data.response.MessageInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.databinding.ActivityMypackagedetailScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setSecondaryColorOnSwitch
import com.solvilin.client.extensions.switchCheckedFalseTrackColor
import com.solvilin.client.extensions.switchDisabledTrackColor
import com.solvilin.client.extensions.switchEnabledTrackColor
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setBlockLoginButton
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.PackageStatusType
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.PackageDetailViewModel

class MyPackageDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMypackagedetailScreenBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    internal lateinit var viewModel: PackageDetailViewModel
    /**
     * Sent with every detail, auto-renew and cancel request. It stays empty when the intent has no
     * such extra.
     */
    internal var packageSubscriptionID = ""
    internal var siteID = ""
    private var packageID = ""
    /**
     * The state the user last chose on the switch. It is sent by getAutoRenew, and the Cancel
     * button of the turn-off dialog reads it to decide which way to put the switch back.
     */
    private var autoRenewStatus = false

    /**
     * Each observer hands a LiveData value to its render method. The same instances are registered
     * in setupViewModel, and null values are dropped inside the render methods.
     */
    private val renderPackageDetail = Observer<PackageDetailedInfo?> {
        showPackageDetail(it)
    }

    private val renderAutoRenew = Observer<MessageInfo?> {
        showAutoRenewMessage(it)
    }

    private val renderCancelMembership = Observer<CancelMembershipInfo?> {
        showCancelMembership(it)
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        updateLoading(it)
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        handleMessageError(it)
    }

    companion object {
        const val TAG: String = "MyPackageDetailActivity"
        /**
         * Tag put on the auto-renew switch before its checked state is set in code. The listener
         * only tests whether the tag is non-null, never this value.
         */
        const val IGNORE_TEXT: String = "ignore"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMypackagedetailScreenBinding.inflate(layoutInflater)
        // bind() on the same root means the error layout's views are part of this screen's view
        // tree, not a separate inflation. Content and error view are shown in turn by changing
        // visibility.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        statusBarColor(this, window)
        // The app-type integer resource is compared with an enum ordinal, so reordering the
        // AppType constants changes which toolbar colour is used.
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }
        // Cleared before setSupportActionBar so the toolbar shows no title text.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Order matters: the IDs must be read before setUpCall sends them, and the view model must
        // exist before setUpCall and the click listeners use it.
        setupIntent()
        setupViewModel()
        setupUI()
        setUpCall()
        setClickEvents()
    }

    /**
     * A missing extra leaves the field at its empty default instead of overwriting it.
     */
    private fun setupIntent() {
        intent.getStringExtra("packageSubscriptionID")?.let {
            packageSubscriptionID = it
        }
        intent.getStringExtra("packageID")?.let {
            packageID = it
        }
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
    }

    private fun setupUI() {
        // The Block app type hides the location row and gives the cancel button a different style.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.locationLayout.visibility = View.GONE
            setBlockLoginButton(true, this, binding.btnSuspendMembership)
        } else {
            binding.locationLayout.visibility = View.VISIBLE
            setContainedButton(this, binding.btnSuspendMembership)
        }
        // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is not a
        // colour string it can parse.
        binding.pkgPrice.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.billingAmount.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.btnViewLocations.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        setRectangleOutlinedDrawable(binding.btnViewLocations, 3, getColorCompat(this, R.color.borderColor), getColorCompat(this, R.color.bgColor1), 50f)
        setSecondaryColorOnSwitch(binding.autoRenewToggleButton)

        // Runs after every layout pass. Direction 1 means downward, so the down arrow appears
        // whenever more content lies below. This listener never sets the up arrow; only the scroll
        // listener does.
        binding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.nestedScrollView.canScrollVertically(1)) {
                binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
            }
        }

        // The last child's height minus the viewport height is the largest scrollY. For example,
        // with a 2400 px child in a 1600 px view, the up arrow shows once scrollY reaches 800
        // while scrolling down. Any other scroll, including scrolling up, brings back the down
        // arrow.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v.getChildAt(v.childCount - 1) != null) {
                val viewHeight: Int = v.getChildAt(v.childCount - 1).measuredHeight
                if (scrollY >= viewHeight - v.measuredHeight && scrollY > oldScrollY) {
                    LogEx.d(TAG, "onScrollChange BOTTOm")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowup)
                } else {
                    LogEx.d(TAG, "onScrollChange TOP")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
                }
            }
        })
    }

    private fun setClickEvents() {
        binding.btnViewLocations.setOnSingleClickListener {
            val locationsIntent = Intent(this, ViewLocationsActivity::class.java)
            locationsIntent.putExtra("packageID", packageID)
            startActivity(locationsIntent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        // Retry runs the same path as the first load, hiding the error layout until the new reply
        // arrives.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            setUpCall()
        }
        // Only changes the user makes by hand are acted on; isChecked set in code leaves isPressed
        // false and is ignored here, except that a change tagged by the cancel branch below is
        // let through so its tag is cleared.
        binding.autoRenewToggleButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed || buttonView.tag != null) {
                // A change tagged by the Cancel button is only acknowledged here: clearing the tag
                // lets the next manual change be handled normally.
                if (buttonView.tag != null) {
                    binding.autoRenewToggleButton.setTag(null)
                } else {
                    // Turning the switch on sends the request at once. Turning it off waits for
                    // the user to confirm.
                    if (isChecked) {
                        switchEnabledTrackColor(binding.autoRenewToggleButton)
                        autoRenewStatus = true
                        binding.autoRenewMessage.visibility = View.VISIBLE
                        viewModel.getAutoRenew(packageSubscriptionID, packageID, siteID, autoRenewStatus)
                    } else {
                        // The track colour and autoRenewStatus change before the dialog opens, so
                        // Cancel has to undo the switch visually.
                        switchCheckedFalseTrackColor(binding.autoRenewToggleButton)
                        autoRenewStatus = false
                        val turnOffMessage: String = resources.getString(R.string.labelAutoRenewOffMessage)
                        val builder = AlertDialog.Builder(this)
                        builder.setMessage(turnOffMessage)
                        builder.setPositiveButton(resources.getString(R.string.btnConfirm)) { dialog, _ ->
                            dialog.dismiss()
                            viewModel.getAutoRenew(packageSubscriptionID, packageID, siteID, autoRenewStatus)
                            binding.autoRenewMessage.visibility = View.GONE
                        }

                        // The tag is set before isChecked, so the change this triggers reaches the
                        // listener tagged and is dropped without a request.
                        builder.setNegativeButton(resources.getString(R.string.btnCancel)) { dialog, _ ->
                            dialog.dismiss()
                            if (autoRenewStatus) {
                                binding.autoRenewToggleButton.tag = IGNORE_TEXT
                                binding.autoRenewToggleButton.isChecked = false
                                switchCheckedFalseTrackColor(binding.autoRenewToggleButton)
                            } else {
                                binding.autoRenewToggleButton.tag = IGNORE_TEXT
                                binding.autoRenewToggleButton.isChecked = true
                                switchEnabledTrackColor(binding.autoRenewToggleButton)
                            }
                        }
                        // Not cancelable, so the dialog can only be left through Confirm or
                        // Cancel, and one of them always restores or commits the state.
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
            }
        }
    }

    private fun setupViewModel() {
        // The provider is scoped to this activity, and the observers are tied to its lifecycle, so
        // updates stop once it is destroyed.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application), ).get(PackageDetailViewModel::class.java)
        viewModel.packageDetailedLiveData.observe(this, renderPackageDetail)
        viewModel.autorenewDetailedLiveData.observe(this, renderAutoRenew)
        viewModel.cancelMembershipLiveData.observe(this, renderCancelMembership)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Hides the content, the buttons and the error layout before each request. What shows next is
     * decided only by the reply: a detail or an error.
     */
    private fun setUpCall() {
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility=View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        viewModel.getPackageDetail(packageSubscriptionID, siteID)
    }

    /**
     * A null detail changes nothing. Otherwise the cancel button is hidden here, and populateData
     * shows it again only for an active membership with cancellation enabled.
     */
    private fun showPackageDetail(packageDetailedInfo: PackageDetailedInfo?) {
        packageDetailedInfo?.let {
            LogEx.d(TAG, "Package Detail Info $packageDetailedInfo")
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.btnLayout.visibility=View.VISIBLE
            binding.line2.visibility=View.GONE
            binding.btnSuspendMembership.visibility=View.GONE
            populateData(packageDetailedInfo)
        }
    }

    private fun showAutoRenewMessage(messageInfo: MessageInfo?) {
        messageInfo?.let {
            LogEx.d(TAG, "AutoRenew Info $messageInfo.message")
            Toast.makeText(this,messageInfo.message,Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The text is built from the package name and the cancellation date. Dialog type 1 gives a
     * titled dialog whose single button leaves the screen.
     */
    private fun showCancelMembership(cancelMembershipInfo: CancelMembershipInfo?) {
        cancelMembershipInfo?.let {
            LogEx.d(TAG, "Cancel Membership Info $cancelMembershipInfo.message")
            val fullmessage = "Your membership ${cancelMembershipInfo.packageName} has been cancelled. You will have until ${cancelMembershipInfo.cancellationDate} to continue to use your membership. Any booking after this date have been automatically cancelled"
            customAlertDialog(this, fullmessage, 1)
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        LogEx.d(TAG, "isViewLoading $isLoading")
        // FLAG_NOT_TOUCHABLE makes the window ignore every touch while a request runs, so no
        // second request can be started. It is cleared as soon as loading ends.
        if (isLoading) {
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

    private fun handleMessageError(messageError: NetworkResponseErrorInfo) {
        LogEx.d(TAG, "error $messageError")
        // errorType is used as an index into the enum's values, so a number outside its range
        // throws ArrayIndexOutOfBoundsException.
        val errorType = NetworkResponseErrorType.values()[messageError.errorType]
        when (errorType) {
            NetworkResponseErrorType.NoConnection -> {
                // For auto-renew and cancel calls the detail already on screen stays, so only a
                // toast is shown. A failed detail load replaces the content with the full
                // no-internet view.
                if(messageError.apiType == ApiType.UpdateAutoRenew.ordinal || messageError.apiType == ApiType.CancelMembership.ordinal){
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }else{
                    showNoInternetView()
                }
            }
            NetworkResponseErrorType.LogicalError -> {
                Toast.makeText(this, messageError.errorDescription, Toast.LENGTH_SHORT).show()
            }
            NetworkResponseErrorType.NoData -> {
                if(messageError.apiType == ApiType.UpdateAutoRenew.ordinal || messageError.apiType == ApiType.CancelMembership.ordinal){
                    Toast.makeText(this, messageError.errorDescription, Toast.LENGTH_SHORT).show()
                } else {
                    showNoDataView()
                }
            }
            // Logout handling is passed to MethodHelper's dialog. Error types not listed below are
            // ignored.
            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(this, messageError.errorDescription)
            }
            else -> {
            }
        }
    }

    /**
     * Fills the shared error layout for the no-connection case, with a retry button that reruns
     * setUpCall.
     */
    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility=View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Same layout as the no-internet view, but the description and retry button are hidden and a
     * not-found title is shown.
     */
    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility=View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_noclassicon)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow leaves the screen the same way as the back key.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onBackPressed() {
        // The default back handling runs first, then backPressed adds the back transition
        // animation.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Shared by the home arrow and the back key. The animation is applied right after finish.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Fills every section from one detail. packageType picks the session branch or the membership
     * branch; any other type gets only the common sections after the when block. The membership
     * sections depend on packageStatus: Active, Suspended or OnHold.
     */
    private fun populateData(pkgDetailInfo: PackageDetailedInfo) {
        binding.pkgName.text = pkgDetailInfo.packageName

        // The joining fee row appears only when the setup fee is above zero.
        if (pkgDetailInfo.setupFee > 0.0) {
            binding.pkgJoiningFeesLayout.visibility = View.VISIBLE
            binding.joiningFeesViewLine.visibility = View.VISIBLE
            binding.joiningFeeVal.text = getPriceText(pkgDetailInfo.setupFee)
        } else {
            binding.pkgJoiningFeesLayout.visibility = View.GONE
            binding.joiningFeesViewLine.visibility = View.GONE
        }

        // The on-hold banner is driven by status alone, apart from the membership branch below.
        if (pkgDetailInfo.packageStatus == PackageStatusType.OnHold.value) {
            binding.onHoldViewLine.visibility = View.VISIBLE
            binding.onHoldLayout.visibility = View.VISIBLE
            binding.onHoldMessage.text = pkgDetailInfo.packageStatusMsg
        } else {
            binding.onHoldViewLine.visibility = View.GONE
            binding.onHoldLayout.visibility = View.GONE
        }


        when (pkgDetailInfo.packageType) {
            PackageType.SessionPackage.value -> {
                binding.statusAndCredit.setTextColor(getColorCompat(this, R.color.grey64))
                // A null expiration date leaves both status texts as the layout had them.
                pkgDetailInfo.expirationDate?.let {
                    if (it.isNotEmpty()) {
                        // 1000 or more credits are shown as unlimited
                        if ((pkgDetailInfo.creditsRemaining ?: 0) >= 1000) {
                            binding.statusAndCredit.text = resources.getString(R.string.labelUnlimited) + " " + "• "
                        } else {
                            binding.statusAndCredit.text = (pkgDetailInfo.creditsRemaining ?: 0).toString() + " " + resources.getString(R.string.labelRemaining) + " " + "• "
                        }
                        // The date is compared with the localised unending label itself. When they
                        // match, that label is shown instead of an expiry line.
                        if (pkgDetailInfo.expirationDate == resources.getString(R.string.labelUnending)) {
                            binding.statusAndCreditDate.text = resources.getString(R.string.labelUnending) + " "
                        } else {
                            binding.statusAndCreditDate.text = resources.getString(R.string.labelExpiresOnMessage) + " " + "${pkgDetailInfo.expirationDate}"
                        }
                    } else {
                        // With no date, the date view is hidden and the credit text drops its
                        // trailing bullet.
                        binding.statusAndCreditDate.visibility = View.GONE
                        if ((pkgDetailInfo.creditsRemaining ?: 0) >= 1000) {
                            binding.statusAndCredit.text = resources.getString(R.string.labelUnlimited)
                        } else {
                            binding.statusAndCredit.text = pkgDetailInfo.creditsRemaining.toString() + " " + resources.getString(R.string.labelRemaining) + " "
                        }
                    }
                }

                // Session packages show their price in the header and have no billing section and
                // no cancel button.
                binding.pkgPrice.visibility = View.VISIBLE
                binding.pkgPrice.text = getPriceText(pkgDetailInfo.amount)

                binding.scheduleStatusText.visibility=View.GONE
                binding.location.text = pkgDetailInfo.siteName

                binding.pkgBillingLayout.visibility = View.GONE
                binding.billingViewLine.visibility = View.GONE

                binding.btnLayout.visibility=View.VISIBLE
                binding.line2.visibility = View.GONE
                binding.btnSuspendMembership.visibility = View.GONE
            }

            PackageType.Membership.value -> {
                binding.pkgPrice.visibility = View.GONE
                binding.location.text = pkgDetailInfo.siteName

                binding.pkgBillingLayout.visibility = View.VISIBLE
                binding.billingViewLine.visibility = View.VISIBLE

                // Active memberships show a green status. For example, a non-empty next billing
                // date gives "<status> • " followed by the next-billing label and that date.
                if (pkgDetailInfo.packageStatus == PackageStatusType.Active.value) {
                    binding.btnLayout.visibility = View.VISIBLE
                    binding.line2.visibility = View.GONE
                    binding.btnSuspendMembership.visibility = View.GONE

                    pkgDetailInfo.nextBillingDate?.let {
                        if (it.isNotEmpty()) {
                            binding.statusAndCredit.text = pkgDetailInfo.packageStatus + " " + "• "
                            binding.statusAndCreditDate.text = resources.getString(R.string.labelNextBillingOn) + " " + pkgDetailInfo.nextBillingDate
                        } else {
                            binding.statusAndCredit.text = pkgDetailInfo.packageStatus.toString()
                            binding.statusAndCreditDate.visibility = View.GONE
                        }
                    }
                    binding.statusAndCredit.setTextColor(getColorCompat(this, R.color.green))
                    // scheduledStatus must be non-null for active memberships; !! throws
                    // NullPointerException otherwise.
                    val scheduleStatus = pkgDetailInfo.scheduledStatus!!
                    if (scheduleStatus.isNotEmpty()) {
                        binding.scheduleStatusText.visibility=View.VISIBLE
                        binding.scheduleStatusText.text = pkgDetailInfo.scheduledStatus
                    } else {
                        binding.scheduleStatusText.visibility=View.GONE
                    }
                    // These checks only adjust the colour and visibility of the scheduled-status
                    // text. A suspension end takes priority and turns it orange; a cancellation
                    // date is checked only when the suspension end is empty, and turns it red;
                    // nulls leave the earlier visibility.
                    pkgDetailInfo.suspensionEnd?.let {
                        if (it.isNotEmpty()) {
                            binding.scheduleStatusText.visibility=View.VISIBLE
                            binding.scheduleStatusText.setTextColor(getColorCompat(this, R.color.orange))
                        } else {
                            pkgDetailInfo.cancellationDate?.let {
                                if (it.isNotEmpty()) {
                                    binding.scheduleStatusText.visibility=View.VISIBLE
                                    binding.scheduleStatusText.setTextColor(getColorCompat(this, R.color.red))
                                } else {
                                    binding.scheduleStatusText.visibility=View.GONE
                                }
                            }
                        }
                    }

                    // A null flag keeps the hidden cancel button set above.
                    pkgDetailInfo.cancellationEnabled?.let {
                        if (it) {
                            binding.btnLayout.visibility = View.VISIBLE
                            binding.line2.visibility = View.VISIBLE
                            binding.btnSuspendMembership.visibility = View.VISIBLE
                        } else {

                            binding.btnLayout.visibility=View.VISIBLE
                            binding.line2.visibility = View.GONE
                            binding.btnSuspendMembership.visibility = View.GONE
                        }
                    }
                } else if (pkgDetailInfo.packageStatus == PackageStatusType.Suspended.value) {
                    binding.btnLayout.visibility = View.VISIBLE
                    binding.line2.visibility = View.GONE
                    binding.btnSuspendMembership.visibility = View.GONE
                    binding.statusAndCredit.visibility = View.VISIBLE
                    binding.statusLayout.visibility = View.VISIBLE
                    binding.pkgNamePriceLayout.visibility = View.GONE
                    pkgDetailInfo.suspensionEnd?.let {
                        if (it.isNotEmpty()) {
                            binding.statusAndCredit.text = resources.getString(R.string.labelSuspended) + " " + resources.getString(R.string.labelUntil) + " " + pkgDetailInfo.suspensionEnd + " "
                            pkgDetailInfo.nextBillingDate?.let {
                                if (it.isNotEmpty()) {
                                    binding.statusAndCreditDate.text = "• " + resources.getString(R.string.labelNextBillingOn) + " " + pkgDetailInfo.nextBillingDate
                                } else {
                                    binding.statusAndCreditDate.text = ""
                                    binding.statusAndCreditDate.visibility = View.GONE
                                }
                            }
                            binding.statusAndCredit.setTextColor(getColorCompat(this, R.color.orange))
                        } else {
                            binding.statusAndCredit.text = resources.getString(R.string.labelSuspended)
                            binding.statusAndCredit.setTextColor(getColorCompat(this, R.color.orange))
                            binding.statusAndCreditDate.visibility = View.GONE
                        }
                    }
                } else if (pkgDetailInfo.packageStatus == PackageStatusType.OnHold.value) {
                    binding.pkgNamePriceLayout.visibility = View.GONE

                    pkgDetailInfo.nextBillingDate?.let {
                        if (it.isNotEmpty()) {
                            binding.statusAndCredit.setTextColor(getColorCompat(this, R.color.orange))
                            binding.statusAndCredit.text = resources.getString(R.string.labelOnHold) + " "
                            binding.statusAndCreditDate.text = "• " + resources.getString(R.string.labelNextBillingOn) + " " + pkgDetailInfo.nextBillingDate
                        } else {
                            binding.statusAndCredit.setTextColor(getColorCompat(this, R.color.orange))
                            binding.statusAndCredit.text = resources.getString(R.string.labelOnHold)
                            binding.statusAndCreditDate.visibility = View.GONE
                        }
                    }
                }

                // An empty billing cycle hides the billing section again, overriding the VISIBLE
                // set at the start of the membership branch.
                if (pkgDetailInfo.billingCycle.isEmpty()) {
                    binding.pkgBillingLayout.visibility = View.GONE
                    binding.billingViewLine.visibility = View.GONE
                } else {
                    binding.pkgBillingLayout.visibility = View.VISIBLE
                    binding.billingViewLine.visibility = View.VISIBLE

                    binding.billingAmount.text = getPriceText(pkgDetailInfo.amount)
                    binding.commitment.text = pkgDetailInfo.earliestCancel.replace(resources.getString(R.string.labelCommitment), resources.getString(R.string.labelMinimumCommitment))

                    // The literal "Unlimited" counts as no end. For example, a cycle "Month" with
                    // period "12 Months" gives " <every> Month <until> 12 Months".
                    if (pkgDetailInfo.expirationPeriod.isNotEmpty() && pkgDetailInfo.expirationPeriod != "Unlimited") {
                        binding.billingCycle.text = " " + resources.getString(R.string.labelSmallEvery) + " " + pkgDetailInfo.billingCycle + " " + resources.getString(R.string.labelUntil) + " " + pkgDetailInfo.expirationPeriod
                    } else {
                        binding.billingCycle.text = " " + resources.getString(R.string.labelSmallEvery) + " " + pkgDetailInfo.billingCycle
                    }
                }

                // Sets the commitment text again so it is filled even when the billing section
                // above was skipped.
                if (pkgDetailInfo.earliestCancel.isEmpty()) {
                    binding.commitment.visibility = View.GONE
                } else {
                    binding.commitment.text = pkgDetailInfo.earliestCancel.replace(resources.getString(R.string.labelCommitment), resources.getString(R.string.labelMinimumCommitment))
                }
            }
        }

        // The auto-renew section appears when renewal is on, even if the user cannot change it, or
        // when the user can change it.
        if (pkgDetailInfo.autoRenew || pkgDetailInfo.autoRenewControl) {
            binding.autoRenewLayout.visibility = View.VISIBLE
            binding.autoRenewViewLine.visibility = View.VISIBLE
            showAutoRenew(pkgDetailInfo)
        } else {
            binding.autoRenewLayout.visibility = View.GONE
            binding.autoRenewViewLine.visibility = View.GONE
        }

        if (pkgDetailInfo.packageDescription.isNotEmpty()) {
            binding.descriptionLayout.visibility = View.VISIBLE
            binding.descriptionString.text = pkgDetailInfo.packageDescription
        } else {
            binding.descriptionLayout.visibility = View.GONE
        }

        showAccessBlock(pkgDetailInfo)

        // The listener is replaced on every render. Dialog type 0 asks for confirmation, and its
        // Yes button sends the cancel request.
        binding.btnSuspendMembership.setOnSingleClickListener {
            customAlertDialog(this, "Are you sure you want to cancel your membership ${pkgDetailInfo.packageName}?", 0)
        }

    }

    private fun showAccessBlock(pkgDetailInfo: PackageDetailedInfo) {
        // append adds to whatever text the view already holds instead of replacing it.
        if (pkgDetailInfo.creditApplied.length == 0) {
            binding.accessLayout.visibility = View.GONE
        } else {
            binding.accessLayout.visibility = View.VISIBLE
            // Non-membership packages also list the expiration period as a second bullet line.
            if (pkgDetailInfo.packageType != PackageType.Membership.value) {
                binding.accessString.append("• " + pkgDetailInfo.creditApplied)
                if (pkgDetailInfo.expirationPeriod.isNotEmpty()) {
                    binding.accessString.append("\n" + "• " + pkgDetailInfo.expirationPeriod)
                }
            } else {
                binding.accessString.append("• " + pkgDetailInfo.creditApplied)
            }
        }
        // The View Locations button opens ViewLocationsActivity with packageID.
        if (pkgDetailInfo.sharedLocations) {
            binding.viewLocationLayout.visibility = View.VISIBLE
        } else {
            binding.viewLocationLayout.visibility = View.GONE
        }
    }

    private fun showAutoRenew(packageDetailedInfo: PackageDetailedInfo) {
        // A boolean resource chooses between a fixed summary string and the server's auto-renew
        // description.
        val FeatureFlag: Boolean = resources.getBoolean(R.bool.changeAutoRenewMessage)
        if(FeatureFlag){
            val summaryText = resources.getString(R.string.labelAutoRenewAutomaticallyRenew)
            binding.autoRenewMessage.text = summaryText
        }else {
            binding.autoRenewMessage.text = packageDetailedInfo.autoRenewDescription
        }
        // Setting isChecked here leaves isPressed false and the tag null, so the switch listener
        // ignores it and no request is sent. The switch is enabled only when the user controls
        // renewal.
        if (packageDetailedInfo.autoRenewControl) {
            if (packageDetailedInfo.autoRenew) {
                binding.autoRenewToggleButton.isChecked = true
                binding.autoRenewMessage.visibility = View.VISIBLE
                switchEnabledTrackColor(binding.autoRenewToggleButton)
            } else if (!packageDetailedInfo.autoRenew) {
                binding.autoRenewToggleButton.isChecked = false
                binding.autoRenewMessage.visibility = View.GONE
                switchCheckedFalseTrackColor(binding.autoRenewToggleButton)
            }
            binding.autoRenewToggleButton.isEnabled = true
        } else {
            if (packageDetailedInfo.autoRenew) {
                binding.autoRenewToggleButton.isChecked = true
                binding.autoRenewMessage.visibility = View.VISIBLE
                switchDisabledTrackColor(binding.autoRenewToggleButton)
            } else if (!packageDetailedInfo.autoRenew) {
                binding.autoRenewToggleButton.isChecked = false
                // INVISIBLE keeps the message's space in the layout when the switch is locked off;
                // the controllable case uses GONE.
                binding.autoRenewMessage.visibility = View.INVISIBLE
                switchCheckedFalseTrackColor(binding.autoRenewToggleButton)
            }
            binding.autoRenewToggleButton.isEnabled = false
        }
    }

    /**
     * dialogType 0 is a two-button confirmation whose Yes sends cancelMembership. Type 1 is a
     * titled notice with one OK button that leaves the screen through the default back handling,
     * skipping backPressed's animation.
     */
    internal fun customAlertDialog(activity: Activity, getmessage: String, dialogType: Int) {

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so the dialog closes only through its own buttons.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_checkout_dialog_layout)
        val title = dialog.findViewById<View>(R.id.title) as TextView
        val message = dialog.findViewById<View>(R.id.message) as TextView

        if (dialogType == 1) {
            title.visibility = View.VISIBLE
            title.text = resources.getString(R.string.labelMembershipCancelTitle)
        } else {
            title.visibility = View.GONE
        }

        val textNo = dialog.findViewById<View>(R.id.textNo) as TextView
        val textYes = dialog.findViewById<View>(R.id.textYes) as TextView

        textNo.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        textYes.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        message.text = getmessage
        if (dialogType == 0) {
            textYes.text = resources.getString(R.string.labelProceedCancel)
            textNo.text = resources.getString(R.string.labelGoBack)
            textNo.visibility = View.VISIBLE
        } else {
            textYes.text = resources.getString(R.string.labelOkCheckoutDialog)
            textNo.visibility = View.GONE
        }

        textNo.setOnSingleClickListener {
            dialog.dismiss()
        }
        textYes.setOnSingleClickListener {
            dialog.dismiss()
            if (dialogType == 0) {
                viewModel.cancelMembership(packageSubscriptionID, siteID)
            } else {
                super.onBackPressed()
            }
        }

        dialog.show()
        val window = dialog.window
        // Set after show; the transparent window background leaves only the custom layout's own
        // background visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
