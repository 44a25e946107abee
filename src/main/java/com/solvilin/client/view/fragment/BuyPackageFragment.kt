/*
 * Shows the packages a user can buy for the current site, grouped into category sections, with an
 * optional horizontal intro-offer strip with paging dots and a stacked banner and carousel list
 * above it. onCreateView runs setupUI, which reads preferences and fragment arguments, then wires
 * the clicks, attaches the view model observers and starts the first load in setUpCall. That order
 * matters because setUpCall dereferences viewModel and sends the session type, tags and challenge
 * info that setupUI parsed. When banner data is posted, its observer stores the banners and asks
 * for packages, and package results flow through renderBuyPackage into showPackages, which builds
 * every adapter. The loading and error LiveData drive the progress bar, touch blocking and a
 * shared no-internet or no-data overlay, while a site-change result and onHiddenChanged restyle
 * and reload the screen through shared preference flags.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.BuyPackageBannerInfo
import com.solvilin.client.data.response.BuyPackageFilterInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.databinding.FragmentBuyPackageBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.adapters.BuyPackagesAdapter
import com.solvilin.client.view.adapters.BuyPackagesBannerAdapter
import com.solvilin.client.view.adapters.BuyPackagesSmallCarouselAdapter
import com.solvilin.client.view.adapters.BuyPkgIntroOfferAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.BuyPackageViewModel

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

class BuyPackageFragment : Fragment() {

    private lateinit var binding: FragmentBuyPackageBinding
    private lateinit var viewModel: BuyPackageViewModel
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    /**
     * Every package received since setupUI last reset it; showPackages appends to it, and the
     * banner and carousel adapters are handed this same list instance.
     */
    private var buyPackagesArray = arrayListOf<BuyPackagesInfo>()
    /**
     * Stays empty unless the "sessionTypeID" argument is present, and is passed unchanged to every
     * view model request.
     */
    private var sessionTypeID = ""
    private var siteName: String? = ""
    private var siteID = ""
    /**
     * Filled only when the screen was entered from a push notification; showPackages compares it
     * with package names to open that package's detail screen directly.
     */
    private var pkgName = ""
    /**
     * Number of intro offers last shown, so changeScrollDots knows how many dot groups to redraw;
     * an empty offer list leaves it unchanged.
     */
    private var introCount = 0
    /**
     * A NavigatePackageType ordinal read from preferences that selects the push-notification,
     * session or default layout.
     */
    private var parentBuyPackage = 0
    /**
     * Null only until setupUI runs; after that, renderBuyPackageBanner fills both banner lists in
     * place, and showPackages passes them on to displayBuyPackagesBanners.
     */
    private var buyPackagesBannersList: ArrayList<PackageBannerInfo>? = null
    private var packagesHomeCarouselGroupBanners: ArrayList<ArrayList<PackageBannerInfo>>? = null
    /**
     * Overridden by the "buyPackageScreenType" argument; the with-tabs value hides the back button
     * and shows the host's bottom navigation, and any other value does the reverse.
     */
    private var buyPackageScreenType = BuyPackageScreenType.WithOutTabs.value
    /**
     * Parsed from a JSON array argument; a non-empty first tag makes an empty result show the
     * no-data view instead of an empty list.
     */
    private var tagsArray: ArrayList<String>? = null
    /**
     * When this equals the name of PackageFrom.fromChallenges, the site selector row is hidden and
     * packages are requested directly with challengeInfo rather than through feeds.
     */
    private var screenType: String = ""
    /**
     * Read with -1 as the default; the value 1 hides the site selector row.
     */
    private var siteCount: Int? = null
    /**
     * Parsed from the "challengeInfo" JSON argument; it is passed to package requests and section
     * adapters and also decides whether an empty result counts as no data.
     */
    private var challengeInfo:BuyChallengesInfo? = null

    companion object {
        const val TAG = "BuyPackageFragment"
        private const val TITLE = "title"
        /**
         * Puts the title under the key that onCreate reads back through TITLE; the other keys that
         * setupUI reads (sessionTypeID, tagsArray, screenType and so on) are not set by this
         * factory.
         */
        fun newInstance(title: String?): BuyPackageFragment {
            val buyPackageFragment = BuyPackageFragment()
            val args = Bundle()
            args.putSerializable("title", title)
            buyPackageFragment.arguments = args
            return buyPackageFragment
        }
    }

    private var title: String? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the only launch in this class is for SiteChangeActivity.
     */
    private val buyPackageFragment: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        try {
            if (it.resultCode == Activity.RESULT_OK) {
                // The returning activity reports which flow finished through a "requestCode"
                // extra; a missing extra or intent reads as 0 or null, which does not match
                // SITE_CHANGE.
                val requestCode = it?.data?.getIntExtra("requestCode", 0)
                when (requestCode) {
                    IntentsConstants.SITE_CHANGE -> {
                        // After a site change, other screens are flagged to reload; setupUI then
                        // re-reads the new site name, ID and count before setUpCall refetches
                        // packages for that site.
                        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                        PreferenceHelper.set(prefs, "reloadMyBooking", true)
                        PreferenceHelper.set(prefs, "reloadExplore", true)
                        PreferenceHelper.set(prefs, "reloadHome", true)
                        setupUI()
                        setUpCall()
                    }
                    else -> {
                        LogEx.d(TAG, "else")
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The value is read back with the same key newInstance wrote, as a Serializable cast
            // to a nullable String.
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The overlay binding is looked up inside the fragment's own root, so its views are part
        // of this layout and are shown or hidden in place of nestedScrollView.
        binding = FragmentBuyPackageBinding.inflate(layoutInflater, container, false)
        noInternetNoDataLayoutBinding =
            NointernetAndNodataLayoutBinding.bind(binding.root)
        // setupUI has to run before setUpCall, which sends the arguments it parses, and
        // setupViewModel has to run before setUpCall, which uses the lateinit viewModel.
        setupUI()
        setClickEvents()
        setupViewModel()
        setUpCall()
        // Challenge screens never show the site selector, whatever setupUI decided from siteCount.
        if (screenType == PackageFrom.fromChallenges.name){
            binding.locationLayout.visibility = View.GONE
            binding.view1.visibility = View.GONE
        }
        return binding.root
    }

    private fun setupUI() {
        // Nothing is read or styled while the fragment is detached from an activity.
        activity?.let { safeActivity ->

            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            // The stored default is -1, so a missing key matches no enum ordinal; the fallback to
            // 0 applies only when the helper itself returns null.
            parentBuyPackage =
                PreferenceHelper.get(prefs, "parentBuyPackage", -1) ?: 0
            siteName = PreferenceHelper.get<String>(prefs, "siteName")
            siteCount = PreferenceHelper.get(prefs, "siteCount", -1)
            siteID = PreferenceHelper.get<String>(
                prefs,
                "recentSiteID"
            ) ?: ""
            // Notification links carry encoded spaces, e.g. "Gold%20Pack" becomes "Gold Pack", so
            // that the name can match BuyPackagesInfo.name exactly in showPackages.
            if (parentBuyPackage == NavigatePackageType.PushNotification.ordinal) {
                arguments?.let {
                    it.getString("packageName")?.let {
                        pkgName = it.replace("%20", " ")
                    }
                }
            }
            arguments?.let {
                val sessionType = it.getString("sessionTypeID")
                sessionType?.let {
                    sessionTypeID = sessionType
                }
            }
            arguments?.let {
                val screenType = it.getString("buyPackageScreenType")
                screenType?.let {
                    buyPackageScreenType = screenType
                }
            }

            // Reset before parsing, so a missing "tagsArray" argument leaves an empty list rather
            // than tags from an earlier call.
            tagsArray = arrayListOf()
            arguments?.let {
                val sessionType = it.getString("tagsArray")
                sessionType?.let {
                    // A TypeToken is used so Gson builds a list of String instead of an erased raw
                    // list.
                    val listType = object : TypeToken<ArrayList<String>>() {}.type
                    @Suppress("UNCHECKED_CAST")
                    tagsArray = Gson().fromJson<Any>(it, listType) as ArrayList<String>
                }
            }
            arguments?.let {
                val screenType = it.getString("screenType")
                screenType?.let { value ->
                    this.screenType = value
                }
            }
            arguments?.let {
                val sessionType = it.getString("challengeInfo")
                sessionType?.let {
                    val type = object : TypeToken<BuyChallengesInfo>() {}.type
                    // An empty string is skipped, and a missing argument is skipped too, so
                    // challengeInfo keeps any value it already had.
                    if (it.isNotEmpty())
                        challengeInfo = Gson().fromJson<Any>(it, type) as BuyChallengesInfo
                }
            }
            binding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // New empty lists are created on every call, so a reload after a site change starts
            // with no stored packages or banners.
            buyPackagesArray = arrayListOf()
            buyPackagesBannersList = arrayListOf()
            packagesHomeCarouselGroupBanners = arrayListOf()

            binding.siteName.setText(siteName)

            // A push-notification entry hides the site row and the toolbar until showPackages
            // decides on them; otherwise, a single site or a session entry hides only the site
            // row.
            if (parentBuyPackage == NavigatePackageType.PushNotification.ordinal) {
                binding.locationLayout.visibility = View.GONE
                binding.view1.visibility = View.GONE
                binding.toolbar.visibility = View.GONE
            } else {
                if (siteCount == 1 || parentBuyPackage == NavigatePackageType.Session.ordinal) {
                    binding.locationLayout.visibility = View.GONE
                    binding.view1.visibility = View.GONE
                    binding.toolbar.visibility = View.VISIBLE
                }
            }

            // In tab mode, the stored entry point is overwritten with Home, the back button is
            // hidden and the host activity's bottom navigation is shown; the else branch hides
            // that navigation.
            if (buyPackageScreenType == BuyPackageScreenType.WithTabs.value) {
                PreferenceHelper.set(
                    prefs,
                    "parentBuyPackage",
                    NavigatePackageType.Home.ordinal
                )
                binding.backButton.visibility = View.GONE
                binding.buyPackageTitle.setTextColor(Color.WHITE)
                binding.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
                (safeActivity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation)?.visibility =
                    View.VISIBLE
            } else {
                binding.backButton.visibility = View.VISIBLE
                binding.buyPackageTitle.setTextColor(ContextCompat.getColor(safeActivity, R.color.grey80))
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(safeActivity, R.color.bgColor1))
                (safeActivity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation)?.visibility =
                    View.GONE
            }
        }
    }

    private fun setClickEvents() {
        // Hides the overlay and repeats the same request path that the first load used.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setUpCall()
        }

        // Launched through the result launcher, so a confirmed site change comes back to the
        // callback above, which then reloads the screen.
        binding.change.setOnSingleClickListener {
            val intent = Intent(activity, SiteChangeActivity::class.java)
            buyPackageFragment.launch(intent)
            activity?.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }

        // Dots are redrawn only when a scroll settles, with the first visible intro card taken as
        // the current page; e.g. settling on the third card gives pos 2.
        binding.recyclerViewIntroOffer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        binding.recyclerViewIntroOffer.layoutManager as LinearLayoutManager
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    changeScrollDots(pos)
                }
            }
        })

        binding.backButton.setOnSingleClickListener {
            // The back button is visible only in the without-tabs layout, and it forwards to the
            // host's back handling.
            val activity = activity as BuyPackageActivity
            activity.onBackPressed()
        }
    }

    private fun setupViewModel() {
        // The view model is scoped to this fragment, but its observers use the activity as
        // lifecycle owner, so they stay registered until the activity is destroyed rather than the
        // fragment view.
        activity?.let { safeActivity ->
            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(safeActivity.application)
            ).get(BuyPackageViewModel::class.java)

            viewModel.buyPackagesLiveData.observe(safeActivity as LifecycleOwner, renderBuyPackage)
            viewModel.buyPackagesBannerLiveData.observe(
                safeActivity as LifecycleOwner,
                renderBuyPackageBanner
            )

            safeActivity.let {
                viewModel.isViewLoading.observe(it, isViewLoadingObserver)
                viewModel.onMessageError.observe(it, onMessageErrorObserver)
            }
        }
    }

    /**
     * Challenge screens request packages directly with challengeInfo; other screens use the
     * isNewsFeedAvailable resource to pick between getFeeds and a direct package request, and in
     * the getFeeds case packages are requested from renderBuyPackageBanner once banner data is
     * posted.
     */
    private fun setUpCall() {
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        if (screenType == PackageFrom.fromChallenges.name){
            viewModel.getBuyPackages(sessionTypeID, tagsArray, challengeInfo = challengeInfo)
        }else{
            activity?.let { safeActivity ->
                if (getResources().getBoolean(R.bool.isNewsFeedAvailable)) {
                    viewModel.getFeeds(safeActivity, sessionTypeID, tagsArray)
                } else {
                    viewModel.getBuyPackages(sessionTypeID, tagsArray, challengeInfo = challengeInfo)
                }
            }
        }
    }

    /**
     * An empty result shows the no-data view only on filtered screens, meaning a non-empty first
     * tag or a challenge whose first package name is non-empty; unfiltered screens always go
     * through showPackages, even when both lists are empty. Example: tags ["yoga"] with no
     * sections and no offers leads to the no-data view, while tags [""] fall through to the
     * challenge check.
     */
    private val renderBuyPackage = Observer<BuyPackageFilterInfo> {
        LogEx.d(TAG, "Buy Package Filter Info $it")
        it?.let { it ->
            if (!tagsArray.isNullOrEmpty() && tagsArray!![0].isNotEmpty()) {
                if (it.sectionsList.isEmpty() && it.introOfferList.isEmpty()) {
                    // populateIntroOfferData is not called on this path, so dots left over from an
                    // earlier result are cleared here.
                    binding.introOfferCountDots.removeAllViews()
                    showNoDataView()
                } else {
                    showPackages(it)
                }
            } else if (challengeInfo?.packageName?.let { it.isNotEmpty() && it[0].isNotEmpty() } == true) {
                if (it.sectionsList.isEmpty() && it.introOfferList.isEmpty()) {
                    binding.introOfferCountDots.removeAllViews()
                    showNoDataView()
                } else {
                    showPackages(it)
                }
            } else {
                showPackages(it)
            }
        }
    }

    /**
     * Replaces the contents of the existing banner lists in place and then asks for packages with
     * the current session type and tags, so showPackages finds the banners already stored when the
     * package result arrives.
     */
    private val renderBuyPackageBanner = Observer<BuyPackageBannerInfo> {
        LogEx.d(TAG, "Buy Package Banner Data $it")

        it?.let { it ->
            buyPackagesBannersList?.apply {
                clear()
                addAll(it.buyPackagesBannersList)
            }
            packagesHomeCarouselGroupBanners?.apply {
                clear()
                addAll(it.packagesHomeCarouselGroupBanners)
            }

            viewModel.getBuyPackages(sessionTypeID, tagsArray)
        }
    }

    /**
     * Runs for every package result; banners are rebuilt from the stored lists first, then the
     * visibility of the site row and toolbar is decided, then the intro offers and sections are
     * populated.
     */
    private fun showPackages(it: BuyPackageFilterInfo) {
        // Banners List
        if (buyPackagesBannersList != null && packagesHomeCarouselGroupBanners != null) {
            displayBuyPackagesBanners(buyPackagesBannersList!!, packagesHomeCarouselGroupBanners!!)
        }

        activity?.let { safeActivity ->
            buyPackagesArray.addAll(it.buyPackagesList)

            binding.nestedScrollView.visibility = View.VISIBLE
            if (this.parentBuyPackage == NavigatePackageType.PushNotification.ordinal) {
                // The match is an exact, case-sensitive name comparison; if several packages share
                // the name, only the first one's ID is used.
                val filteredPackages = it.buyPackagesList.filter { pkgName == it.name }
                if (filteredPackages.isNotEmpty()) {
                    val packageID = filteredPackages[0].packageID
                    val intent = Intent(safeActivity, BuyPackageDetailActivity::class.java)
                    intent.putExtra("packageID", packageID)
                    intent.putExtra("siteID", siteID)
                    // The detail screen opens with no transition, and the list underneath is still
                    // populated, so going back shows it.
                    startActivity(intent)
                    safeActivity.overridePendingTransition(0, 0)
                } else {
                    // When the notification's package is not found, the site row appears unless
                    // the user has exactly one site.
                    if (siteCount == 1) {
                        binding.locationLayout.visibility = View.GONE
                        binding.view1.visibility = View.GONE
                    } else {
                        binding.locationLayout.visibility = View.VISIBLE
                        binding.view1.visibility = View.VISIBLE
                    }
                }
                binding.toolbar.visibility = View.VISIBLE

                populateIntroOfferData(it.introOfferList)
                populateBuyPackagesData(it.buyPackagesList, it.sectionsList)

            } else {
                if (siteCount == 1) {
                    binding.locationLayout.visibility = View.GONE
                    binding.view1.visibility = View.GONE
                } else {
                    binding.locationLayout.visibility = View.VISIBLE
                    binding.view1.visibility = View.VISIBLE
                }
                binding.toolbar.visibility = View.VISIBLE

                populateIntroOfferData(it.introOfferList)
                populateBuyPackagesData(it.buyPackagesList, it.sectionsList)
            }
        }
        // Applied last, so challenge screens hide the site row even after the siteCount choices
        // above.
        if (screenType == PackageFrom.fromChallenges.name){
            binding.locationLayout.visibility = View.GONE
            binding.view1.visibility = View.GONE
        }
    }

    /**
     * The overlay views are shared with showNoDataView, which hides the description and the retry
     * button, so this resets each of them explicitly before showing the retry option.
     */
    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.setText(resources.getString(R.string.noConnection))
        noInternetNoDataLayoutBinding.noInternetDescription.setText(resources.getString(R.string.noInternetLongText))
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
        activity?.let { safeActivity ->
            safeActivity.setSecondaryColorContainedButton(
                noInternetNoDataLayoutBinding.btnTryagain
            )
        }
        noInternetNoDataLayoutBinding.btnTryagain.setText(resources.getString(R.string.btnTryAgain))
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // LayoutParams width and height are in pixels, so the logo is fixed at 400 by 400 px
        // regardless of screen density.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 400
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 400
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.nodata_package)
        noInternetNoDataLayoutBinding.noInternetTitle.setText(resources.getString(R.string.noPackagesAvailable))
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Builds a new intro adapter for each result. Dots appear only for two or more offers: each
     * offer adds one introdots view followed by two emptydots views, so three offers give nine
     * views, and only the first indicator is tinted.
     */
    private fun populateIntroOfferData(introOfferList: ArrayList<BuyPackagesInfo>) {

        activity?.let { safeActivity ->
            if (introOfferList.size > 0) {
                introCount = introOfferList.size
                binding.recyclerViewIntroOffer.visibility = View.VISIBLE
                binding.introOfferCountDots.visibility = View.VISIBLE

                val buyPkgIntroAdapter = BuyPkgIntroOfferAdapter(safeActivity, introOfferList)
                binding.recyclerViewIntroOffer.adapter = buyPkgIntroAdapter

                if (introOfferList.size > 1) {
                    binding.introOfferCountDots.removeAllViews()

                    for (i in introOfferList.indices) {
                        val dotsButton = ImageView(safeActivity)
                        dotsButton.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.introdots)
                        if (i == 0) {
                            setColorDots(dotsButton)
                        }
                        binding.introOfferCountDots.addView(dotsButton)

                        val dotsButton1 = ImageView(safeActivity)
                        dotsButton1.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton1)

                        val dotsButton2 = ImageView(safeActivity)
                        dotsButton2.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton2)
                    }
                } else {
                    binding.introOfferCountDots.visibility = View.GONE
                }
            } else {
                binding.recyclerViewIntroOffer.visibility = View.GONE
                binding.introOfferCountDots.visibility = View.GONE
            }
        }
    }

    /**
     * mutate() gives this view its own copy of the drawable state, so tinting one dot does not
     * recolor other views that use introdots; the cast requires introdots to inflate to a
     * GradientDrawable.
     */
    private fun setColorDots(dotsButton: ImageView) {
        val drawable = dotsButton.background.mutate() as GradientDrawable

        drawable.setColor(Color.parseColor(ColorHelper.primaryColor))
        dotsButton.setBackground(drawable)
    }

    /**
     * Clears the container and redraws introCount groups of three views, tinting only the
     * indicator of group pos. Both branches produce the same result: with introCount 3 and pos 1,
     * only group 1's first dot takes the primary color, and a pos that matches no index leaves
     * every dot untinted.
     */
    private fun changeScrollDots(pos: Int) {
        activity?.let { safeActivity ->

            binding.introOfferCountDots.removeAllViews()
            for (i in 0 until introCount) {
                if (pos == 0) {
                    if (pos == i) {
                        val dotsButton = ImageView(safeActivity)
                        dotsButton.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.introdots)
                        setColorDots(dotsButton)
                        binding.introOfferCountDots.addView(dotsButton)

                        val dotsButton1 = ImageView(safeActivity)
                        dotsButton1.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton1)

                        val dotsButton2 = ImageView(safeActivity)
                        dotsButton2.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton2)
                    } else {
                        val dotsButton = ImageView(safeActivity)
                        dotsButton.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.introdots)
                        binding.introOfferCountDots.addView(dotsButton)

                        val dotsButton1 = ImageView(safeActivity)
                        dotsButton1.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton1)

                        val dotsButton2 = ImageView(safeActivity)
                        dotsButton2.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton2)
                    }
                } else {
                    if (i == pos) {
                        val dotsButton = ImageView(safeActivity)
                        dotsButton.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.introdots)
                        setColorDots(dotsButton)
                        binding.introOfferCountDots.addView(dotsButton)

                        val dotsButton1 = ImageView(safeActivity)
                        dotsButton1.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton1)

                        val dotsButton2 = ImageView(safeActivity)
                        dotsButton2.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton2)
                    } else {
                        val dotsButton = ImageView(safeActivity)
                        dotsButton.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.introdots)
                        binding.introOfferCountDots.addView(dotsButton)

                        val dotsButton1 = ImageView(safeActivity)
                        dotsButton1.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton1)

                        val dotsButton2 = ImageView(safeActivity)
                        dotsButton2.background =
                            ContextCompat.getDrawable(safeActivity, R.drawable.emptydots)
                        binding.introOfferCountDots.addView(dotsButton2)
                    }
                }
            }
        }
    }

    /**
     * A new sectioned adapter replaces the previous one on every call. Sections follow the order
     * of sectionsList, and each one collects the packages whose category equals the section name
     * ignoring case, e.g. section "Yoga" takes categories "yoga" and "YOGA". Sections with no
     * matches are left out, and a package whose category matches no section is not shown.
     */
    private fun populateBuyPackagesData(buyPackagesList: ArrayList<BuyPackagesInfo>, sectionsList: ArrayList<String>) {

        activity?.let { safeActivity ->

            sectionAdapter = SectionedRecyclerViewAdapter()

            sectionsList.forEach {
                val filteredList = arrayListOf<BuyPackagesInfo>()

                for (i in buyPackagesList.indices) {
                    if (buyPackagesList[i].category.equals(it, ignoreCase = true)) {
                        filteredList.add(buyPackagesList[i])
                    }
                }

                if (filteredList.size > 0) {
                    sectionAdapter.addSection(
                        BuyPackagesAdapter(
                            safeActivity,
                            it,
                            filteredList, screenType, challengeInfo
                        )
                    )
                }
            }

            val mLayoutManager = LinearLayoutManager(safeActivity)
            binding.recyclerViewBuyPackages.layoutManager = mLayoutManager
            binding.recyclerViewBuyPackages.itemAnimator = DefaultItemAnimator()
            binding.recyclerViewBuyPackages.adapter = sectionAdapter
        }
    }

    /**
     * Stacks one banner adapter and then one small carousel adapter per group, in list order, into
     * a ConcatAdapter; when both lists are empty the whole banner list is hidden.
     */
    private fun displayBuyPackagesBanners(buyPackagesBannersList: ArrayList<PackageBannerInfo>, packagesHomeCarouselGroupBanners: ArrayList<ArrayList<PackageBannerInfo>>) {
        activity?.let { safeActivity ->

            if (buyPackagesBannersList.isEmpty() && packagesHomeCarouselGroupBanners.isEmpty()) {
                binding.recyclerViewBuyPackagesBanners.visibility = View.GONE
            } else {
                binding.recyclerViewBuyPackagesBanners.visibility = View.VISIBLE
                val concatAdapter = ConcatAdapter()

                if (buyPackagesBannersList.isNotEmpty()) {
                    concatAdapter.addAdapter(BuyPackagesBannerAdapter(safeActivity, buyPackagesBannersList, buyPackagesArray))
                }

                if (packagesHomeCarouselGroupBanners.isNotEmpty()) {
                    packagesHomeCarouselGroupBanners.forEach {
                        concatAdapter.addAdapter(BuyPackagesSmallCarouselAdapter(safeActivity, it, buyPackagesArray))
                    }
                }

                val mLayoutManager = LinearLayoutManager(safeActivity)
                binding.recyclerViewBuyPackagesBanners.layoutManager = mLayoutManager
                binding.recyclerViewBuyPackagesBanners.itemAnimator = DefaultItemAnimator()
                binding.recyclerViewBuyPackagesBanners.adapter = concatAdapter
            }
        }
    }

    /**
     * Called when show or hide changes this fragment's hidden state, not on first display.
     * Restyling mirrors setupUI, except that the without-tabs toolbar uses white here instead of
     * bgColor1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            // reloadPurchase works as a one-shot flag: it is cleared before the refetch, so the
            // next show does not reload again unless something sets it.
            val reloadPurchase =
                PreferenceHelper.get(prefs, "reloadPurchase", false) ?: false
            // The binding may not exist yet if the hidden state changes before onCreateView has
            // run.
            if (::binding.isInitialized) {
                binding.toolbar.setTitle("")

                activity?.let { safeActivity ->
                    if (buyPackageScreenType == BuyPackageScreenType.WithTabs.value) {
                        PreferenceHelper.set(
                            prefs,
                            "parentBuyPackage",
                            NavigatePackageType.Home.ordinal
                        )
                        binding.backButton.visibility = View.GONE
                        binding.buyPackageTitle.setTextColor(Color.WHITE)
                        binding.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
                        (safeActivity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation)?.visibility =
                            View.VISIBLE
                    } else {
                        binding.backButton.visibility = View.VISIBLE
                        binding.buyPackageTitle.setTextColor(ContextCompat.getColor(safeActivity, R.color.grey80))
                        binding.toolbar.setBackgroundColor(ContextCompat.getColor(safeActivity, R.color.white))
                        (safeActivity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation)?.visibility =
                            View.GONE
                    }
                }
            }
            if (reloadPurchase) {
                PreferenceHelper.set(
                    prefs,
                    "reloadPurchase",
                    false
                )

                // If this runs before setupViewModel, a view model is created here but no
                // observers are attached on this path.
                if (!::viewModel.isInitialized) {
                    activity?.let { safeActivity ->
                        viewModel = ViewModelProvider(
                            this,
                            MyViewModelFactory(safeActivity.application)
                        ).get(BuyPackageViewModel::class.java)
                    }
                }
                viewModel.getBuyPackages(sessionTypeID, tagsArray)
            }

            // The site name is refreshed from preferences on every show, while siteID and
            // siteCount keep the values setupUI last read.
            val siteName = PreferenceHelper.get<String>(
                prefs,
                "siteName"
            )
            if (::binding.isInitialized) {
                binding.siteName.setText(siteName)
            }

            LogEx.d(TAG, "BuyPackageFragment shown")
        } else LogEx.d(TAG, "BuyPackageFragment hidden")
    }

    /**
     * FLAG_NOT_TOUCHABLE applies to the whole host window, so every touch in the activity is
     * blocked until a false value clears it.
     */
    private val isViewLoadingObserver = Observer<Boolean> { //handle view
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            binding.progressBar.visibility = View.VISIBLE
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * errorType is used as an index into NetworkResponseErrorType.values(), so it must be a valid
     * ordinal; error types not listed here are ignored.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> { //handle view
        LogEx.d(TAG, "error $it")
        activity?.let { safeActivity ->
            when (NetworkResponseErrorType.values()[it.errorType]) {
                NetworkResponseErrorType.NoConnection -> {
                    showNoInternetView()
                }
                NetworkResponseErrorType.LogicalError -> {
                    Toast.makeText(safeActivity, it.errorDescription, Toast.LENGTH_SHORT).show()
                }
                NetworkResponseErrorType.LogOut -> {
                    MethodHelper.logoutDialog(safeActivity, it.errorDescription)
                }
                NetworkResponseErrorType.NoData -> {
                    showNoDataView()
                }
                else -> {
                }
            }
        }

    }
}
