/*
 * Runs the app's first screen, which offers login and sign-up over a branded background. Depending
 * on the appType resource, that background is a fixed image, a looping video or an auto-scrolling
 * walkthrough pager. onCreate wires the view models before building the UI, then sends any stored
 * deep-link type to sign-up or to the pod-code sheet. Outside EtfPod, walkthrough data triggers a
 * settings request, and the settings observer calls loadData, which picks video, pager or image
 * and decides whether sign-up is offered. Video position is saved on pause and restored when the
 * whole process returns to the foreground.
 */
package com.solvilin.client.view.activity

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.refactor.library.SmoothCheckBox
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.data.response.Walkthrough
import com.solvilin.client.databinding.ActivityLandingScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.isPermissionGranted
import com.solvilin.client.extensions.requestPermissionForNotification
import com.solvilin.client.extensions.setContainedButtonLanding
import com.solvilin.client.extensions.setOutlinedButtonLanding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.WalkThroughAdapter
import com.solvilin.client.view.callbacks.EtfListener
import com.solvilin.client.view.fragment.etfpod.PodCodeBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SitesViewModel
import com.solvilin.client.viewmodel.start.LandingViewModel
import com.vincan.medialoader.MediaLoader
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LandingActivity : AppCompatActivity(), LifecycleObserver, EtfListener {

    lateinit var binding: ActivityLandingScreenBinding
    lateinit var landingViewModel: LandingViewModel
    private lateinit var sitesViewModel: SitesViewModel
    /**
     * Index of the next walkthrough page the auto-scroll timer shows; it is advanced after each
     * move and reset to 0 once it equals the list size.
     */
    private var currentPage = 0
    /**
     * Playback position in milliseconds, saved in onPause and sought to when the process returns
     * to the foreground; login and sign-up clicks reset it to 0, so coming back restarts the
     * video.
     */
    private var currentVideoPosition = 0
    /**
     * Mirrors signupAllowed from the latest settings; outside EtfPod it decides whether the
     * sign-up button is shown.
     */
    private var regReq = false
    /**
     * Initialized only in setupUI's non-EtfPod branch, and reading it before that throws
     * UninitializedPropertyAccessException, so every use sits on the walkthrough path. loadData
     * replaces it with a sorted copy.
     */
    private lateinit var mainWalkThroughList: ArrayList<Walkthrough>
    /**
     * Holds the current auto-scroll timer, so a new setup can cancel the old one and onDestroy can
     * stop it.
     */
    private var pageSwipeTimer: Timer? = null

    companion object {
        const val TAG = "LandingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingScreenBinding.inflate(layoutInflater)
        setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        setContentView(binding.root)

        // Registers for process-wide start and stop events (onAppForegrounded, onAppBackgrounded);
        // onDestroy removes it, so the process lifecycle stops calling into this activity once it
        // is destroyed.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so earlier
        // versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkNotificationPermissions()
        }
        // Must run before setupUI, which immediately calls landingViewModel.getSettings and,
        // outside EtfPod, relies on the sites observers already being attached.
        setupViewModel()
        setupUI()

        // Deep link handling
        val prefs = PreferenceHelper.defaultPrefs(this)
        // A missing preference becomes an empty string, which skips deep-link handling. The
        // landing UI and its requests have already started at this point, so the deep-link target
        // opens on top of it.
        val deepLinkType = prefs.get<String>("deepLinkType") ?: ""
        if (deepLinkType.isNotEmpty()) {
            when {
                // Referral makes the referrer's site the recent site before sign-up, writing the
                // same keys as the single-site path in renderSiteData, and passes its country as
                // selectedSiteCountry.
                deepLinkType == LandingDeepLink.Referral.value -> {
                    val referrerSiteId = prefs.get<String>("referrerSiteId") ?: ""
                    val referrerSiteName = prefs.get<String>("referrerSiteName") ?: ""
                    val referrerSiteCountryName =
                        prefs.get<String>("referrerSiteCountryName") ?: ""
                    prefs["recentSiteID"] = referrerSiteId
                    prefs["siteName"] = referrerSiteName
                    val intent = Intent(this, SignUpActivity::class.java)
                    intent.putExtra("selectedSiteCountry", referrerSiteCountryName)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
                // Opens the pod-code sheet straight away; newInstance receives this activity,
                // which implements EtfListener.
                deepLinkType == LandingDeepLink.EtfLanding.value -> {
                    PodCodeBottomSheetsDialogFragment.newInstance(this)
                        .let { it.show(supportFragmentManager, it.tag) }
                }
                // Goes to sign-up with no site stored here and no country extra.
                deepLinkType == LandingDeepLink.InstuctorProfile.value -> {
                    val intent = Intent(this, SignUpActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
                else -> {
                }
            }
        }
    }

    private fun checkNotificationPermissions() {
        val isNotificationPermissionGranted = Manifest.permission.POST_NOTIFICATIONS.isPermissionGranted(
            this@LandingActivity
        )

        // Asks only when the permission is not yet granted, so launches after it is allowed do not
        // prompt again.
        if (!isNotificationPermissionGranted) {
            requestPermissionForNotification(this@LandingActivity)
        }
    }

    private fun setupViewModel() {
        // Both view models come from the same factory and are scoped to this activity.
        landingViewModel =
            ViewModelProvider(this, MyViewModelFactory(application)).get(LandingViewModel::class.java)
        landingViewModel.settingsLiveData.observe(this, renderSettings)
        landingViewModel.settingsViewLoading.observe(this, settingsViewLoadingObserver)
        landingViewModel.settingsMessageError.observe(this, settingsMessageErrorObserver)
        // Walkthrough and site data exist only outside EtfPod, so sitesViewModel is initialized
        // only here, and any access to it must stay behind the same appType check. isViewLoading
        // shares settingsViewLoadingObserver, so one progress bar reflects both requests and the
        // latest value wins.
        if (resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
            landingViewModel.walkThroughLiveData.observe(this, renderWalkThroughData)
            sitesViewModel =
                ViewModelProvider(this, MyViewModelFactory(application)).get(SitesViewModel::class.java)
            sitesViewModel.sitesLiveData.observe(this, renderSiteData)
            sitesViewModel.isViewLoading.observe(this, settingsViewLoadingObserver)
            sitesViewModel.onMessageError.observe(this, sitesMessageErrorObserver)
        }
    }

    private fun setupUI() {
        // EtfPod shows the fixed image and requests settings at once; renderSettings then reveals
        // both buttons.
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            setLandingImage()
            landingViewModel.getSettings(this)
            binding.mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bgColor1))
            // Picks the background for the current night mode; if the mode is undefined, neither
            // branch runs and the layout's own image stays.
            val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    binding.landingBgImageView.setImageResource(R.drawable.etf_landingbg_dark)
                }   // Night Mode
                Configuration.UI_MODE_NIGHT_NO -> {
                    binding.landingBgImageView.setImageResource(R.drawable.etf_landingbg_light)
                }
            }
        } else {
            // Starts with an empty list that renderWalkThroughData fills before loadData reads it.
            mainWalkThroughList = arrayListOf()
            newsFeedSetUpCall()
        }
        binding.btnLogin.setOnSingleClickListener {
            currentVideoPosition = 0
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.btnSignUp.setOnSingleClickListener {
            // EtfPod sign-up goes through a pod code; other builds fetch the site list, and
            // renderSiteData picks the next screen from its size.
            if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                PodCodeBottomSheetsDialogFragment.newInstance(this)
                    .let { it.show(supportFragmentManager, it.tag) }
            } else {
                currentVideoPosition = 0
                sitesViewModel.getAllSites()
            }
        }
    }

    private fun newsFeedSetUpCall() {
        // Online with the news-feed flag on, settings and feeds are both requested, and
        // renderWalkThroughData asks for settings again once walkthrough data arrives. With the
        // flag off, or offline, the fixed image is shown first.
        val result = MethodHelper.isConnectingToInternet()
        if (result) {
            landingViewModel.getSettings(this@LandingActivity)
            if (resources.getBoolean(R.bool.isNewsFeedAvailable)) {
                landingViewModel.getFeeds(this@LandingActivity)
            } else {
                setLandingImage()
                landingViewModel.getSettings(this@LandingActivity)
            }
        } else {
            // Settings are still requested offline; a no-internet error from them makes
            // settingsMessageErrorObserver show the image and both buttons.
            Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            setLandingImage()
            landingViewModel.getSettings(this@LandingActivity)
        }
    }

    /**
     * Null settings are ignored. Outside EtfPod this is where loadData runs, so the background is
     * chosen again on every delivery, using whatever walkthrough items have arrived so far. Login
     * is always shown, and sign-up only when signupAllowed is true.
     */
    private val renderSettings = Observer<SettingsInfo?> { settingsInfo ->
        if (settingsInfo != null) {
            LogEx.d(TAG, "Settings info $settingsInfo")
            regReq = settingsInfo.signupAllowed
            if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                binding.btnLogin.visibility = View.VISIBLE
                setOutlinedButtonLanding(this, binding.btnLogin)
                binding.btnSignUp.visibility = View.VISIBLE
                setContainedButtonLanding(this, binding.btnSignUp)
            } else {
                loadData()
                binding.btnLogin.visibility = View.VISIBLE
                setOutlinedButtonLanding(this, binding.btnLogin)

                if (regReq) {
                    binding.btnSignUp.visibility = View.VISIBLE
                    setContainedButtonLanding(this, binding.btnSignUp)
                }
            }
        }
    }
    /**
     * Copies the items into the existing list instead of replacing it, then asks for settings so
     * that renderSettings runs loadData with them. A null emission leaves the list unchanged.
     */
    private val renderWalkThroughData = Observer<ArrayList<Walkthrough>?> { listOfData ->
        if (listOfData != null) {
            mainWalkThroughList.clear()
            mainWalkThroughList.addAll(listOfData)
            landingViewModel.getSettings(this@LandingActivity)
        }
    }

    /**
     * Chooses the background: the first mp4 item by sortOrder plays as video, otherwise the pager
     * shows all items, and an empty list falls back to the image.
     */
    private fun loadData() {
        var mediaId = ""
        if (mainWalkThroughList.size > 0) {
            // Makes an ascending copy by sortOrder, which both the video choice and the pager use.
            // Example: sortOrder values 3, 1, 2 put the item with 1 first.
            mainWalkThroughList = ArrayList(mainWalkThroughList.sortedBy { it.sortOrder })
            // Use the first walkthrough item that points to an mp4 video
            for (item in mainWalkThroughList) {
                // Only the last path segment is tested, so a query string is ignored: a path
                // ending in media/intro.mp4?v=2 yields intro.mp4 and matches. With no segment the
                // template yields the text null, which does not match.
                val mimeType = "${Uri.parse(item.mediaID).lastPathSegment}"
                if (item.mediaID.isNotEmpty() && mimeType.contains(".mp4")) {
                    mediaId = item.mediaID
                    break
                }
            }
            if (mediaId.isNotEmpty()) {
                setLandingVideo(mediaId)
            } else {
                showPageController()
            }
        } else {
            setLandingImage()
        }
    }

    private fun setLandingVideo(mediaID: String) {
        // Any exception while setting up playback falls back to the walkthrough pager.
        try {
            // Alpha 75 of 255 makes the bottom panel black at about 29% opacity over the video.
            binding.btmLayout.setBackgroundColor(
                ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.black), 75)
            )
            // Loading stays on until the player is prepared or reports an error.
            landingViewModel.isLoading(true)
            binding.landingBgImageView.visibility = View.INVISIBLE
            binding.landingLogoLayout.visibility = View.INVISIBLE
            binding.viewPagerLayout.visibility = View.INVISIBLE
            binding.videoLayout.visibility = View.VISIBLE
            // VideoView plays the URL that MediaLoader returns for the media id, not the id
            // itself.
            val proxyUrl = MediaLoader.getInstance(this).getProxyUrl(mediaID)
            val mediaController = MediaController(this)
            mediaController.hide()
            binding.videoView.setVideoURI(Uri.parse(proxyUrl))
            // Turns loading off and loops the video; with looping on, playback does not reach
            // completion, so the empty completion listener has nothing to handle.
            binding.videoView.setOnPreparedListener { mp ->
                try {
                    CoroutineScope(Dispatchers.Main).launch {
                        landingViewModel.isLoading(false)
                    }
                    mp.isLooping = true
                } catch (e: Exception) {
                    e.printStackTrace()
                    landingViewModel.isLoading(false)
                    showPageController()
                }
            }
            binding.videoView.setOnCompletionListener {
            }
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // skips the completion listener; the pager then takes over.
            binding.videoView.setOnErrorListener { mp, what, extra ->
                landingViewModel.isLoading(false)
                showPageController()
                true
            }
            binding.videoView.requestFocus()
            binding.videoView.start()
        } catch (e: Exception) {
            e.printStackTrace()
            landingViewModel.isLoading(false)
            showPageController()
        }
    }

    private fun showPageController() {
        // One item hides the indicator because there is nothing to page to; two or more show it.
        if (mainWalkThroughList.size > 0) {
            if (mainWalkThroughList.size == 1) {
                binding.circlePageIndicator.visibility = View.INVISIBLE
            } else {
                binding.circlePageIndicator.visibility = View.VISIBLE
            }
            binding.landingBgImageView.visibility = View.INVISIBLE
            binding.landingLogoLayout.visibility = View.INVISIBLE
            binding.viewPagerLayout.visibility = View.VISIBLE
            binding.videoLayout.visibility = View.INVISIBLE
            // The adapter gets the sorted list, the same list whose size the auto-scroll wraps on.
            binding.viewPager.adapter = WalkThroughAdapter(this@LandingActivity, mainWalkThroughList)
            binding.circlePageIndicator.setViewPager(binding.viewPager)
            // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is
            // not a parsable colour string.
            binding.circlePageIndicator.fillColor = Color.parseColor(ColorHelper.secondaryColor)
            binding.circlePageIndicator.strokeColor = Color.GRAY
            viewPagerAutoScroll()
            binding.btmLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        } else {
            setLandingImage()
        }
    }

    private fun setLandingImage() {
        // In EtfPod only the three background layers are toggled, and the logo and bottom panel
        // keep their current state. Elsewhere, the landingLogo boolean resource decides whether
        // the logo itself shows.
        if (resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
            if (!resources.getBoolean(R.bool.landingLogo)) {
                binding.landingLogo.visibility = View.GONE
            } else {
                binding.landingLogo.visibility = View.VISIBLE
            }
            binding.landingLogoLayout.visibility = View.VISIBLE
            binding.btmLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        binding.landingBgImageView.visibility = View.VISIBLE
        binding.viewPagerLayout.visibility = View.INVISIBLE
        binding.videoLayout.visibility = View.INVISIBLE
    }

    private fun viewPagerAutoScroll() {
        // Handler() binds to the calling thread's looper, the main thread here, so each page
        // change from the timer's background thread runs on the UI thread.
        val handler = Handler()
        val update = Runnable {
            // Wraps after the last page. With 3 items the pages shown are 0, 1, 2; then
            // currentPage reaches 3, resets, and page 0 shows again.
            if (currentPage == mainWalkThroughList.size) {
                currentPage = 0
            }
            binding.viewPager.setCurrentItem(currentPage++, true)
        }
        // Starts after 500 milliseconds and moves to the next page every 10 seconds
        pageSwipeTimer?.cancel()
        val swipeTimer = Timer()
        pageSwipeTimer = swipeTimer
        swipeTimer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 500, 10000)
    }

    /**
     * Branches on site count. None shows a toast. Exactly one is stored as the recent site with
     * siteCount 1 and opens sign-up with its country. More than one serializes siteListRows with
     * Gson and passes it to SitesActivity as the siteList extra.
     */
    private val renderSiteData = Observer<SitesListResponse?> {
        LogEx.d(TAG, "site data $it")
        if (it != null) {
            if (it.siteList.size == 0) {
                Toast.makeText(this, "No Sites Found", Toast.LENGTH_SHORT).show()
            } else if (it.siteList.size == 1) {
                val prefs = PreferenceHelper.defaultPrefs(this)
                prefs["recentSiteID"] = it.siteList[0].siteID
                prefs["siteCount"] = 1
                prefs["siteName"] = it.siteList[0].siteName
                val intent = Intent(this, SignUpActivity::class.java)
                intent.putExtra("selectedSiteCountry", it.siteList[0].siteCountry)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                val postTypeJson = Gson().toJson(it.siteListRows)
                val intent = Intent(this, SitesActivity::class.java)
                intent.putExtra("siteList", postTypeJson)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Drives the single progress bar for both settings and site loading; false removes it from
     * layout with GONE.
     */
    private val settingsViewLoadingObserver = Observer<Boolean> { isViewLoading ->
        LogEx.d(TAG, "isViewLoading $isViewLoading")
        if (isViewLoading) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    private val settingsMessageErrorObserver = Observer { errorInfo: NetworkErrorInfo ->
        LogEx.d(TAG, "error $errorInfo")
        // Maps errorType to the enum by ordinal. Only the two no-internet types change the UI:
        // they fall back to the image and show both buttons. The other types are only logged.
        when (NetworkErrorType.values()[errorInfo.errorType]) {
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                setLandingImage()
                binding.btnLogin.visibility = View.VISIBLE
                binding.btnSignUp.visibility = View.VISIBLE
                setOutlinedButtonLanding(this, binding.btnLogin)
                setContainedButtonLanding(this, binding.btnSignUp)
            }
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                setLandingImage()
                binding.btnLogin.visibility = View.VISIBLE
                binding.btnSignUp.visibility = View.VISIBLE
                setOutlinedButtonLanding(this, binding.btnLogin)
                setContainedButtonLanding(this, binding.btnSignUp)
            }
            NetworkErrorType.NoDataMessage -> LogEx.d(TAG, "NoDataMessage")
            NetworkErrorType.NoDataLayout -> LogEx.d(TAG, "NoDataLayout")
            NetworkErrorType.NoResponse -> LogEx.d(TAG, "NoResponse")
            NetworkErrorType.ServerError -> LogEx.d(TAG, "ServerError")
            NetworkErrorType.LogicError -> LogEx.d(TAG, "LogicError")
            else -> {}
        }
    }

    private val sitesMessageErrorObserver = Observer { errorInfo: NetworkErrorInfo ->
        LogEx.d(TAG, "error $errorInfo")
        // Site-list errors appear as toasts: fixed no-internet text for the two connection types,
        // and errorInfo.msg for the rest.
        when (NetworkErrorType.values()[errorInfo.errorType]) {
            NetworkErrorType.NoInternetLayout -> Toast.makeText(
                this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoInternetMessage -> Toast.makeText(
                this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoDataMessage -> Toast.makeText(this, errorInfo.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoDataLayout -> Toast.makeText(this, errorInfo.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoResponse -> Toast.makeText(this, errorInfo.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.ServerError -> Toast.makeText(this, errorInfo.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.LogicError -> Toast.makeText(this, errorInfo.msg, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }


    /**
     * Stores the chosen pod site: the whole PodSiteData as JSON, plus its id, name, pod code and
     * region, with siteCount set to 1. It then opens sign-up with the site's country.
     */
    override fun submitPodCode(siteId: String, siteData: PodSiteData) {
        val prefs = PreferenceHelper.defaultPrefs(this)
        val siteDataJson = Gson().toJson(siteData)
        prefs["siteData"] = siteDataJson
        prefs["recentSiteID"] = siteId
        prefs["siteName"] = siteData.siteName
        prefs["siteCount"] = 1
        prefs["podCode"] = siteData.podCode
        prefs["siteRegion"] = siteData.regionName

        val intent = Intent(this, SignUpActivity::class.java)
        intent.putExtra("selectedSiteCountry", siteData.countryName)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }


    override fun onResume() {
        super.onResume()
        // Restarts the video on every resume without seeking; the saved position is applied only
        // in onAppForegrounded.
        binding.videoView.requestFocus()
        binding.videoView.start()
        Log.d("lifecycle", "onResume invoked")
    }

    override fun onPause() {
        super.onPause()
        // Saves the position before the activity leaves the foreground, so the process-level start
        // event can resume from it.
        currentVideoPosition = binding.videoView.currentPosition
        Log.d("lifecycle", "onPause invoked")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }

    /**
     * Fired by the process lifecycle, not this activity's: when the app as a whole returns to the
     * foreground, playback seeks to the saved position and starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        binding.videoView.requestFocus()
        binding.videoView.seekTo(currentVideoPosition)
        binding.videoView.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        // Finishes this activity and those below it in the task that share its affinity, so back
        // from the landing screen leaves the app.
        finishAffinity()
    }

    override fun onStart() {
        super.onStart()
        Log.d("lifecycle", "onStart invoked")
    }

    override fun onStop() {
        super.onStop()
        Log.d("lifecycle", "onStop invoked")
    }

    override fun onRestart() {
        super.onRestart()
        Log.d("lifecycle", "onRestart invoked")
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Stops the timer so it no longer posts page changes after the activity is gone.
        pageSwipeTimer?.cancel()
        pageSwipeTimer = null
        Log.d("lifecycle", "onDestroy invoked")
    }

    /**
     * These EtfListener callbacks have empty bodies; of the overrides here, only submitPodCode
     * acts on this screen.
     */
    override fun onSelectItem(isHistoryItem: Boolean, etfPdSessionDataInfo: AccuroFitSessionDataInfo) {

    }

    override fun onPodSlotRecyclerClick(
        isSelected: Boolean, podSlotInfo: PrivateInstructorTimesInfo, textView: TextView
    ) {
    }

    override fun selectedBleDevice(deviceBleName: String) {
    }

    override fun openPodScanScreen() {
    }

    override fun onPodSlotViewClick(lastSelectedCheckboxBtn: SmoothCheckBox) {

    }
}
