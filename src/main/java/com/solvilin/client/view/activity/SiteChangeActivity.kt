/*
 * Lets the user pick a site from a list and apply it, or, when started with a "siteID" extra,
 * loads that site's details straight away and routes to a screen chosen by the "pushType" extra.
 * onCreate reads the extras, then three view models report back through LiveData observers that
 * drive the UI. In list mode, the adapter reports row selections through onSelectLocation, the
 * sites view model's validateButton result styles the Next button, and Next requests the chosen
 * site's details. When details arrive, reload flags are written to shared preferences and
 * navigateScreen either returns a result to the caller or launches the target activity.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.databinding.ActivitySitechangeScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.PushType
import com.solvilin.client.view.adapters.SiteListAdapter
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.fragment.ExploreNotification
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.MyPackagesViewModel
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.sites.SitesViewModel

/**
 * Implements GetSelectLocation so the site list adapter can report row selections back through
 * onSelectLocation.
 */
class SiteChangeActivity : AppCompatActivity(), GetSelectLocation {

    companion object {
        const val TAG = "SiteChangeActivity"
    }

    private lateinit var binding: ActivitySitechangeScreenBinding
    private lateinit var siteListAdapter: SiteListAdapter
    private lateinit var sitesViewModel: SitesViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    private lateinit var viewModel: MyPackagesViewModel
    /**
     * Holds this activity as the selection callback; it is assigned in onCreate and passed to each
     * SiteListAdapter that renderSites builds.
     */
    private lateinit var getSelectLocation: GetSelectLocation
    /**
     * Id and name of the row currently selected in the list; both are reset to empty when a row is
     * deselected.
     */
    private var changeSiteId = ""
    private var changeSiteName = ""
    /**
     * A non-empty value puts the activity in push mode, where the list is skipped and only this
     * site's details are fetched.
     */
    private var siteID = ""
    /**
     * Matched against PushType values in navigateScreen; an empty or unknown value falls through
     * to the Home tab.
     */
    private var pushType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySitechangeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        getSelectLocation = this
        // View models and observers must exist before either branch below sends a request, because
        // the lateinit view model fields would throw if they were read uninitialised.
        setupViewModel()
        // Extras must be read before the siteID check, otherwise push launches would always take
        // the list branch.
        setUpIntent()
        // Push mode hides the toolbar and bottom bar and never loads the list, so the only visible
        // outcome is the loader and then navigation.
        if (siteID.isNotEmpty()) {
            binding.toolbar.visibility = View.INVISIBLE
            binding.bottomLayout.visibility = View.INVISIBLE
            // The retry handler is set here because setUpClickEvents is not called in this branch;
            // in push mode, retry fetches the site details again instead of the site list.
            binding.btnTryagain.setOnSingleClickListener {
                binding.noInternetLayout.visibility = View.GONE
                siteDetailsViewModel.getSiteDetails(siteID)
            }
            siteDetailsViewModel.getSiteDetails(siteID)
        } else {
            binding.toolbar.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.VISIBLE
            setupUI()
            setUpClickEvents()
            setupCall()
        }
    }

    private fun setUpIntent() {
        // A missing extra leaves the field as an empty string, so a launch without extras runs in
        // list mode.
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
        intent.getStringExtra("pushType")?.let {
            pushType = it
        }
    }

    /*
        * Function to initialize the UI components.
     */
    private fun setupUI() {
        // Next starts with the disabled style until validateButtonObserver receives true after a
        // row is selected.
        setDisabledButton(this, binding.nextBtn)
        setSecondaryColorContainedButton(this, binding.btnTryagain)
        binding.noDataLayout.visibility = View.GONE
    }

    /*
        * Function to handle all the click events.
     */
    private fun setUpClickEvents() {
        binding.nextBtn.setOnSingleClickListener {
            // Only the loading state of MyPackagesViewModel is observed here, so this fetch of
            // "active" packages only shows the loader and blocks touches on this screen.
            viewModel.getMyPackages("active")
            // The details result reaches renderSiteDetailsData, which performs the navigation;
            // with no selection, changeSiteId is an empty string.
            siteDetailsViewModel.getSiteDetails(changeSiteId)
            // Logs an analytics event with the selected site's name.
            GTMLogger.logSiteEvent(this, "Site", "view", changeSiteName)
        }

        binding.btnTryagain.setOnSingleClickListener {
            binding.noInternetLayout.visibility = View.GONE
            setupCall()
        }
    }

    /*
        * Function to initialize the view model
     */
    private fun setupViewModel() {

        // Each view model is scoped to this activity through MyViewModelFactory, which receives
        // the application.
        sitesViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            SitesViewModel::class.java
        )
        // Site list results, loading state, errors and the button state from the sites view model
        // each go to their own observer.
        sitesViewModel.sitesLiveData.observe(this, renderSites)
        sitesViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        sitesViewModel.onMessageError.observe(this, onMessageErrorObserver)
        sitesViewModel.validateButton.observe(this, validateButtonObserver)

        viewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            MyPackagesViewModel::class.java
        )
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)

        siteDetailsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get(SiteDetailsViewModel::class.java)
        // Details and errors go through the same observers in both modes; navigation only happens
        // in renderSiteDetailsData.
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetailsData)
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /*
        * Function to get all sites.
     */
    private fun setupCall() {
        sitesViewModel.getAllSites()
    }

    /**
     * A null emission is ignored. Each non-null list hides the no-data and no-internet layouts and
     * replaces the adapter and layout manager, so a retry shows a fresh list.
     */
    private val renderSites = Observer<SitesListResponse?> {
        it?.let {
            binding.bottomLayout.visibility = View.VISIBLE
            binding.noDataLayout.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE
            siteListAdapter = SiteListAdapter(this, it.siteListRows, getSelectLocation)
            val linearLayoutManager = LinearLayoutManager(this)
            binding.recyclerViewSites.layoutManager = linearLayoutManager
            binding.recyclerViewSites.itemAnimator = DefaultItemAnimator()
            binding.recyclerViewSites.adapter = siteListAdapter
        }
    }

    /**
     * After details load, the five reload flags tell other screens to refresh their data for the
     * new site.
     */
    private val renderSiteDetailsData = Observer<SiteDetailsInfo?> {
        it?.let {
            LogEx.d(TAG, "Site Details $it")
            val sharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // If defaultPrefs returns null, neither the flags nor navigation happen, and the
            // activity stays open.
            sharedPreferences?.let { prefs ->
                PreferenceHelper.set(prefs, "reloadHome", true)
                PreferenceHelper.set(prefs, "reloadExplore", true)
                PreferenceHelper.set(prefs, "reloadMyBooking", true)
                PreferenceHelper.set(prefs, "reloadDigital", true)
                PreferenceHelper.set(prefs, "reloadPurchase", true)
                // The session filter is marked for reload only when the sessionDisplay integer
                // resource equals the ordinal of BrandDisplayType.Class or
                // BrandDisplayType.Instructor.
                val sessionDisplayType = resources.getInteger(R.integer.sessionDisplay)
                if (sessionDisplayType == BrandDisplayType.Class.ordinal
                    || sessionDisplayType == BrandDisplayType.Instructor.ordinal) {
                    PreferenceHelper.set(prefs, "isReloadSessionFilter", true)
                }

                navigateScreen(it, prefs)
            }

        }
    }

    /**
     * The three view models share this observer, so whichever one emitted most recently decides
     * whether the loader shows and whether touches are blocked.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        val visibility = if (it) View.VISIBLE else View.GONE
        if (it) {
            binding.progressBar.visibility = visibility
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches while loading, which stops
            // repeated taps on Next or retry; clearFlags below lifts it.
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = visibility
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Function to display the error and exception based on error code.
     **/
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used directly as an index into the enum constants in declaration order, so
        // 0 maps to the first declared type, and a value outside the range throws instead of
        // reaching the when.
        val messageType = NetworkErrorType.values()[it.errorType]
        when (messageType) {
            NetworkErrorType.NoInternetMessage -> {
                // A missing resources object gives an empty message instead of a crash.
                val message = this.resources?.getString(R.string.noInternetLongText) ?: ""
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                // The no-internet layout replaces the bottom bar, and its retry button re-runs
                // whichever request this mode uses.
                showNoInternetView()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataLayout -> {
                showNoDataView()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                // A server error shows the logout dialog supplied by MethodHelper instead of a
                // message.
                MethodHelper.logoutDialog(this)
            }
            else -> {}
        }
    }

    /**
     * Called by the adapter when a row is toggled. Selecting a row stores its id and name, and
     * deselecting clears them; in both cases the flag goes to validateButton, whose LiveData
     * output restyles Next.
     */
    override fun onSelectLocation(
        siteID: String,
        siteName: String,
        siteCountry: String,
        isSelected: Boolean
    ) {
        if (isSelected) {
            changeSiteId = siteID
            changeSiteName = siteName
            sitesViewModel.validateButton(isSelected)
        } else {
            changeSiteId = ""
            changeSiteName = ""
            sitesViewModel.validateButton(isSelected)
        }
    }

    /**
     * true applies the contained style to Next and false applies the disabled style.
     */
    private val validateButtonObserver = Observer<Boolean> {
        if (it) {
            setContainedButton(this, binding.nextBtn)
        } else {
            setDisabledButton(this, binding.nextBtn)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Push mode opens a screen based on pushType and the site's feature flags. List mode hands a
     * result back to the caller and closes.
     */
    private fun navigateScreen(siteDetailsInfo: SiteDetailsInfo, prefs: SharedPreferences) {
        if (siteID.isNotEmpty()) {
            // For Sessions, Workshops and Privates, an enabled feature stores the matching
            // ExploreNotification value and opens the Explore tab, while a disabled one opens
            // Home. For example, a Workshops push with exploreWorkshop false lands on Home.
            when (pushType) {
                PushType.Sessions.value -> {
                    if (siteDetailsInfo.exploreClasses) {
                        PreferenceHelper.set(
                            prefs,
                            "notificationType",
                            ExploreNotification.Sessions.value
                        )
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP brings an existing BottomMenuTabsActivity to
                        // the front, clearing the activities above it, and "reload_screen" names
                        // the tab it should show.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabExplore)
                        )
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        // addFlags on a freshly created Intent has the same result as assigning
                        // flags in the branch above.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabHome)
                        )
                        startActivity(intent)
                    }
                }
                PushType.Workshops.value -> {
                    if (siteDetailsInfo.exploreWorkshop) {
                        PreferenceHelper.set(
                            prefs,
                            "notificationType",
                            ExploreNotification.Workshops.value
                        )
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabExplore)
                        )
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabHome)
                        )
                        startActivity(intent)
                    }
                }
                PushType.Privates.value -> {
                    if (siteDetailsInfo.explorePrivates) {
                        PreferenceHelper.set(
                            prefs,
                            "notificationType",
                            ExploreNotification.Privates.value
                        )
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabExplore)
                        )
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabHome)
                        )
                        startActivity(intent)
                    }
                }
                // BuyPackage opens BuyPackageActivity only when the site allows package purchase,
                // recording More as the parent screen; otherwise it opens the More tab.
                PushType.BuyPackage.value -> {
                    if (siteDetailsInfo.buyPackage) {
                        PreferenceHelper.set(
                            prefs,
                            "parentBuyPackage",
                            NavigatePackageType.More.ordinal
                        )
                        val intent = Intent(this, BuyPackageActivity::class.java)
                        // The extra key "giftCardScreenType" is reused here with the value "more",
                        // the same value BuyAGiftCardActivity receives below.
                        intent.putExtra("giftCardScreenType", "more")
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabMore)
                        )
                        startActivity(intent)
                    }
                }
                // BuyGiftCard opens the gift card screen only when the site allows it, and
                // otherwise opens the More tab.
                PushType.BuyGiftCard.value -> {
                    if (siteDetailsInfo.buyGiftCard) {
                        val intent = Intent(this, BuyAGiftCardActivity::class.java)
                        intent.putExtra("giftCardScreenType", "more")
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, BottomMenuTabsActivity::class.java)
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra(
                            "reload_screen",
                            this.resources.getString(R.string.tabMore)
                        )
                        startActivity(intent)
                    }
                }
                // A Sites push always lands on the Home tab without checking any site flag.
                PushType.Sites.value -> {
                    val intent = Intent(this, BottomMenuTabsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra(
                        "reload_screen",
                        this.resources.getString(R.string.tabHome)
                    )
                    startActivity(intent)
                }
                else -> {
                    val intent = Intent(this, BottomMenuTabsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra(
                        "reload_screen",
                        this.resources.getString(R.string.tabHome)
                    )
                    startActivity(intent)
                }
            }
        } else {
            // In list mode the caller gets RESULT_OK with requestCode set to
            // IntentsConstants.SITE_CHANGE, so it can tell this result apart from others and
            // reload for the new site.
            val intent = Intent()
            intent.putExtra("requestCode", IntentsConstants.SITE_CHANGE)
            setResult(RESULT_OK, intent)
            finish()
            // The reverse transition is played after finish so the return looks like a back
            // navigation.
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }

    /** Function to show no internet screen **/
    private fun showNoInternetView() {
        // Hides the site list's bottom bar and the no-data layout so only the retry layout is
        // visible.
        binding.bottomLayout.visibility = View.GONE
        binding.noDataLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.VISIBLE
    }

    /** Function to show no data screen **/
    private fun showNoDataView() {
        // Hides the bottom bar and the no-internet layout, leaving the no-data message as the only
        // state shown.
        binding.bottomLayout.visibility = View.GONE
        binding.noDataLayout.visibility = View.VISIBLE
        binding.noInternetLayout.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar's home arrow closes the screen through backPressed so it gets the same
            // exit animation as the back key.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The superclass call handles the back navigation, and backPressed then applies the
        // reverse transition animation.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Finishes the activity and plays the back transition; the home arrow and the back key both
     * use it.
     */
    fun backPressed() {
        this.finish()
        overridePendingTransition(
            R.anim.activity_back_in,
            R.anim.activity_back_out
        )
    }

}
