/*
 * Shows the refer-a-friend screen: it asks ReferAFriendViewModel for the referral credits, then
 * fills in the credit texts and the share buttons. The ViewModel's three LiveData streams drive
 * the UI: data, loading state and errors. Stored preferences supply the site, client and currency
 * values. setData picks the credit wording and then calls setReferral, which builds a deep link
 * asynchronously. The link's callback fills the shared fields msg and copyReferralLink, which the
 * SMS, share and copy buttons read when they are tapped.
 */
package com.solvilin.client.view.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.FacebookSdk
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityReferafriendScreenBinding
import com.solvilin.client.extensions.setOutlinedButton
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setTextViewColor
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.ReferAFriendViewModel
import com.solvilin.client.extensions.ColorHelper
import java.util.HashMap

class ReferAFriendActivity : AppCompatActivity() {
    private lateinit var binding: ActivityReferafriendScreenBinding
    /**
     * True while the ViewModel reports loading; onBackPressed reads it to ignore back presses
     * until loading ends.
     */
    private var progressFlag: Boolean = false
    private lateinit var referAFriendViewModel: ReferAFriendViewModel
    /**
     * Invite text for the SMS and share buttons; it stays empty until the deep-link callback in
     * setReferral sets it.
     */
    private var msg = ""
    /**
     * Deep-link URL set by the same callback; the copy button does nothing while it is empty.
     */
    private var copyReferralLink = ""

    companion object {
        const val TAG = "ReferAFriendActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setupUI and setupViewModel touch its views, and the
        // ViewModel must exist before getRefer is called on the last line.
        binding = ActivityReferafriendScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setupUI()
        setupViewModel()
        referAFriendViewModel.getRefer()

    }

    private fun setupUI() {
        //set colors
        binding.giveGetLayout.setBackgroundColor(
            ColorUtils.setAlphaComponent(Color.parseColor(ColorHelper.secondaryColor), 20)
        )
        // The same secondary color is used at alpha 20 of 255 (about 8% opacity) as the give/get
        // background just above, and at full strength for the credit label.
        binding.creditLabel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.copyReferralLink.setTextViewColor(this)
        setOutlinedButton(binding.moreOptions)
        setContainedButton(binding.shareViaSms)
        setSecondaryColorContainedButton(binding.btnTryagain)
        // Retry hides the no-internet layout and requests again; the observers then show data or
        // the error layout once more.
        binding.btnTryagain.setOnSingleClickListener {
            binding.noInternetLayout.isVisible = false
            referAFriendViewModel.getRefer()
        }
    }

    private fun setupViewModel() {
        // The provider returns the same ViewModel across configuration changes, so a rotation
        // reuses any data already loaded.
        referAFriendViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        )[ReferAFriendViewModel::class.java]
        referAFriendViewModel.referAFriendLiveData.observe(this, renderReferAFriendData)
        referAFriendViewModel.isViewLoading.observe(this, onViewLoadingObserver)
        referAFriendViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * A null value is ignored; a non-null value hides both error layouts, shows the three share
     * controls and hands the data to setData.
     */
    private val renderReferAFriendData = Observer<ReferAFriendDataInfo?> { data ->
        data?.run {
            binding.noDataLayout.isVisible = false
            binding.noInternetLayout.isVisible = false
            binding.shareViaSms.isVisible = true
            binding.moreOptions.isVisible = true
            binding.copyReferralLink.isVisible = true

            setData(data)
        }
    }

    private val onViewLoadingObserver = Observer<Boolean> {
        LogEx.d("ReferAFriendActivity", "isViewLoading $it")
        if (it) {
            progressFlag = true
            binding.progressBar.visibility = View.VISIBLE
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches while the progress bar is
            // shown; the else branch clears it so input works again.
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

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("ReferAFriendActivity", "error $it")
        // errorType is used as an index into the enum's declaration order, so it must lie between
        // 0 and the count of NetworkErrorType values minus one.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                binding.noDataLayout.isVisible = false
                binding.noInternetLayout.isVisible = true
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataLayout -> {
                binding.noDataLayout.isVisible = true
                binding.noInternetLayout.isVisible = false
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                // A server error does not show a toast; it opens the logout dialog instead.
                MethodHelper.logoutDialog(this)
            }
            else -> {}
        }
    }

