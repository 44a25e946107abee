/*
 * Shows a package agreement, collects a drawn signature, uploads it, then routes the user on
 * according to the screen mode passed in the intent. onCreate builds the view model, reads the
 * intent extras and then sets up the UI. The agreement HTML comes either from the
 * "packageAgreementText" preference or from a view-model fetch, and renderFetchAgreement renders
 * the fetched copy. The signature pad shares saveBitmap and isSaved with the Cancel and Done
 * handlers. Posting the agreement triggers renderPostAgreement, and navigateScreen then picks the
 * next screen from the mode ordinal.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageAgreementInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivityPkgagreementBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.block.VideoPlayerActivity
import com.solvilin.client.view.activity.block.VideoSource
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.PkgAgreementViewModel
import java.io.File
import java.io.FileOutputStream

/**
 * The screen's behaviour depends on packageAgreementMode, an ordinal of PackageAgreementMode taken
 * from the "pkgScreenMode" extra.
 */
class PkgAgreementActivity : AppCompatActivity() {
    private lateinit var viewModel: PkgAgreementViewModel
    private var siteID: String = ""
    private var packageID: String = ""
    private var packageSubscriptionID: String = ""
    private var packageAgreementText: String = ""
    /**
     * Used only in More mode, to fetch the agreement the client has already signed.
     */
    private var agreementID: String = ""
    private var agreementSignatureUrl: String = ""
    /**
     * Holds a PackageAgreementMode ordinal. navigateScreen indexes values() with it, so it must be
     * a valid ordinal.
     */
    private var packageAgreementMode = 0
    private var checkoutAmount = 0.0
    /**
     * The last signature confirmed with Done. Cancel restores it to the pad so that leaving the
     * pad does not lose an accepted signature.
     */
    private var saveBitmap: Bitmap? = null
    /**
     * Becomes true after the first successful Done. Until then Cancel wipes the pad before
     * restoring saveBitmap.
     */
    private var isSaved: Boolean = false
    private lateinit var binding: ActivityPkgagreementBinding
    /**
     * Set only when the "packageValidCredit" extra is present. The Session and BlockLiveSession
     * branches of navigateScreen read it, so those modes need that extra.
     */
    private lateinit var validCredit: ValidCredit
    private lateinit var session: SessionInfo
    private var url = ""
    /**
     * Read in Package mode when building the payment intent. The "pkgAutoRenewInfo" extra must be
     * present there, or the lateinit access throws.
     */
    private lateinit var autoRenewInfo: AutoRenewInfo
    private var screenType: String = ""
    private var challengeId = ""
    private var packageName = ""
    private var challengesFromDeeplink: Boolean = false
    private var challengeInfo: BuyChallengesInfo? = null
    /**
     * Lazy, so it captures the WebView's zoom the first time loadPackageAgreementText runs, before
     * any change is applied.
     */
    private val baseTextZoom by lazy { binding.webView.settings.textZoom }

    companion object {
        const val TAG = "PkgAgreementActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPkgagreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // The Block app type gets a toolbar with no elevation.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0.0f
        }
        // The view model must exist before setupIntent, because setupIntent may call setUpCall.
        // setupUI runs last because it reads the mode and the signature URL filled in from the
        // intent.
        setupViewModel()
        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        // Agreement text stored by the calling screen. backPressed resets it to an empty string
        // when the screen is left.
        packageAgreementText =
            PreferenceHelper.defaultPrefs(context = OFSApplication.context)
                .getString("packageAgreementText", null).orEmpty()

        // Extras that are missing leave their fields at the declared defaults. The lateinit fields
        // stay uninitialized instead.
        if (null != intent.getStringExtra("sessionInfo")) {
            session = Gson().fromJson(
                intent.getStringExtra("sessionInfo"),
                SessionInfo::class.java
            )
        }

        intent.getStringExtra("playerUrl")?.let {
            url = it
        }

