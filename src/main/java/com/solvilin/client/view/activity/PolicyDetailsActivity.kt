package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.databinding.ActivityTermsdetailsScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.PolicyViewModel

class PolicyDetailsActivity : AppCompatActivity() {

    companion object {
        /// Log tag for PolicyDetailsActivity Screen
        const val TAG = "TermsDetailsActivity"
    }

    /// Here we instantiate binding object using "inflate(layoutInflater)" function.
    private lateinit var binding: ActivityTermsdetailsScreenBinding
    private lateinit var policyViewModel: PolicyViewModel
    private lateinit var policyID: String
    private lateinit var siteID: String
    private var packageAgreementMode = 0
    private val baseTextZoom by lazy { binding.policyWebView.settings.textZoom }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTermsdetailsScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        /// Status bar color
        statusBarColor(this, window)

        /// Set custom toolbar as support action bar
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        //Toolbar Elevation and theme mode based Colors
        if(this.resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
            binding.toolbar.elevation = 0F
        } else if(this.resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal){
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }

        /// Get policy id, site id and package agreement mode from intent.
        intent.getStringExtra("policyID")?.let { policyID = it }
        intent.getStringExtra("siteID")?.let { siteID = it }
        // Mode defaults to 0 when absent, which picks the non-More request unless More has ordinal
        // 0.
        packageAgreementMode = intent.getIntExtra("pkgScreenMode", 0)

        /// Setup view model
        setupViewModel()

        /// Check current mode is "More" or not.
        if (packageAgreementMode == PackageAgreementMode.More.ordinal) {
            /// Get client policy details text
            policyViewModel.getClientPolicyDetailsText(policyID, siteID)
        } else {
            /// Get policy details text
            policyViewModel.getPolicyDetailsText(policyID, siteID)
        }
    }

    ////////////////////////////////////// HANDLE VIEWMODEL START ///////////////////////////////////

    /// Setup Viewmodel
    private fun setupViewModel() {
        /// Get policyViewModel instance from MyViewModelFactory and observe live data
        val viewModelFactory = MyViewModelFactory(this.application)
        // The factory needs the application to build PolicyViewModel; the provider keeps one
        // instance across configuration changes.
        policyViewModel = ViewModelProvider(this, viewModelFactory).get(PolicyViewModel::class.java)
        policyViewModel.policyDetailsTextInfoLiveData.observe(this, renderPolicyDetailsTextInfoData)
        policyViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        policyViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /// Observe live data and set TextView and WebView text and data.
    private val renderPolicyDetailsTextInfoData = Observer<PolicyDetailsTextInfo?> {
        it?.let { data -> setData(data) }
    }


    /// Observe Loader status and start Animation or Complete it.
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            if(resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable
                    .ic_block_loader).into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            // Blocks all touches while loading; the false branch must clear this flag or the
            // screen stays unresponsive.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Both loaders are hidden no matter which one was shown, so the app type need not be
            // checked here.
            binding.progressBar.visibility = View.GONE
            binding.blockImageLoader.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /// Observe error message of a particular type and get the error type.
    /// According to error type show message or logout user.
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal index into NetworkErrorType, so it must lie within the
        // enum's range or this throws.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage, NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            NetworkErrorType.NoDataMessage, NetworkErrorType.NoDataLayout, NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.ServerError -> {
                // A server error is treated as a lost session and shows the logout dialog instead
                // of a message.
                MethodHelper.logoutDialog(this)
            }

            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }

            else -> {}
        }

    }

    ////////////////////////////////////// HANDLE VIEWMODEL END /////////////////////////////////////

    /// We need these two functions to handle toolbar default back button tap and general back press.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> backPressed()
        }
        // Home is handled by backPressed above and then still passed to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super already finishes the activity; backPressed then finishes again and sets the back
        // animation.
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        /// Finish the activity and add back transition animation.
        this.finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    ///  Set all data in the TextView and WebView when successful response comes
    private fun setData(policyDetailsTextInfo: PolicyDetailsTextInfo) {
        binding.policyNameTextView.text = policyDetailsTextInfo.policyName
        binding.lastUpdateTextView.text = policyDetailsTextInfo.lastUpdatedDate
        // The zoom is set 25 below the WebView's starting zoom, so repeated responses on the same
        // screen keep the same size, e.g. 100 then 75.
        binding.policyWebView.settings.textZoom = baseTextZoom - 25
        // Returning true consumes every touch, so the WebView never scrolls or follows links on
        // its own.
        binding.policyWebView.setOnTouchListener { _, _ -> true }

        /// Now load the web data on the Web View.
        val textColorInt: Int = ContextCompat.getColor(this, R.color.blackAndWhiteColor)
        // toHexString of an ARGB int gives eight digits when alpha is non-zero, so dropping the
        // first two leaves RRGGBB for CSS; e.g. 0xFF1A2B3C becomes "ff1a2b3c", then "1a2b3c".
        var textColorHex: String = Integer.toHexString(textColorInt)
        textColorHex = textColorHex.substring(2)

        val bgColorInt: Int = ContextCompat.getColor(this, R.color.bgColor1)
        var bgColorHex: String = Integer.toHexString(bgColorInt)
        // Same alpha strip as the text colour; a colour with zero alpha would give fewer than
        // eight digits and this cut would eat colour digits.
        bgColorHex = bgColorHex.substring(2)

        // Null when the application context is not set, and then no branch matches and nothing is
        // loaded.
        var index: Int? = OFSApplication.context?.resources?.getInteger(R.integer.isDarkLightTheme)
        when(index){
            0-> {
                LogEx.d(TAG, "Force Light Theme")
                // Light mode loads the content as is, without the colour wrapper the other modes
                // add.
                binding.policyWebView.loadDataWithBaseURL(null, policyDetailsTextInfo.policyContent, "text/html", "utf-8", null)
            }

            1-> {
                LogEx.d(TAG, "Force Dark Theme")
                // Dark mode forces white text on a fixed dark background for every element,
                // overriding any inline styles in the content.
                var setCSS = if(this.resources.getInteger(R.integer.appType) == AppType.Block.ordinal){
                    "<html><head><style type=\"text/css\">*{color: #ffffff !important;background-color: #000000 !important;}</style></head><body>"
                } else {
                    "<html><head><style type=\"text/css\">*{color: #ffffff !important;background-color: #1e2026 !important;}</style></head><body>"
                }
                var string: String = setCSS + policyDetailsTextInfo.policyContent + "</body></html>"
                binding.policyWebView.loadDataWithBaseURL(null, string, "text/html", "utf-8", null)
            }

            2-> {
                LogEx.d(TAG, "Default System Theme")
                // System mode builds the CSS from the resolved theme colours, so the page follows
                // the app's current light or dark resources.
                var setCSS = "<html><head><style type=\"text/css\">*{color: #${textColorHex} " +
                        "!important;background-color: #${bgColorHex} !important;}</style></head><body>"
                var string: String = setCSS + policyDetailsTextInfo.policyContent + "</body></html>"
                binding.policyWebView.loadDataWithBaseURL(null, string, "text/html", "utf-8", null)
            }

            else->{

            }
        }
    }

}
