/*
 * Turns a session push notification into navigation. It reads a session name, date and start time
 * from the intent, asks SessionsViewModel for the class sessions on that date, and opens
 * SessionDetailActivity for the first session matching all three values. onCreate runs
 * setUpIntent, setupViewModel and setUpCall in that order, so the filter fields and LiveData
 * observers exist before the request starts. Results come back through three observers: the list
 * goes to populateData, the loading flag toggles the progress bar, and errors send the user to the
 * Explore tab, as do an empty result or no match.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.ActivitySessionPushDetailBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionsViewModel

class SessionPushDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySessionPushDetailBinding

    private lateinit var sessionsViewModel: SessionsViewModel
    /**
     * sessionName, sessionDate and startTime default to empty strings and stay that way when an
     * extra is missing; populateData compares them for exact equality.
     */
    private var sessionName: String = ""
    private var sessionDate: String = ""
    private var startTime: String = ""

    //----------------------------------------------------------------------------------------------
    // Life Cycle Method(s)
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySessionPushDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this@SessionPushDetailActivity, this@SessionPushDetailActivity.window)

        setUpIntent()
        setupViewModel()
        setUpCall()
    }

    //----------------------------------------------------------------------------------------------
    // Setup Method(s)
    //----------------------------------------------------------------------------------------------

    private fun setUpIntent() {
        val sessionNameObtained = intent.getStringExtra("sessionName")
        if (sessionNameObtained != null) {
            sessionName = sessionNameObtained
        }
        val sessionDateObtained = intent.getStringExtra("sessionDate")
        if (sessionDateObtained != null) {
            sessionDate = sessionDateObtained
        }
        val startTimeObtained = intent.getStringExtra("sessionTime")
        if (startTimeObtained != null) {
            startTime = startTimeObtained
        }
    }

    private fun setupViewModel() {
        sessionsViewModel = ViewModelProvider(
            this@SessionPushDetailActivity,
            MyViewModelFactory((application))
        )[SessionsViewModel::class.java]
        // With this activity as lifecycle owner, callbacks only reach the UI while it is at least
        // started and are removed on destroy.
        sessionsViewModel.sessionsListLiveData.observe(this@SessionPushDetailActivity, renderSessionsListData)
        sessionsViewModel.isViewLoading.observe(this@SessionPushDetailActivity, isViewLoadingObserver)
        sessionsViewModel.onMessageError.observe(this@SessionPushDetailActivity, onMessageErrorObserver)
    }

    private fun setUpCall() {
        // In the onCreate order setupViewModel has already assigned the view model, so this branch
        // only runs if setUpCall is invoked on its own.
        if (!::sessionsViewModel.isInitialized) {
            sessionsViewModel = ViewModelProvider(
                this@SessionPushDetailActivity,
                MyViewModelFactory((application))
            )[SessionsViewModel::class.java]
        }
        // Only sessionDate narrows the request; name and start time are matched afterwards in
        // populateData.
        sessionsViewModel.getSessionsList("classes", sessionDate)
    }

    //----------------------------------------------------------------------------------------------
    // HTTP Task(s) Related Observer(s) Action(s) Method(s)
    //----------------------------------------------------------------------------------------------

    private val renderSessionsListData: Observer<ArrayList<SessionInfo>?> =
        Observer<ArrayList<SessionInfo>?> { itemViewModelList: ArrayList<SessionInfo>? ->
            if (itemViewModelList != null) {
                // A null list is ignored and causes no navigation; an empty list reaches
                // populateData and redirects.
                populateData(sessionDataList = itemViewModelList)
            }
        }

    private val isViewLoadingObserver = Observer<Boolean> {
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        // errorType is used as an ordinal into NetworkResponseErrorType, so it must lie between 0
        // and the enum size minus one or the lookup throws; the four listed types redirect and any
        // other type is ignored.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                redirectToExploreTab()
            }
            NetworkResponseErrorType.LogicalError -> {
                redirectToExploreTab()
            }
            NetworkResponseErrorType.NoData -> {
                redirectToExploreTab()
            }
            NetworkResponseErrorType.LogOut -> {
                redirectToExploreTab()
            }
            else -> {}
        }
    }

    //----------------------------------------------------------------------------------------------
    // Populate Data Related Method(s)
    //----------------------------------------------------------------------------------------------

    private fun populateData(sessionDataList: ArrayList<SessionInfo>) {
        if (sessionDataList.isNotEmpty()) {
            // Example: for three sessions where only the second has the same name, date and start
            // time as the extras, suitableSessionsList holds just that session and its sessionID
            // is sent; if two match, index 0 is used.
            val suitableSessionsList = sessionDataList.filter {
                it.sessionName == sessionName &&
                        it.sessionDate == sessionDate &&
                        it.startTime == startTime
            }
            if (suitableSessionsList.isNotEmpty()) {
                // A missing recentSiteID preference is passed on as an empty string instead of
                // null.
                val siteID = PreferenceHelper.defaultPrefs(this@SessionPushDetailActivity)
                    .getString("recentSiteID", null) ?: ""

                val intent = Intent(this@SessionPushDetailActivity, SessionDetailActivity::class.java)
                intent.putExtra("sessionID", suitableSessionsList[0].sessionID)
                intent.putExtra("sessionDate", suitableSessionsList[0].sessionDate)
                intent.putExtra("siteID", siteID)
                startActivity(intent)
                // finish removes this screen so going back from the detail view does not return
                // here, and overridePendingTransition(0, 0) suppresses the switch animation.
                finish()
                overridePendingTransition(0, 0)
            } else {
                redirectToExploreTab()
            }
        } else {
            redirectToExploreTab()
        }
    }

    private fun redirectToExploreTab() {
        val intent = Intent(this@SessionPushDetailActivity, BottomMenuTabsActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing BottomMenuTabsActivity in the task has the
        // activities above it closed and receives this intent through onNewIntent instead of being
        // recreated; reload_screen names the tab to show.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("reload_screen", resources.getString(R.string.tabExplore))
        startActivity(intent)
    }
}