        if (null != intent.getStringExtra("packageValidCredit")) {
            validCredit = Gson().fromJson(
                intent.getStringExtra("packageValidCredit"),
                ValidCredit::class.java
            )
        }
        // Each serializable extra is cast to its expected type. A value of another type under the
        // same key would throw ClassCastException.
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("pkgAutoRenewInfo")?.let {
            autoRenewInfo = it as AutoRenewInfo
        }
        intent.getStringExtra("packageID")?.let {
            packageID = it
        }
        intent.getStringExtra("agreementID")?.let {
            agreementID = it
        }
        intent.getStringExtra("packageSubscriptionID")?.let {
            packageSubscriptionID = it
        }
        intent.getStringExtra("agreementSignature")?.let {
            agreementSignatureUrl = it
        }
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
        intent.getStringExtra("screenType")?.let {
            screenType = it
        }
        intent.getSerializableExtra("challengeInfo")?.let {
            challengeInfo = it as BuyChallengesInfo
        }
        intent.getStringExtra("packageName")?.let {
            packageName = it
        }
        // A missing "CheckoutPrice" gives 0.0, and a missing "pkgScreenMode" gives ordinal 0.
        checkoutAmount = intent.getDoubleExtra("CheckoutPrice", 0.0)
        packageAgreementMode = intent.getIntExtra(
            "pkgScreenMode", 0
        )
        // Session, HomePending, More and BlockLiveSession load the agreement from the network.
        // Every other mode renders the text already read from preferences, with no request.
        if (packageAgreementMode != PackageAgreementMode.Session.ordinal
            && packageAgreementMode != PackageAgreementMode.HomePending.ordinal
            && packageAgreementMode != PackageAgreementMode.More.ordinal
            && packageAgreementMode != PackageAgreementMode.BlockLiveSession.ordinal
        ) {
            loadPackageAgreementText(getText = packageAgreementText)
        } else {
            setUpCall()
        }
        // challengeId is read after the agreement load starts. It is used only later, when the
        // user taps Agree.
        intent.getStringExtra("challengeId")?.let {
            challengeId = it
        }
        challengesFromDeeplink =
            intent.getBooleanExtra("challengesFromDeeplink", false)
    }

    /**
     * More mode fetches the client's signed agreement by agreementID. The other network modes
     * fetch it by packageSubscriptionID. Both use siteID as read from the intent, which may still
     * be empty here.
     */
    private fun setUpCall() {
        if (packageAgreementMode == PackageAgreementMode.More.ordinal) {
            viewModel.fetchClientPackageAgreement(
                siteID, agreementID
            )
        } else {
            viewModel.fetchPackageAgreement(
                siteID = siteID,
                packageSubscriptionID = packageSubscriptionID
            )
        }
    }

    /* ***** SETUP VIEWMODEL OBSERVERS ***** */
    private fun setupViewModel() {
        // The view model is tied to this activity's lifecycle through the factory. The observers
        // below are registered with the activity as owner, so they stop when it is destroyed.
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[PkgAgreementViewModel::class.java]
        viewModel.isImageSuccessLiveData.observe(this, renderPostAgreement)
        viewModel.isFetchAgreementSuccessLiveData.observe(this, renderFetchAgreement)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        // Agree starts in the disabled style until a signature is confirmed with Done, or restored
        // by Cancel.
        setDisabledButton(this@PkgAgreementActivity, binding.btnAgreeAndProceed)
        // More mode is view-only. It shows the stored signature image from agreementSignatureUrl,
        // with no edit link and no Agree button. All other modes start at the add-signature
        // prompt.
        if (packageAgreementMode == PackageAgreementMode.More.ordinal) {
            binding.addASignatureLayout.visibility = View.GONE
            binding.showSignatureLayout.visibility = View.VISIBLE
            binding.editSignature.visibility = View.GONE
            binding.btnAgreeAndProceed.visibility = View.GONE

            Glide.with(this)
                .load(agreementSignatureUrl)
                .transform(RoundedCorners(20))
                .into(binding.signatureBitmapImage)

        } else {
            binding.addASignatureLayout.visibility = View.VISIBLE
            binding.showSignatureLayout.visibility = View.GONE
            binding.btnAgreeAndProceed.visibility = View.VISIBLE
        }

        // Both signature containers get the same outline with width 4 and radius 12, so switching
        // between them keeps the frame unchanged.
        binding.addASignatureLayout.setRectangleOutlinedDrawable(
            4, this.getColorCompat(R.color.borderColor),
            this.getColorCompat(R.color.bgColor1), 12f
        )
        binding.showSignatureLayout.setRectangleOutlinedDrawable(
            4, this.getColorCompat(R.color.borderColor),
            this.getColorCompat(R.color.bgColor1), 12f
        )
        binding.Cancel.setTextColor((Color.parseColor(ColorHelper.secondaryColor)))
        binding.Done.setTextColor((Color.parseColor(ColorHelper.secondaryColor)))
        binding.editSignature.setTextColor((Color.parseColor(ColorHelper.secondaryColor)))

        // The screen opens on the agreement view. The signature pad stays hidden until one of the
        // signature areas is tapped.
        binding.pkgAgreementLayout.visibility = View.VISIBLE
        binding.signatureLayout.visibility = View.GONE

        setupClickEvents()
    }

    /* ***** LOADING PKG AGREEMENT TEXT ***** */
    private fun loadPackageAgreementText(getText: String) {
        // The zoom is set 25 below the WebView's starting zoom, so repeated calls keep the same
        // size.
        binding.webView.settings.textZoom = baseTextZoom - 25

        // The agreement is read-only, so touches on the web view are consumed
        binding.webView.setOnTouchListener { _, _ -> true }

        // Integer.toHexString of an opaque ARGB color gives eight hex digits. For example
        // 0xFF336699 becomes "ff336699", and substring(2) drops the alpha to leave "336699" for
        // CSS.
        val fontHtmlColorCode =
            Integer.toHexString(ContextCompat.getColor(this, R.color.blackAndWhiteColor))
        val textHtmlColor = fontHtmlColorCode.substring(2)

        val bgHtmlColorCode = Integer.toHexString(ContextCompat.getColor(this, R.color.bgColor1))
        val bgHtmlColor = bgHtmlColorCode.substring(2)

        // Chosen by an integer resource. 0 renders the HTML as given. 1 forces fixed dark colors.
        // 2 uses the app's theme colors. Any other value loads nothing.
        when (OFSApplication.context?.resources?.getInteger(R.integer.isDarkLightTheme)) {
            0 -> {
                LogEx.d(TAG, "Force Light Theme")
                binding.webView.loadDataWithBaseURL(
                    null, getText, "text/html", "utf-8", null
                )
            }
            1 -> {
                LogEx.d(TAG, "Force Dark Theme")
                // The wrapper's universal selector uses !important so the forced colors override
                // any inline colors in the agreement HTML.
                val text =
                    "<html><head><style type=\"text/css\">*{color: #${"ffffff"} !important;" +
                            "background-color: #${"1e2026"} !important;}</style></head><body>" +
                            getText +
                            "</body></html>"

                binding.webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null)
            }
            2 -> {
                LogEx.d(TAG, "Default System Theme")
                val text =
                    "<html><head><style type=\"text/css\">*{color: #${textHtmlColor} !important;" +
                            "background-color: #${bgHtmlColor} !important;}</style></head><body>" +
                            getText +
                            "</body></html>"

                binding.webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null)
            }
        }
    }

    /* *** ALL ONCLICK EVENTS*** */
    private fun setupClickEvents() {
        // Opens the signature pad on a cleared canvas. The previously accepted drawing survives in
        // saveBitmap for Cancel to restore.
        binding.addASignatureLayout.setOnSingleClickListener() {
            binding.pkgAgreementLayout.visibility = View.GONE
            binding.signatureLayout.visibility = View.VISIBLE
            if (!binding.signatureView.isBitmapEmpty) {
                binding.signatureView.clearCanvas()
            }
        }

        // Editing also starts from a blank pad rather than from the shown signature.
        binding.editSignature.setOnSingleClickListener() {
            binding.pkgAgreementLayout.visibility = View.GONE
            binding.signatureLayout.visibility = View.VISIBLE
            if (!binding.signatureView.isBitmapEmpty) {
                binding.signatureView.clearCanvas()
            }
        }

        // Cancel leaves the pad and restores the last confirmed signature. With a restored
        // signature it shows the preview and enables Agree. With none it shows the add prompt and
        // disables Agree.
        binding.Cancel.setOnSingleClickListener() {
            // Before any Done, the strokes drawn so far are discarded. After a Done, the pad is
            // then overwritten with saveBitmap.
            if (!isSaved) {
                binding.signatureView.clearCanvas()
            }
            binding.signatureView.setBitmap(saveBitmap)
            if (!binding.signatureView.isBitmapEmpty) {
                binding.pkgAgreementLayout.visibility = View.VISIBLE
                binding.signatureLayout.visibility = View.GONE
                binding.addASignatureLayout.visibility = View.GONE
                binding.showSignatureLayout.visibility = View.VISIBLE
                if (!binding.signatureView.isBitmapEmpty) {
                    binding.signatureBitmapImage.setImageBitmap(binding.signatureView.getSignatureBitmap())
                    setContainedButton(
                        this@PkgAgreementActivity, binding.btnAgreeAndProceed
                    )
                    binding.addASignatureLayout.visibility = View.GONE
                    binding.showSignatureLayout.visibility = View.VISIBLE
                } else {
                    setDisabledButton(
                        this@PkgAgreementActivity, binding.btnAgreeAndProceed
                    )
                    binding.addASignatureLayout.visibility = View.VISIBLE
                    binding.showSignatureLayout.visibility = View.GONE
                }
            } else {
                binding.pkgAgreementLayout.visibility = View.VISIBLE
                binding.signatureLayout.visibility = View.GONE
                binding.addASignatureLayout.visibility = View.VISIBLE
                binding.showSignatureLayout.visibility = View.GONE
                if (!binding.signatureView.isBitmapEmpty) {
                    binding.signatureBitmapImage.setImageBitmap(binding.signatureView.getSignatureBitmap())
                    setContainedButton(
                        this@PkgAgreementActivity, binding.btnAgreeAndProceed
                    )
                    binding.addASignatureLayout.visibility = View.GONE
                    binding.showSignatureLayout.visibility = View.VISIBLE
                } else {
                    setDisabledButton(
                        this@PkgAgreementActivity, binding.btnAgreeAndProceed
                    )
                    binding.addASignatureLayout.visibility = View.VISIBLE
                    binding.showSignatureLayout.visibility = View.GONE
                }
            }
        }

        // Done accepts the drawing only if the pad holds something. An empty pad keeps the user on
        // the pad with a toast.
        binding.Done.setOnSingleClickListener() {
            if (!binding.signatureView.isBitmapEmpty) {
                binding.pkgAgreementLayout.visibility = View.VISIBLE
                binding.signatureLayout.visibility = View.GONE
                binding.addASignatureLayout.visibility = View.GONE
                binding.showSignatureLayout.visibility = View.VISIBLE
                if (!binding.signatureView.isBitmapEmpty) {
                    // Keeps a copy of the accepted signature so a later Cancel can bring it back
                    // after the pad is cleared for re-editing.
                    saveBitmap = binding.signatureView.getSignatureBitmap()
                    binding.signatureBitmapImage.setImageBitmap(binding.signatureView.getSignatureBitmap())
                    setContainedButton(
                        this@PkgAgreementActivity, binding.btnAgreeAndProceed
                    )
                    binding.addASignatureLayout.visibility = View.GONE
                    binding.showSignatureLayout.visibility = View.VISIBLE
                } else {
                    setDisabledButton(
                        this@PkgAgreementActivity, binding.btnAgreeAndProceed
                    )
                    binding.addASignatureLayout.visibility = View.VISIBLE
                    binding.showSignatureLayout.visibility = View.GONE
                }
                // Marks that a signature has been accepted. From now on Cancel does not clear the
                // pad before restoring.
                isSaved = true
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.youDidNotSign),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Posts the agreement with the drawn signature file. The result arrives in
        // renderPostAgreement, which then navigates.
        binding.btnAgreeAndProceed.setOnSingleClickListener() {
            // Falls back to the last used site stored under "recentSiteID" when no site came with
            // the intent. The fallback may itself be empty.
            if (siteID.isEmpty()) siteID =
                PreferenceHelper.defaultPrefs(context = OFSApplication.context)
                    .getString("recentSiteID", null).orEmpty()

            // The challenge action is logged only when this screen was opened for a challenge.
            if (challengeId.isNotEmpty()) {
                ChallengeUtils.logChallenge(
                    Actions.AgreementClick.value, AppScreen.PackageAgreement.value,
                    packageName, ""
                )
            }

            // Only the modes tied to an existing subscription send packageSubscriptionID. Package
            // and activation modes send an empty string.
            if (packageAgreementMode == PackageAgreementMode.Session.ordinal ||
                packageAgreementMode == PackageAgreementMode.HomePending.ordinal ||
                packageAgreementMode == PackageAgreementMode.BlockLiveSession.ordinal
            ) {
                viewModel.postAgreement(
                    packageID, siteID, createSignatureFile(), packageSubscriptionID
                )
            } else {
                viewModel.postAgreement(
                    packageID, siteID, createSignatureFile(), ""
                )
            }
        }
    }

    /**
     * The toolbar's home arrow runs the same cleanup as the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Clears the stored agreement text so a later opening of this screen does not reuse it, then
     * closes with the back animation.
     */
    fun backPressed() {
        PreferenceHelper.defaultPrefs(context = OFSApplication.context)
            .set("packageAgreementText", "")
        finish()
        overridePendingTransition(
            R.anim.activity_back_in,
            R.anim.activity_back_out
        )
    }

    /* ***** CREATING SIGNATURE FILE***** */
    private fun createSignatureFile() = binding.signatureView.getSignatureBitmap()?.let {
        // The signature goes into an images folder in the app cache. It is named after packageID,
        // so a later signature for the same package overwrites it.
        val imgPath = cacheDir.resolve("images").apply { mkdirs() }
        val outputStream = FileOutputStream("$imgPath/$packageID.png")
        // The bitmap is encoded as WEBP at quality 100, even though the file name ends in .png.
        it.compress(Bitmap.CompressFormat.WEBP, 100, outputStream)
        outputStream.close()
        // Returns a File for the path just written. When the pad has no bitmap the whole
        // expression yields null, and that null is passed to postAgreement.
        return@let File(cacheDir.resolve("images"), "$packageID.png")
    }

    /* ************************************************************/
    /* ************ SETUP OBSERVERS/LISTENERS*********************/
    /* ************************************************************/

    private val renderPostAgreement = Observer<SignatureInfo?> {
        // A null result is logged and ignored. Only a non-null SignatureInfo moves the user on,
        // with its signatureID.
        LogEx.d(TAG, "Signature Info $it")
        it?.let { signatureInfo ->
            navigateScreen(signatureID = signatureInfo.signatureID)
        }
    }

    private val renderFetchAgreement = Observer<PackageAgreementInfo?> {
        // Renders the fetched agreementContent through the same theming path as the preference
        // text. A null result leaves the WebView as it is.
        LogEx.d(TAG, "Package Agreement Info $it")
        it?.let { pkgAgreementInfo ->
            loadPackageAgreementText(getText = pkgAgreementInfo.agreementContent)
        }
    }

    /**
     * While loading, the Block app type shows an animated image loader and the others show the
     * progress bar. FLAG_NOT_TOUCHABLE stops the window from taking touches until loading ends.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.isVisible = true
                Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            } else {
                binding.progressBar.isVisible = true
            }
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Both indicators are hidden whichever one was shown, and touch input is restored.
            binding.progressBar.isVisible = false
            binding.blockImageLoader.isVisible = false
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * errorType is used as an index into NetworkResponseErrorType.values(), so it must be a valid
     * ordinal. Types not listed are only logged.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> { it ->
        LogEx.d(TAG, "error $it")
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkResponseErrorType.LogicalError -> {
                Toast.makeText(this, it.errorDescription, Toast.LENGTH_SHORT).show()
            }
            NetworkResponseErrorType.NoData -> {
                Toast.makeText(this, it.errorDescription, Toast.LENGTH_SHORT).show()
            }
            // A logout error shows the logout dialog with the server's message instead of a toast.
            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(this, it.errorDescription)
            }
            else -> {}
        }
    }

    /**
     * Runs after a successful post. Each mode decides whether to go on to payment, return a result
     * to the caller, or open another screen.
     */
    private fun navigateScreen(signatureID: String?) {
        val pkgScreenMode = PackageAgreementMode.values()[packageAgreementMode]
        when (pkgScreenMode) {
            // Package mode continues to payment. It forwards the price, the auto-renew info, the
            // new signature ID, the site and the challenge context.
            PackageAgreementMode.Package -> {
                val paymentScreenIntent = Intent(this, PaymentActivity::class.java).apply {
                    putExtra("checkoutID", packageID)
                    putExtra("CheckoutPrice", checkoutAmount)
                    putExtra(
                        "paymentType",
                        PaymentType.Packages.ordinal
                    )
                    putExtra("pkgAutoRenewInfo", autoRenewInfo)
                    // Repeats the "recentSiteID" fallback so the payment screen gets a site even
                    // if Agree was not the path that set it.
                    if (siteID.isEmpty()) siteID =
                        PreferenceHelper.defaultPrefs(context = OFSApplication.context)
                            .getString("recentSiteID", null).orEmpty()
                    putExtra("packageSignatureID", signatureID)
                    putExtra("siteID", siteID)
                    putExtra("screenType", screenType)
                    putExtra("challengeInfo", challengeInfo)
                    putExtra("challengeId", challengeId)
                    putExtra("challengesFromDeeplink", challengesFromDeeplink)
                }
                startActivity(paymentScreenIntent)
                this.overridePendingTransition(
                    R.anim.activity_in,
                    R.anim.activity_out
                )
            }
            PackageAgreementMode.OutStanding -> {
                LogEx.d(TAG, "Future development")
            }
            // Both activation modes return RESULT_OK to the caller with the signature ID and the
            // PKG_AGREEMENT_ACCEPTED request code, then close.
            PackageAgreementMode.OutStandingActivate, PackageAgreementMode.PackageActivate -> {
                val returnIntent = Intent().apply {
                    putExtra("packageSignatureID", signatureID)
                    putExtra("requestCode", IntentsConstants.PKG_AGREEMENT_ACCEPTED)
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
                overridePendingTransition(
                    R.anim.activity_back_in,
                    R.anim.activity_back_out
                )
            }
            // Session mode returns the credit passed in, re-serialized as JSON under the same key
            // it arrived with, and no signature ID.
            PackageAgreementMode.Session -> {
                val returnIntent = Intent()
                returnIntent.putExtra(
                    "packageValidCredit",
                    Gson().toJson(validCredit)
                )
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
                overridePendingTransition(
                    R.anim.activity_back_in,
                    R.anim.activity_back_out
                )
            }
            // Sets the "reloadHome" flag and reopens the tab activity on its home tab.
            PackageAgreementMode.HomePending -> {
                PreferenceHelper.defaultPrefs(context = this)
                    .set("reloadHome", true)
                val intent = Intent(this, BottomMenuTabsActivity::class.java).apply {
                    // With CLEAR_TOP, if the tab activity is already in the task, the activities
                    // above it are finished, this one included. SINGLE_TOP then hands the intent
                    // to the existing instance.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(
                        "reload_screen",
                        resources.getString(R.string.tabHome)
                    )
                }
                startActivity(intent)
            }
            // BlockLiveSession mode goes on to the video player. It passes the player URL and
            // session from the intent, plus the subscription ID taken from validCredit.
            PackageAgreementMode.BlockLiveSession -> {
                val intent =
                    Intent(this, VideoPlayerActivity::class.java).apply {
                        putExtra("playerUrl", url)
                        putExtra(
                            "sessionInfo",
                            Gson().toJson(session)
                        )
                        putExtra("packageSubscriptionID", validCredit.packageSubscriptionID)
                        putExtra("videoSource", VideoSource.IsBlockLiveSession.ordinal)
                    }
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            else -> {}
        }
    }
}