    /**
     * Each call sets fresh click listeners, which replace the ones from any earlier delivery, so
     * the buttons always use the latest email and site name.
     */
    private fun setData(referAFriendDataInfo: ReferAFriendDataInfo) {
        val constant = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            .getString("siteName", null) ?: ""
        val email = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            .getString("email", null) ?: ""
        val currencySymbol = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            .getString("currencySymbol", null)
        val receiverCredit = "$currencySymbol${referAFriendDataInfo.receivingCredit}"
        val referralCredit = "$currencySymbol${referAFriendDataInfo.referralCredit}"

        // If either credit string is empty, none of the branches runs and the two credit texts
        // keep their layout defaults.
        if (referAFriendDataInfo.receivingCredit.isNotEmpty() && referAFriendDataInfo.referralCredit.isNotEmpty()) {
            when {
                // The credit strings are parsed with toDouble here, so a decimal value such as
                // "5.00" is compared as a number and still shown as received. Both being zero, or
                // either being negative, falls through to the else branch, which shows the same
                // two-credit text as the first branch.
                referAFriendDataInfo.receivingCredit.toDouble() > 0 && referAFriendDataInfo.referralCredit.toDouble() > 0 -> {
                    binding.creditLabel.text =
                        this.resources.getString(
                            R.string.labelReferPart1,
                            receiverCredit,
                            referralCredit
                        )
                    binding.creditDesc.text = this.resources.getString(
                        R.string.labelReferPart2,
                        referralCredit,
                        receiverCredit
                    )
                }
                // Example: receiving "0", referral "10", symbol "$" gives labelReferPart6 and
                // labelReferPart3, each filled with "$10".
                referAFriendDataInfo.receivingCredit.toDouble() == 0.0 && referAFriendDataInfo.referralCredit.toDouble() > 0 -> {
                    binding.creditLabel.text =
                        this.resources.getString(R.string.labelReferPart6, referralCredit)
                    binding.creditDesc.text =
                        this.resources.getString(R.string.labelReferPart3, referralCredit)
                }
                // The mirror case: only the receiving credit is positive, so just receiverCredit
                // is passed into the strings.
                referAFriendDataInfo.receivingCredit.toDouble() > 0 && referAFriendDataInfo.referralCredit.toDouble() == 0.0 -> {
                    binding.creditLabel.text =
                        this.resources.getString(R.string.labelReferPart5, receiverCredit)
                    binding.creditDesc.text =
                        this.resources.getString(R.string.labelReferPart4, receiverCredit)
                }
                else -> {
                    binding.creditLabel.text =
                        this.resources.getString(R.string.labelReferPart1,receiverCredit,referralCredit)
                    binding.creditDesc.text =
                        this.resources.getString(R.string.labelReferPart2,referralCredit,receiverCredit)
                }
            }
        }
        binding.available.text = this.resources.getString(R.string.labelReferFirstTime)
        // The raw credit strings are passed, not the currency-prefixed ones, because setReferral
        // compares them as numbers.
        setReferral(referAFriendDataInfo.receivingCredit, referAFriendDataInfo.referralCredit)

        binding.shareViaSms.setOnSingleClickListener {
            // The referral is only logged when the Facebook SDK has been initialized, so a missing
            // SDK setup does not stop the share.
            if (FacebookSdk.isInitialized()) {
                FBLogger.referFriend(this@ReferAFriendActivity, email, constant)
            }
            val sendIntent = Intent(Intent.ACTION_VIEW)
            // The "sms:" URI with no number opens an SMS app with the recipient empty and msg
            // prefilled as the body.
            sendIntent.data = Uri.parse("sms:")
            sendIntent.putExtra("sms_body", msg)
            startActivity(sendIntent)
        }

        binding.moreOptions.setOnSingleClickListener {
            if (FacebookSdk.isInitialized()) {
                FBLogger.referFriend(this@ReferAFriendActivity, email, constant)
            }
            val myAppLinkToShare = Intent()
            myAppLinkToShare.action = Intent.ACTION_SEND
            myAppLinkToShare.type = "text/plain"
            myAppLinkToShare.putExtra(Intent.EXTRA_TEXT, msg)
            // A chooser lets the user pick any app that accepts plain text, even when a default
            // app has been set.
            startActivity(Intent.createChooser(myAppLinkToShare, "Share via"))

        }

        binding.copyReferralLink.setOnSingleClickListener {
            if (copyReferralLink.isNotEmpty()) {
                val clipboard: ClipboardManager =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", copyReferralLink)
                clipboard.setPrimaryClip(clip)
                // Android 13 and later show their own confirmation when something is copied, so
                // the toast only appears on API 32 and below.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2)
                    Toast.makeText(
                        this,
                        this.resources.getString(R.string.labelLinkCopied),
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }

    }


    /**
     * Builds the invite link and text from stored preferences. Nothing happens unless the client
     * ID, recent site ID and site name are all stored, and in that case msg and copyReferralLink
     * stay empty.
     */
    private fun setReferral(receiverCredit: String, referralCredit: String) {
        val clientId = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            .getString("clientID", null) ?: ""
        val locationId =
            PreferenceHelper.defaultPrefs(OFSApplication.getContext()).getString(
                "recentSiteID", null
            ) ?: ""
        val siteName =
            PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                .getString("siteName", null) ?: ""
        val currencySymbol =
            PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                .getString("currencySymbol", null) ?: ""
        val siteDetailsResponse =
            PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                .getString("siteDetailsResponse", null)
                ?: ""
        // The cached site-details JSON is parsed only when it exists; otherwise siteDetailsInfo
        // stays null and the country key is left out of the link.
        val siteDetailsInfo: SiteDetailsInfo? = if (siteDetailsResponse.isNotEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<SiteDetailsInfo?>() {}.type
            gson.fromJson<SiteDetailsInfo>(
                siteDetailsResponse,
                type
            ) as SiteDetailsInfo
        } else {
            null
        }
        val receiverCredits = "$currencySymbol$receiverCredit"
        if (clientId.isNotEmpty() && locationId.isNotEmpty() && siteName.isNotEmpty()) {
            // These key/value pairs go to DeepLinkManager as the link's parameters, naming the
            // inviter, the location and the site.
            val hashMap = HashMap<String, String>()
            hashMap["invitedby"] = clientId
            hashMap["inviteLocation"] =
                locationId
            hashMap["inviteSiteName"] =
                siteName
            siteDetailsInfo?.run {
                hashMap["inviteCountryName"] =
                    siteDetailsInfo.siteCountry
            }


            // The lambda runs when the link is ready; until then the share buttons send an empty
            // msg and the copy button does nothing.
            DeepLinkManager.createDeepLink(this, hashMap) { url ->
                copyReferralLink = url
                // An empty credit for the friend counts as none, so the invite then names no amount.
                msg =
                    if (referralCredit.toDoubleOrNull() != 0.0 && (receiverCredit.toDoubleOrNull() ?: 0.0) == 0.0) {
                        resources.getString(R.string.labelPleaseJoinReferral)
                            .plus(siteName)
                            .plus(resources.getString(R.string.labelUseLinkReferral))
                            .plus(url)
                    } else {
                        this.resources.getString(
                            R.string.labelReferInviteMessage,
                            receiverCredits,
                            siteName,
                            url
                        )
                    }

            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen with the same back animation as
            // backPressed, and it is not blocked by progressFlag.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The button styles are applied again on every resume, in addition to setupUI, so the
        // buttons show the current colors when the user returns.
        setOutlinedButton(binding.moreOptions)
        setContainedButton(binding.shareViaSms)
    }

    /**
     * While loading, back presses are ignored entirely; otherwise the default handling runs and
     * then backPressed sets the back transition.
     */
    override fun onBackPressed() {
        if (!progressFlag) {
            super.onBackPressed()
            backPressed()
        }
    }

    /**
     * finish comes before overridePendingTransition so that the custom animations apply to this
     * screen's closing transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(
            R.anim.activity_back_in,
            R.anim.activity_back_out
        )
    }

}
