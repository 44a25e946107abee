/*
 * Hosts the Home tab. The view models load the dashboard and the instructor list, and every time a
 * dashboard arrives renderHome empties one ConcatAdapter and refills it, adding a sub-adapter only
 * for each block that has data. Adapters that load their own content (favourite instructors, body
 * scans, ETF workouts, challenges) are made once in setupViewModels and added again on each
 * render, while the others are made fresh each time. Loads run when the view is created, on
 * swipe-to-refresh, on retry, when a screen launched for a result returns, and when a reloadHome
 * flag is found on resume. On resume, and when the tab is shown again, one pending link left in
 * the preferences is used up and opened.
 */
package com.solvilin.client.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.challenges.view.adapters.home.HomeChallengesAdapter
import com.solvilin.client.challenges.viewmodel.MyChallengeViewModel
import com.solvilin.client.data.response.AccuroFitSessionHistoryInfo
import com.solvilin.client.data.response.CoreMilestoneDataHomeInfo
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.HomeConCurrentApiCallInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.InfinityEvoltMHRDataInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SessionInvite
import com.solvilin.client.databinding.FragmentHomeBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.databinding.PendingAgreementBlockBinding
import com.solvilin.client.door.DoorSdkClient
import com.solvilin.client.door.viewmodel.DoorSDKViewModel
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PrefConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.activity.BarcodeCheckinActivity
import com.solvilin.client.view.activity.LandingDeepLink
import com.solvilin.client.view.activity.NotificationsActivity
import com.solvilin.client.view.activity.QRCodeScanActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SessionInvitesActivity
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.adapters.home.HomeAlertsAdapter
import com.solvilin.client.view.adapters.home.HomeAlertsViewType
import com.solvilin.client.view.adapters.home.HomeBannerCarouselAdapter
import com.solvilin.client.view.adapters.home.HomeContentBannerAdapter
import com.solvilin.client.view.adapters.home.HomeEtfAdapter
import com.solvilin.client.view.adapters.home.HomeEtfLinkHrAdapter
import com.solvilin.client.view.adapters.home.HomeEvoltBannerAdapter
import com.solvilin.client.view.adapters.home.HomeFavoriteInstructorAdapter
import com.solvilin.client.view.adapters.home.HomeGrooMilestonesAdapter
import com.solvilin.client.view.adapters.home.HomeInfinityEvoltBannerAdapter
import com.solvilin.client.view.adapters.home.HomeInstructorAdapter
import com.solvilin.client.view.adapters.home.HomeOutstandingPaymentAdapter
import com.solvilin.client.view.adapters.home.HomeUpcomingSessionAdapter
import com.solvilin.client.view.callbacks.BookABuddyListener
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.MoreBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.InstructorProfileViewModel
import com.solvilin.client.viewmodel.classes.SaveNotificationsViewModel
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel
import com.solvilin.client.viewmodel.home.EvoltViewModel
import com.solvilin.client.viewmodel.home.HomeViewModel
import com.solvilin.client.viewmodel.home.InfinityEvoltViewModel
import com.solvilin.client.viewmodel.home.StatsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The Home tab: a greeting with the member's site, check-in by barcode or QR code, the push inbox,
 * then the dashboard's blocks one under the other (headline banners, account alerts, session
 * invites, the next booking, banners, Digital, milestones, favourite and studio instructors, body
 * scans, challenges). It also opens what a push, an in-app message or a link left for it in the
 * preferences.
 */
class HomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * the asynchronous callbacks read _binding instead.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!
    /**
     * Binds the no-connection and retry views found under the main layout's root.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var statsViewModel: StatsViewModel
    private lateinit var notificationsViewModel: SaveNotificationsViewModel
    private lateinit var instructorProfileViewModel: InstructorProfileViewModel

    /**
     * A single adapter for the whole home list; renderHome clears it and adds the blocks in
     * display order.
     */
    private val concatAdapter = ConcatAdapter()
    private lateinit var favoriteInstructorAdapter: HomeFavoriteInstructorAdapter
    /**
     * Typed loosely because it holds either the Infinity or the standard body-scan adapter, chosen
     * by app type.
     */
    private lateinit var scanBannerAdapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>
    /**
     * Stays null unless challenges are turned on for the app.
     */
    private var challengesAdapter: HomeChallengesAdapter? = null
    /**
     * Stays null unless the app type is EtfPod.
     */
    private var etfWorkoutAdapter: HomeEtfAdapter? = null
    /**
     * Cleared, not disposed, in onDestroyView, so it can still take subscriptions if a new view is
     * created later.
     */
    private val disposable = CompositeDisposable()

    /** The dashboard last shown (its barcode and join date go to the check-in card). */
    private var homeInfo: HomeInfo? = null

    /** The session of an accepted buddy invite, opened once the buddy link is made. */
    private var buddySession: Triple<String, String, String>? = null

    /**
     * Receives ShowBubbleImage broadcasts only between onStart and onStop.
     */
    private val showBubbleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refreshBubble()
    }

    /**
     * Registered while the fragment is being constructed, as the result API requires. Any result,
     * a cancel included, reloads the dashboard.
     */
    private val reloadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        getHomeData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Must run right after inflation, because later setup reaches the error layout through it.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the first load, so its result or error is never missed.
        setupViewModels()
        setupUI()
        getHomeData()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop so the receiver never outlives the started fragment.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(showBubbleReceiver, IntentFilter("ShowBubbleImage"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(showBubbleReceiver)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        refreshBubble()
        val prefs = PreferenceHelper.defaultPrefs(requireContext())
        // Another screen can ask for one reload through this flag; it is cleared before the load,
        // so the reload runs only once.
        if (prefs.getBoolean("reloadHome", false)) {
            PreferenceHelper.set(prefs, "reloadHome", false)
            getHomeData()
        }
        // Runs after the reload check, so a link can open over an already refreshing dashboard.
        openPendingLinks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Switching tabs hides and shows the fragment without resuming it, so pending links are
        // checked here as well.
        if (!hidden) openPendingLinks()
    }

    override fun onDestroyView() {
        // Drops in-flight badge work before the binding goes away.
        disposable.clear()
        _binding = null
        super.onDestroyView()
    }

    private fun setupViewModels() {
        val activity = requireActivity()
        val factory = MyViewModelFactory(activity.application)
        // Every view model is scoped to this fragment, so it outlives a view recreation but not
        // the fragment.
        homeViewModel = ViewModelProvider(this, factory)[HomeViewModel::class.java]
        statsViewModel = ViewModelProvider(this, factory)[StatsViewModel::class.java]
        notificationsViewModel = ViewModelProvider(this, factory)[SaveNotificationsViewModel::class.java]
        instructorProfileViewModel = ViewModelProvider(this, factory)[InstructorProfileViewModel::class.java]

        // A null dashboard is ignored and the last render stays on screen.
        homeViewModel.homeLiveData.observe(viewLifecycleOwner) { it?.let(::renderHome) }
        homeViewModel.isViewLoading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.visibility = if (loading && !binding.itemsSwipeToRefresh.isRefreshing) View.VISIBLE else View.GONE
            if (!loading) binding.itemsSwipeToRefresh.isRefreshing = false
        }
        homeViewModel.onMessageError.observe(viewLifecycleOwner, ::onMessageError)
        // Answers acceptBuddy. When a session was stored it opens with buddyAccepted set, and the
        // stored session is cleared either way, so a later accept opens nothing stale.
        homeViewModel.acceptBuddyLiveData.observe(viewLifecycleOwner) { accepted ->
            accepted ?: return@observe
            Toast.makeText(activity, accepted.message, Toast.LENGTH_SHORT).show()
            buddySession?.let { (sessionID, sessionDate, siteID) ->
                val intent = Intent(activity, SessionDetailActivity::class.java)
                intent.putExtra("sessionID", sessionID)
                intent.putExtra("sessionDate", sessionDate)
                intent.putExtra("siteID", siteID)
                intent.putExtra("buddyAccepted", "true")
                startActivity(intent)
            }
            buddySession = null
        }
        instructorProfileViewModel.instructorListLiveData.observe(viewLifecycleOwner) { instructors ->
            instructors ?: return@observe
            // Only favourites are kept, wrapped as one list item so the adapter draws them all in
            // a single row.
            favoriteInstructorAdapter.submitList(listOf(ArrayList(instructors.filterNotNull().filter { it.isFavourite })))
        }

        favoriteInstructorAdapter = HomeFavoriteInstructorAdapter(activity)
        // The appType integer resource is compared with AppType ordinals, so reordering that enum
        // changes which branch runs.
        scanBannerAdapter = if (resources.getInteger(R.integer.appType) == AppType.InfinityBeyondFitness.ordinal) {
            HomeInfinityEvoltBannerAdapter(activity, ViewModelProvider(this, factory)[InfinityEvoltViewModel::class.java], concatAdapter)
        } else {
            // Every app type except InfinityBeyondFitness gets this standard body-scan adapter.
            HomeEvoltBannerAdapter(activity, ViewModelProvider(this, factory)[EvoltViewModel::class.java], concatAdapter)
        }
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            etfWorkoutAdapter = HomeEtfAdapter(activity, ViewModelProvider(this, factory)[EtfPodViewModel::class.java], concatAdapter)
        }
        // The door setup runs only for the Groo app type and starts as soon as the fragment's view
        // models are set up.
        if (resources.getInteger(R.integer.appType) == AppType.Groo.ordinal) {
            // The door SDK provisions the member's mobile credential with the door token once its
            // service is bound (or switches to the member's stored user); without a token it reports why.
            val doorSdkClient = DoorSdkClient(activity)
            val doorSDKViewModel = ViewModelProvider(this, factory)[DoorSDKViewModel::class.java]
            fun startDoors(token: String) {
                doorSdkClient.provision(token, activity)
                doorSdkClient.init(activity)
            }
            // A token response starts the SDK with the token's setup value, or an empty string
            // when that value is missing.
            doorSDKViewModel.altaTokenLiveData.observe(viewLifecycleOwner) { startDoors(it?.setupMobileToken.orEmpty()) }
            // An error still starts the SDK, with an empty token.
            doorSDKViewModel.onMessageError.observe(viewLifecycleOwner) { startDoors("") }
            doorSDKViewModel.getAltaToken()
        }
        // challengesAdapter stays null unless the isChallenge flag is set, and renderHome adds it
        // only when it exists.
        if (resources.getBoolean(R.bool.isChallenge)) {
            challengesAdapter = HomeChallengesAdapter(
                activity, concatAdapter, reloadLauncher,
                ViewModelProvider(this, factory)[MyChallengeViewModel::class.java], false
            )
        }
    }

    private fun setupUI() {
        val prefs = PreferenceHelper.defaultPrefs(requireContext())
        binding.welcomeTitle.text = resources.getString(R.string.labelWelcomeBack)
        // Only the stored first name is shown, empty when none is stored.
        binding.accountHolderName.text = prefs.getString("firstName", null).orEmpty()
        binding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.locationLayout.setOnSingleClickListener {
            // Launched for a result so that coming back from the site screen reloads the dashboard
            // and the site name.
            reloadLauncher.launch(Intent(requireActivity(), SiteChangeActivity::class.java))
        }
        binding.notificationLayout.setOnSingleClickListener { openInbox() }
        binding.checkInLayout.setOnSingleClickListener {
            val intent = Intent(requireActivity(), BarcodeCheckinActivity::class.java)
            // Both extras are null until the first dashboard has been rendered.
            intent.putExtra("barcode", homeInfo?.barcode)
            intent.putExtra("joinDate", homeInfo?.joinDate)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        binding.contactLessCheckInLayout.setOnSingleClickListener {
            val intent = Intent(requireActivity(), QRCodeScanActivity::class.java)
            intent.putExtra("checkInType", "home")
            startActivity(intent)
        }
        binding.recyclerViewHome.layoutManager = LinearLayoutManager(requireContext())
        // Set once; later renders change only the sub-adapters inside concatAdapter.
        binding.recyclerViewHome.adapter = concatAdapter
        binding.itemsSwipeToRefresh.setOnRefreshListener { getHomeData() }
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // Hides the error before retrying; the next render or error decides what shows.
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            getHomeData()
        }
    }

    private fun getHomeData() {
        // Each load shows the home site as it stands now, so a site change shows on its return.
        binding.locationName.text = PreferenceHelper.defaultPrefs(requireContext()).getString("siteName", null).orEmpty()
        // Dashboard and instructors load separately, so favourites can appear before or after the
        // rest.
        homeViewModel.getHomeData()
        instructorProfileViewModel.getInstructorList()
    }

    private fun renderHome(home: HomeConCurrentApiCallInfo) {
        val activity = requireActivity()
        // A response without a dashboard changes nothing, including the error layout.
        val homeInfo = home.homeInfo ?: return
        this.homeInfo = homeInfo
        binding.mainLayout.visibility = View.VISIBLE
        // A successful render always hides an earlier error layout.
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        (activity as? MoreBannerListListener)?.onSetMoreBannerList(home.moreBanners, home.moreCarouselBanner)
        (activity as? ContentBannerListListener)?.onSetCmsActivePackageNames(home.cmsActivePackageNames)

        // Copies the list before removing, since removeAdapter changes the list being walked; the
        // long-lived adapters are then added back into an empty list.
        concatAdapter.adapters.toList().forEach { concatAdapter.removeAdapter(it) }
        // Headline banners go first, as one carousel item.
        if (home.homeHeadlineBanners.isNotEmpty()) {
            concatAdapter.addAdapter(HomeBannerCarouselAdapter(activity, homeInfo).apply {
                submitList(listOf(home.homeHeadlineBanners))
            })
        }
        // The failed payment alert takes the whole dashboard as its only item.
        if (!homeInfo.failedPayments.isNullOrEmpty()) {
            concatAdapter.addAdapter(HomeAlertsAdapter(activity, HomeAlertsViewType.TYPE_FAILED_PAYMENT.ordinal).apply {
                submitList(listOf<Any>(homeInfo))
            })
        }
        // takeIf also drops an empty list, not only a null one.
        homeInfo.outstandingPayments?.takeIf { it.isNotEmpty() }?.let { payments ->
            concatAdapter.addAdapter(HomeOutstandingPaymentAdapter(activity).apply { submitList(listOf(payments)) })
        }
        // A package counts as on hold when its status equals the On Hold label text from the app's
        // resources.
        val onHold = homeInfo.activePackages.orEmpty().filter { it.packageStatus == resources.getString(R.string.labelOnHold) }
        if (onHold.isNotEmpty()) {
            concatAdapter.addAdapter(HomeAlertsAdapter(activity, HomeAlertsViewType.TYPE_PACKAGE_ON_HOLD.ordinal).apply {
                submitList(onHold)
            })
        }
        if (!homeInfo.pendingAgreement.isNullOrEmpty()) {
            concatAdapter.addAdapter(HomeAlertsAdapter(activity, HomeAlertsViewType.TYPE_PENDING_AGREEMENT.ordinal).apply {
                submitList(listOf<Any>(homeInfo))
            })
        }
        // Invites show as a single row that opens them all.
        homeInfo.sessionInvite?.takeIf { it.isNotEmpty() }?.let { invites ->
            concatAdapter.addAdapter(SessionInvitesRowAdapter(invites))
        }
        // The member's AccuroFit link, which the heart-rate monitor screens read.
        val prefs = PreferenceHelper.defaultPrefs(activity)
        // Stored only when the dashboard has an AccuroFit link; otherwise any value stored earlier
        // stays.
        homeInfo.integrations?.accuroFit?.let {
            PreferenceHelper.set(prefs, PrefConstants.ACCURO_FIT_MEMBER_ID, it.memberId)
            PreferenceHelper.set(prefs, PrefConstants.ETF_DEVICE_BLE_NAME, it.deviceBleName)
        }
        etfWorkoutAdapter?.let { workouts ->
            concatAdapter.addAdapter(HomeEtfLinkHrAdapter(activity).apply {
                // Reads the name just stored, or one from an earlier load, and empty when none was
                // ever stored.
                submitList(listOf(prefs.getString(PrefConstants.ETF_DEVICE_BLE_NAME, null).orEmpty()))
            })
            concatAdapter.addAdapter(workouts)
            // A single empty placeholder gives the workout adapter one row to draw.
            workouts.submitList(listOf(AccuroFitSessionHistoryInfo()))
        }
        (activity as? SwitchFragmentListener)?.let { tabs ->
            concatAdapter.addAdapter(HomeUpcomingSessionAdapter(activity, tabs).apply { submitList(listOf(homeInfo)) })
        }
        // Each body banner becomes its own one-item carousel, followed by the group carousels; for
        // example, 2 body banners and 1 group give 3 carousels.
        val bodyBanners = home.homeBodyBanners.map { arrayListOf(it) } + home.homeCarouselGroupBanners
        if (bodyBanners.isNotEmpty()) {
            concatAdapter.addAdapter(HomeBannerCarouselAdapter(activity, homeInfo).apply { submitList(bodyBanners) })
        }
        // Needs both the news feed flag and an image URL.
        if (resources.getBoolean(R.bool.isNewsFeedAvailable) && home.newsImageUrl.isNotEmpty()) {
            concatAdapter.addAdapter(HomeContentBannerAdapter(activity, home.cmsActivePackageNames).apply {
                submitList(listOf(home.newsImageUrl))
            })
        }
        if (home.coreMilestones.isNotEmpty()) {
            concatAdapter.addAdapter(HomeGrooMilestonesAdapter(activity, statsViewModel, concatAdapter, home.coreMilestones).apply {
                // One placeholder item gives the milestones block a single row.
                submitList(listOf(CoreMilestoneDataHomeInfo(true, arrayListOf())))
            })
        }
        // Added on every render, even before instructors load; the instructor observer fills its
        // list.
        concatAdapter.addAdapter(favoriteInstructorAdapter)
        if (resources.getBoolean(R.bool.isInstructorProfilesDisplay) && home.homeInstructors.isNotEmpty()) {
            concatAdapter.addAdapter(HomeInstructorAdapter(activity).apply { submitList(listOf(home.homeInstructors)) })
        }
        // The scan adapter is always added; the placeholder below matches its concrete type.
        concatAdapter.addAdapter(scanBannerAdapter)
        when (val scans = scanBannerAdapter) {
            is HomeEvoltBannerAdapter -> scans.submitList(listOf(EvoltScanInfo()))
            is HomeInfinityEvoltBannerAdapter -> scans.submitList(listOf(InfinityEvoltMHRDataInfo()))
        }
        challengesAdapter?.let {
            concatAdapter.addAdapter(it)
            // An empty inner list gives the challenges block a single row.
            it.submitList(listOf(arrayListOf()))
        }
    }

    private fun onMessageError(error: NetworkResponseErrorInfo) {
        LogEx.d(TAG, "error $error")
        // errorType is used as an index into the enum's values, so it must be a valid ordinal.
        when (NetworkResponseErrorType.values()[error.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                // No connection swaps the whole dashboard for the retry layout.
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
                noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
            }
            // A logout error shows the logout dialog with the server's text.
            NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(requireActivity(), error.errorDescription)
            else -> Toast.makeText(requireActivity(), error.errorDescription, Toast.LENGTH_SHORT).show()
        }
    }

    /** Shows the inbox badge while some saved push is unread. */
    private fun refreshBubble() {
        // Counts on an IO thread and updates the badge on the main thread; _binding guards against
        // a result that arrives after the view is gone.
        disposable.add(notificationsViewModel.getUnreadCount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unread ->
                _binding?.bubble?.visibility = if (unread > 0) View.VISIBLE else View.GONE
            }, { LogEx.e(TAG, "Unable to count unread notifications", it) }))
    }

    private fun openInbox() {
        // Marks every saved push read in the background while the inbox opens at once; the badge
        // hides when marking finishes.
        disposable.add(notificationsViewModel.markAllRead()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _binding?.bubble?.visibility = View.GONE }, { LogEx.e(TAG, "Unable to mark read", it) }))
        startActivity(Intent(requireActivity(), NotificationsActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Follows, once, what was left in the preferences: the link of an opened push or in-app
     * message, a push without one (the inbox), a link the app was opened with, or a buddy's invite.
     */
    private fun openPendingLinks() {
        val activity = requireActivity()
        val prefs = PreferenceHelper.defaultPrefs(activity)
        val pushLink = prefs.getString("pushNotificationDeepLink", null).orEmpty()
        val pushId = prefs.getString("pushId", null).orEmpty()
        val externalLink = prefs.getString("externalDeepLink", null).orEmpty()
        // Only the first pending item found is handled on each call, in this order; the others
        // wait for the next resume or show.
        when {
            pushLink.isNotEmpty() -> {
                // Cleared before handling, so a resume during the link does not open it again; the
                // in-app message flag is reset together with it.
                PreferenceHelper.set(prefs, "pushNotificationDeepLink", "")
                PreferenceHelper.set(prefs, "inAppMessageClick", false)
                DeepLinkManager.handlePushNotificationDynamicLink(activity, pushLink)
            }
            pushId.isNotEmpty() -> {
                // A push without a link opens the inbox, which also marks everything read.
                PreferenceHelper.set(prefs, "pushId", "")
                openInbox()
            }
            externalLink.isNotEmpty() -> {
                PreferenceHelper.set(prefs, "externalDeepLink", "")
                DeepLinkManager.handleExternalDeepLink(activity, Uri.parse(externalLink))
            }
            // A missing type reads as null and matches nothing.
            prefs.getString("deepLinkType", null) == LandingDeepLink.BookABuddy.value -> {
                PreferenceHelper.set(prefs, "deepLinkType", "")
                val type = object : TypeToken<HashMap<String, String>>() {}.type
                // A missing buddyHashMap parses as an empty map.
                val buddy: HashMap<String, String> = Gson().fromJson(prefs.getString("buddyHashMap", null) ?: "{}", type)
                // When the host is not a BookABuddyListener the type is already cleared and no
                // sheet opens.
                val listener = activity as? BookABuddyListener ?: return
                BookABuddyBottomSheetsDialogFragment.newInstanceAcceptBuddy(
                    BuddyBottomSheetType.AcceptBuddy.ordinal, buddy, listener
                ).show(parentFragmentManager, "AcceptBuddy")
            }
        }
    }

    /** The member accepted a buddy's invite in the sheet: link the accounts, then open the session. */
    fun acceptButtonClick(buddySiteID: String, buddyID: String, sessionID: String, sessionDate: String) {
        // An empty session ID means there is no session to open after the accept.
        buddySession = if (sessionID.isNotEmpty()) Triple(sessionID, sessionDate, buddySiteID) else null
        homeViewModel.acceptBuddy(buddySiteID, buddyID)
    }

    /** The row (the alert block's title and button) that opens the member's session invites. */
    private inner class SessionInvitesRowAdapter(private val invites: ArrayList<SessionInvite>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Always exactly one row, whatever the number of invites.
         */
        override fun getItemCount() = 1

        /**
         * Everything is set at creation because the row has no per-position data, so binding does
         * nothing.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = PendingAgreementBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            row.title.text = resources.getString(R.string.sessionInvitesTitle)
            row.btnReviewAgreement.text = resources.getString(R.string.btnViewInvites)
            row.btnReviewAgreement.setOnSingleClickListener {
                val intent = Intent(requireActivity(), SessionInvitesActivity::class.java)
                // The whole invite list goes to the invites screen as one extra.
                intent.putExtra(IntentsConstants.SESSION_INVITES, invites)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            return object : RecyclerView.ViewHolder(row.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    companion object {
        const val TAG = "HomeFragment"

        fun newInstance(title: String) = HomeFragment().apply {
            arguments = Bundle().apply { putString("title", title) }
        }
    }
}
