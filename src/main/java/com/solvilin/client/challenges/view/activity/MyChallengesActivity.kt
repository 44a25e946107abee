/*
 * Shows the client's purchased challenges as two grouped lists, current (pending plus active) and
 * past (attended), and keeps their stored statuses and attendance counts in line with the
 * calendar. A load reads the client's records through MongoClient, sends status corrections for
 * challenges whose dates have passed, reads the records once more, then sorts and groups them into
 * arrGroupedChallengeInfo and builds a ConcatAdapter from that map. On the first grouping after
 * creation or a swipe refresh it also asks MyChallengeViewModel for check-in stats. When those
 * arrive, attendence_achieved is recomputed for each challenge, saved and rendered again.
 */
package com.solvilin.client.challenges.view.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChAttendanceRecognition
import com.solvilin.client.challenges.data.network.ChStatus
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.data.network.SourceType
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.adapters.MyChallengesAdapter
import com.solvilin.client.challenges.view.callbacks.TimerUpdateListener
import com.solvilin.client.challenges.viewmodel.MyChallengeViewModel
import com.solvilin.client.data.response.ChallengeStatsInfoCheckins
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.databinding.ActivityMyChallengesBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.challengesGetNextDateFromADate
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTimeLocalToSite
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setContainedButtons
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import java.io.Serializable
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.bson.BsonObjectId
import org.bson.BsonString
import org.bson.Document
import org.bson.types.ObjectId

class MyChallengesActivity: AppCompatActivity(), LifecycleObserver, TimerUpdateListener{

    /**
     * The shared MongoClient object that every read and status write in this screen goes through.
     */
    private val mongoClient: MongoClient by lazy {
        MongoClient
    }

    private val challengeUtils: ChallengeUtils by lazy {
        ChallengeUtils
    }
    private lateinit var binding: ActivityMyChallengesBinding
    /**
     * Holds the last successful read; it is replaced on each load and emptied on offline, failed
     * or empty reads, so the buy button forwards only ids from the latest result.
     */
    private var arrChallengesInfo = ArrayList<MyChallengeInfo>()
    /**
     * Keyed by ChStatus ordinal: the Active ordinal holds pending plus active challenges and the
     * Attended ordinal holds attended ones, so the map never has more than two entries and holds
     * only non-empty groups.
     */
    private val arrGroupedChallengeInfo = HashMap<Int, ArrayList<MyChallengeInfo>>()
    private lateinit var viewModel: MyChallengeViewModel
    /**
     * Set when the whole app goes to the background, so that the next app-wide start reloads the
     * list.
     */
    private var isActivityInBackGround = false
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var timerUpdateListener: TimerUpdateListener
    /**
     * Guards the check-in stats request so it runs only on the first grouping after creation or a
     * swipe refresh, not on the follow-up read or later reloads.
     */
    private var isChallengeStatsAPICalled = false
    /**
     * Check-ins from the last stats response; the error observer empties it.
     */
    private var checkinList: ArrayList<ChallengeStatsInfoCheckins> = ArrayList()
    /**
     * Read once when the activity is constructed, through the application context, because the
     * activity's own context is not ready yet.
     */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
    val siteID = prefs.getString("recentSiteID", null) ?: ""
    private var screenType = ""

    companion object {

        // Defining a constant for the TAG
        const val TAG = "MyChallengesActivity"
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started; it
     * is handed to each MyChallengesAdapter so item screens can report back.
     */
    private val myChallengesActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val data: Intent = result.data ?: return@registerForActivityResult
        val wasDataUpdated: Boolean = data.getBooleanExtra("reloadMyChallenges", false)
        if (wasDataUpdated) {
            MethodHelper.challengeSnackBarPopup(
                binding.cl1,
                layoutInflater,
                this@MyChallengesActivity,
                resources.getString(R.string.goalSuccessMessage),
                R.color.green, R.color.grey0)
            // Reloads without resetting isChallengeStatsAPICalled, so check-in stats are not
            // requested again on this path.
            setUpCall()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyChallengesBinding.inflate(layoutInflater)
        // Binds the shared no-internet and no-data views through the root, since their ids sit
        // inside the inflated activity layout.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Observes the process lifecycle rather than this activity, so the ON_START and ON_STOP
        // handlers below fire only when the app as a whole enters or leaves the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // Must be set before the first reloadData, which passes it to every adapter; reading the
        // lateinit field earlier would throw.
        timerUpdateListener = this

        binding.btnBuyNewChallenge.visibility = View.VISIBLE

        // Runs before setUpCall because setUpCall reads screenType to decide on the purchase
        // snackbar.
        setUpIntent()

        setUpUI()

        // Runs before setUpCall because grouping may call viewModel.fetchChallengeStats, which
        // needs the initialised view model.
        setupViewModel()

        setUpCall()

        setUpClickEvents()

        // A screen opened from packages or from challenge details confirms the purchase at once,
        // before any data has loaded.
        if (screenType == MyChallengeScreenType.FromPackages.name
            || screenType == MyChallengeScreenType.FromChallengeDetails.name) {
            MethodHelper.challengeSnackBarPopup(
                binding.cl1,
                layoutInflater,
                this@MyChallengesActivity,
                resources.getString(R.string.labelChallengePurchased),
                R.color.green, R.color.grey0)
        }
    }

    private fun setUpIntent() {

        // With no "screenType" extra, screenType stays empty and no purchase snackbar is shown.
        intent.getStringExtra("screenType")?.let {
            screenType = it
        }
    }

    private fun setUpUI() {

        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        setContainedButton(this, binding.btnBuyNewChallenge)
        binding.btnBuyNewChallenge.setTextColor(getColorCompat(this@MyChallengesActivity, R.color.grey0))
    }

    private fun setupViewModel() {
        // The factory gets an empty extra-argument array, so the view model is built from the
        // application alone and kept across configuration changes.
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(
                application,
                *arrayOf()
            )
        ).get(MyChallengeViewModel::class.java)

        // The check-in stats stream drives dataSource, which recomputes attendance and re-renders
        // the list.
        viewModel.onDataSourceLiveData.observe(this, dataSource)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * isStatusUpdateSent is true only for the single follow-up read after status corrections,
     * which keeps this method from calling itself again.
     */
    private fun setUpCall(isStatusUpdateSent: Boolean = false) {
        // When offline, the list is emptied and the no-internet view replaces it; no read is
        // attempted.
        if(!MethodHelper.isConnectingToInternet()){
            binding.itemsSwipeToRefresh.isRefreshing = false
            binding.progressBar.visibility = View.GONE
            arrChallengesInfo.clear()
            showNoInternetView()
        } else{
            val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // With no stored client id, the filter matches client_id against an empty string.
            val clientId: String = prefs.getString("clientID", null) ?: ""
            binding.progressBar.visibility = View.VISIBLE
            if (screenType == MyChallengeScreenType.FromPackages.name) {
                MethodHelper.challengeSnackBarPopup(
                    binding.cl1,
                    layoutInflater,
                    this@MyChallengesActivity,
                    resources.getString(R.string.labelChallengePurchased),
                    R.color.green, R.color.grey0)
            }
            val queryFilter = Document()
            queryFilter.put("client_id", BsonString(clientId))
            queryFilter.put("corporate_id", BsonString(ChallengeUtils.CORPORATE_ID))
            // The callback's first value reports success and the second carries the raw records,
            // which ChallengeUtils turns into MyChallengeInfo objects.
            mongoClient.readRecords(queryFilter) { readResponse ->
                if(readResponse.first) {
                    arrChallengesInfo.clear()
                    arrChallengesInfo = challengeUtils.getChallenge(readResponse.second)
                    if (arrChallengesInfo.isNotEmpty()) {
                        // Every date below is converted from UTC into this stored timezone before
                        // comparison, so "today" and the challenge dates share one calendar.
                        val timeZone: String = prefs.getString("timezone", null) ?: ""
                        //getCurrent Date in local format
                        val currentDateInLocal = Date().getDateStringInUTC(DateFormat.DateFormat33.value).getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat33.value,
                            timeZone
                        )

                        //If challenge has already ended but status is still pending or active, update into attended
                        val arrNewlyStartedChallenges = arrChallengesInfo.filter {
                            // Selects challenges whose start and end both lie before today while
                            // still pending or active; they are due to become Attended.
                            getDate(it.challenge_start_date.getDateInLocalFormatFromUTC(
                                DateFormat.DateFormat33.value,
                                timeZone
                            ),DateFormat.DateFormat33.value).compareTo(getDate(currentDateInLocal,DateFormat.DateFormat33.value)) < 0
                                    && getDate(it.challenge_end_date.getDateInLocalFormatFromUTC(
                                DateFormat.DateFormat33.value,
                                timeZone
                            ),DateFormat.DateFormat33.value).compareTo(getDate(currentDateInLocal,DateFormat.DateFormat33.value)) < 0
                                    && (it.challenge_status == ChStatus.Pending.value
                                    || it.challenge_status == ChStatus.Active.value)
                        }
                        //If challenge is already started but status is pending, update into active
                        val arrPendingActiveChallenges = arrChallengesInfo.filter {
                            // Selects pending challenges that started before today and end today
                            // or later; they are due to become Active. A pending challenge that
                            // ended before today is picked by the previous filter, never by this
                            // one.
                            getDate(it.challenge_start_date.getDateInLocalFormatFromUTC(
                                DateFormat.DateFormat33.value,
                                timeZone
                            ),DateFormat.DateFormat33.value).compareTo(getDate(currentDateInLocal,DateFormat.DateFormat33.value)) < 0
                                    && getDate(it.challenge_end_date.getDateInLocalFormatFromUTC(
                                DateFormat.DateFormat33.value,
                                timeZone
                            ),DateFormat.DateFormat33.value).compareTo(getDate(currentDateInLocal,DateFormat.DateFormat33.value)) >= 0 && it.challenge_status == ChStatus.Pending.value
                        }
                        // Renders right away when nothing needs a correction, or when this is the
                        // follow-up read, so the method recurses at most once per load.
                        if ((arrNewlyStartedChallenges.isEmpty() && arrPendingActiveChallenges.isEmpty()) || isStatusUpdateSent){
                            groupChallengesByType()
                            binding.progressBar.visibility = View.GONE
                        } else {
                            for (startedChallenge in arrNewlyStartedChallenges) {
                                // Records without an _id are skipped and keep their stored status.
                                startedChallenge._id?.let { updateChallengeStatus(it, ChStatus.Attended.value) }
                            }
                            for (alreadyStartedChallenge in arrPendingActiveChallenges) {
                                alreadyStartedChallenge._id?.let { updateChallengeStatus(
                                    it,
                                    ChStatus.Active.value
                                ) }
                            }
                            // Status writes are sent without waiting for their callbacks, and the
                            // list is read again once. That read is grouped and rendered even if
                            // some challenges still need a status change.
                            setUpCall(true)
                        }
                        // The buy button stays visible whenever at least one challenge was read.
                        binding.btnBuyNewChallenge.visibility = View.VISIBLE

                    } else {
                        arrChallengesInfo.clear()
                        showNoDataView()
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    arrChallengesInfo.clear()
                    showNoDataView()
                    binding.progressBar.visibility = View.GONE
                }
                // Ends the swipe spinner whatever the outcome of the read.
                binding.itemsSwipeToRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Sends a single-field update of challenge_status for one record, matched by its _id; the
     * result callback is empty, so success and failure are both ignored here.
     */
    fun updateChallengeStatus(objectID: ObjectId, status: String) {

        val filter = Document()
        filter.put("_id", BsonObjectId(objectID))

        mongoClient.updateRecord(filter, "challenge_status", status) { }

    }

    /**
     * Builds the two display groups from arrChallengesInfo, requests check-in stats once per
     * refresh cycle, then renders.
     */
    private fun groupChallengesByType() {
        arrGroupedChallengeInfo.clear()

        //Sort challenges by start date, newest first
        val acsSortArr =
            arrChallengesInfo.sortedBy { it.challenge_start_date }.reversed().toCollection(ArrayList())

        //Split the challenges by status
        val arrFutureChallenges = acsSortArr.filter {
            // Each challenge lands in at most one of the three status lists; a status other than
            // pending, active or attended is left out of display.
            it.challenge_status == ChStatus.Pending.value
        }

        val arrActiveChallenges = acsSortArr.filter {
            it.challenge_status == ChStatus.Active.value
        }

        val arrAttendedChallenges = acsSortArr.filter {
            it.challenge_status == ChStatus.Attended.value
        }

        //sort future challenges by nearest challenge first
        val arrSortedFutureChallenges =
            arrFutureChallenges.sortedBy { it.challenge_start_date }

        //sort Active challenges by newest challenge first
        var arrSortedActiveChallenges =
            arrActiveChallenges.sortedBy { it.challenge_start_date }.reversed()

        val arrSortedAttendedChallenges =
            arrAttendedChallenges.sortedBy { it.challenge_start_date }.reversed().toCollection(ArrayList())

        val arrPastAttendedChallenges = ArrayList<MyChallengeInfo>()

        //Merge pending and active challenges into one group
        val arrPendingChallenges = ArrayList<MyChallengeInfo>()
        // Pending challenges come first, soonest start on top, followed by active ones with the
        // latest start on top.
        arrPendingChallenges.addAll(arrSortedFutureChallenges)
        arrPendingChallenges.addAll(arrSortedActiveChallenges)
        //Map the groups by status
        if (arrPendingChallenges.isNotEmpty()) {
            arrGroupedChallengeInfo[ChStatus.Active.ordinal] = arrPendingChallenges
        }
        if (arrSortedAttendedChallenges.isNotEmpty()) {
            arrGroupedChallengeInfo[ChStatus.Attended.ordinal] = arrSortedAttendedChallenges
        }

        // Example: one active challenge started 10 days ago and one attended challenge started 40
        // days ago and ended 5 days ago give a stats window running from 40 days ago to now.
        if (!isChallengeStatsAPICalled) {
            val timeZone: String = prefs.getString("timezone", null) ?: ""
            val currentDateInLocal = Date().getDateStringInUTC(DateFormat.DateFormat33.value).getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value,
                timeZone
            )
            //Attended challenges that ended within the last 30 days
            val arrSortedPastAttendedChallenges = arrSortedAttendedChallenges.filter {
                // The cut-off is 30 days before today; only attended challenges whose end date is
                // after it count toward the stats window.
                getDate(it.challenge_end_date.getDateInLocalFormatFromUTC(
                    DateFormat.DateFormat33.value,
                    timeZone
                ),DateFormat.DateFormat33.value).compareTo(getDate(
                    challengesGetNextDateFromADate(
                        currentDateInLocal,
                        -30
                    ),DateFormat.DateFormat33.value)) > 0
            }

            // The unsorted active list is used here; order does not matter because only the
            // earliest start date is taken below.
            arrPastAttendedChallenges.addAll(arrActiveChallenges)
            arrPastAttendedChallenges.addAll(arrSortedPastAttendedChallenges)
            if (arrPastAttendedChallenges.isNotEmpty()) {
                val arrDates= arrPastAttendedChallenges.map {
                    it.challenge_start_date.getDateInLocalFormatFromUTC(
                        DateFormat.DateFormat33.value,
                        timeZone
                    )
                }

                // Sorting descending and then reversing gives ascending order, so first() is the
                // earliest start date among these challenges.
                val arrSortedStartDates = arrDates.sortedByDescending { it }.reversed()
                val lastPastDate = arrSortedStartDates.first()

                // If the start date cannot be converted to the request format, no stats are
                // requested, though the flag below is still set.
                lastPastDate.convertDate(DateFormat.DateFormat33.value,DateFormat.DateFormat2.value)?.let { startDate ->
                    val currentDateTime = Date().getDateStringInUTC(DateFormat.DateFormat2.value)
                    getChallengeStats(
                        startDate,
                        currentDateTime.convertTimeLocalToSite(
                            DateFormat.DateFormat2.value,
                            DateFormat.DateFormat2.value, timeZone
                        )
                    )
                }
            }


            // Set even when no challenge qualified, so later groupings in this cycle skip the
            // stats request.
            isChallengeStatsAPICalled = true
        }

        // Renders straight away; if stats were requested, dataSource renders again when they
        // arrive.
        reloadData()

    }

    private fun getChallengeStats(startDate: String, endDate: String){
        viewModel.fetchChallengeStats(startDate,endDate)
    }

    /**
     * Runs for each stats emission. It recomputes attendance for both groups in place on the same
     * lists the map holds, saves each change and then rebuilds the adapters. A null emission is
     * ignored.
     */
    private val dataSource = Observer<ArrayList<ChallengeStatsInfoCheckins>?> {

        it?.let {

            checkinList.clear()
            checkinList.addAll(it)
            val prefs: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            val timeZone: String = prefs.getString("timezone", null) ?: ""

            val arrCurrentChallenges = arrGroupedChallengeInfo[ChStatus.Active.ordinal]
            val arrPastChallenges =   arrGroupedChallengeInfo[ChStatus.Attended.ordinal]

            // The current and past groups go through the same calculation: check-ins inside the
            // challenge's period are summed and written back.
            arrCurrentChallenges?.let {current->
                current.forEachIndexed { i, dataItem ->
                    val challengeStartDate: Date = getDate(
                        dataItem.challenge_start_date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat33.value,
                            timeZone
                        ),DateFormat.DateFormat33.value
                    )
                    val challengeEndDate: Date = getDate(
                        dataItem.challenge_end_date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat33.value,
                            timeZone
                        ),DateFormat.DateFormat33.value
                    )

                    //Check-ins that fall within the challenge period
                     val activeChallenge = checkinList.filter {
                        val date1: Date = getDate(it.date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat2.value,
                            timeZone
                        ),DateFormat.DateFormat2.value)
                        // rangeTo makes a closed range, so check-ins dated exactly on the start or
                        // end date are counted.
                        date1 in challengeStartDate.rangeTo(challengeEndDate)
                     }

                    // Location-recognised challenges count only site check-ins; every other kind
                    // counts the total. Example: check-ins with total 2 and 3 and site counts 1
                    // and 0 give 1 for a Location challenge and 5 otherwise.
                    val totalCheckins = activeChallenge.sumOf{ checkinList->

                        if(dataItem.attendance_recognition == ChAttendanceRecognition.Location.value){
                            checkinList.siteCheckinCount
                        } else{
                            checkinList.total
                        }
                    }

                    // A zero sum leaves the existing attendence_achieved and the stored value
                    // untouched, so counts are never reset to zero here.
                    if (activeChallenge.isNotEmpty() &&  totalCheckins > 0) {
                        //Now update value to dataItem
                        current[i].attendence_achieved = totalCheckins
                        //Also update this dataItem to database
                        dataItem._id?.let { it1 ->
                            viewModel.updateAttendanceAchieved(it1,
                                totalCheckins
                            )
                        }
                    }
                }
            }
            arrPastChallenges?.let {past->
                past.forEachIndexed { i, dataItem ->
                    val challengeStartDate: Date = getDate(
                        dataItem.challenge_start_date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat33.value,
                            timeZone
                        ),DateFormat.DateFormat33.value
                    )
                    val challengeEndDate: Date = getDate(
                        dataItem.challenge_end_date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat33.value,
                            timeZone
                        ),DateFormat.DateFormat33.value
                    )

                    //Check-ins that fall within the challenge period
                     val activeChallenge = checkinList.filter {
                        val date1: Date = getDate(it.date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat2.value,
                            timeZone
                        ),DateFormat.DateFormat2.value)
                        date1 in challengeStartDate.rangeTo(challengeEndDate)
                     }

                    val totalCheckins = activeChallenge.sumOf{ checkinList->

                        if(dataItem.attendance_recognition == ChAttendanceRecognition.Location.value){
                            checkinList.siteCheckinCount
                        } else{
                            checkinList.total
                        }
                    }

                    if (activeChallenge.isNotEmpty() &&  totalCheckins > 0) {
                        //Now update value to dataItem
                        past[i].attendence_achieved = totalCheckins
                        //Also update this dataItem to database
                        dataItem._id?.let { it1 ->
                            viewModel.updateAttendanceAchieved(it1,
                                totalCheckins
                            )
                        }
                    }
                }
            }

            binding.itemsSwipeToRefresh.isRefreshing = false
            // Rebuilds the adapters so the updated counts are shown.
            reloadData()
        }
    }

    /**
     * While the view model is loading, the window stops taking touches, so the list cannot be used
     * until loading finishes.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        if(it){
            binding.progressBar.visibility = View.VISIBLE
            // The flag must be cleared again by a false emission; otherwise the window stays
            // untouchable.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo?> {
        if(it!=null){
            // A stats error only drops the cached check-ins; the list on screen and its attendance
            // values stay as they were.
            checkinList.clear()
        }
    }

    private fun setUpClickEvents() {

        // A manual refresh re-enables the stats request, so the check-in totals are fetched again
        // after grouping.
        binding.itemsSwipeToRefresh.setOnRefreshListener {
            isChallengeStatsAPICalled = false
            setUpCall()
            // The spinner is stopped at once instead of waiting for the read to finish.
            binding.itemsSwipeToRefresh.isRefreshing = false
        }

        binding.btnBuyNewChallenge.setOnSingleClickListener {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Records that the purchase flow was entered from this screen, stored for
            // BuyChallengeActivity to read.
            PreferenceHelper.set(prefs, "chSourceType",  SourceType.BuyChallenge.value)
            val arrChallenges = arrayListOf<Any?>()
            if(arrChallengesInfo.isNotEmpty()){
                for (dataItem in arrChallengesInfo) {
                    // Passes the challenge_id of every challenge from the latest read, as an
                    // ArrayList extra that the purchase screen receives.
                    arrChallenges.add(dataItem.challenge_id)
                }
            }
            val intent = Intent(this, BuyChallengeActivity::class.java)
            intent.putExtra("mongoChallengeId",arrChallenges as Serializable?)
            startActivity(intent)
            this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // The same button is shared by both empty states, so its current label picks the
            // action: retry the load, or open the purchase flow.
            if(noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnTryAgain)){
                setUpCall()
            }else  if(noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnJoinNewChallenges)){
                binding.btnBuyNewChallenge.performClick()
            }
        }
    }

    /**
     * Builds a fresh ConcatAdapter with one MyChallengesAdapter per non-empty group, or shows the
     * empty state when there are no groups.
     */
    private fun reloadData() {

        if(arrGroupedChallengeInfo.isNotEmpty()){

            binding.itemsSwipeToRefresh.visibility = View.VISIBLE
            binding.btnBuyNewChallenge.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            // A new layout manager and animator are set on each call because the whole adapter is
            // replaced, not updated.
            val recyclerLayout = LinearLayoutManager(this@MyChallengesActivity)
            binding.recyclerViewMyChallenge.layoutManager = recyclerLayout
            binding.recyclerViewMyChallenge.itemAnimator = DefaultItemAnimator()

            val concatAdapter = ConcatAdapter()
            var   maxChallengeSize=0
            for (key in arrGroupedChallengeInfo.keys) {
                // Always the group count minus one, so 0 when one group is shown and 1 when both
                // are; each adapter gets the same value.
                maxChallengeSize=(arrGroupedChallengeInfo.size - 1)
                val adapter = MyChallengesAdapter(this, key, maxChallengeSize,myChallengesActivity,timerUpdateListener)
                // Each adapter takes a list with one element, the whole group, so it renders that
                // group as a single block.
                val myChallengeInfo = ArrayList<ArrayList<MyChallengeInfo>>()
                arrGroupedChallengeInfo[key]?.let {
                    myChallengeInfo.add(it)
                }
                adapter.submitList(myChallengeInfo)
                // Groups are appended in the HashMap's key iteration order.
                concatAdapter.addAdapter(adapter)
            }
            // Set Adapter on Recycler View
            binding.recyclerViewMyChallenge.adapter = concatAdapter
        } else {
            showNoDataView()
        }
    }

    /**
     * Hides the list and the buy button and shows the offline message, with the retry label that
     * setUpClickEvents maps to a reload.
     */
    private fun showNoInternetView() {
        binding.itemsSwipeToRefresh.visibility = View.GONE
        binding.btnBuyNewChallenge.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
        setContainedButtons(this, false,
            noInternetNoDataLayoutBinding.btnTryagain, Color.parseColor(
                ColorHelper.secondaryColor))
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Shows the empty-history message while keeping the buy button visible; the shared action
     * button gets the join label but is hidden.
     */
    private fun showNoDataView() {
        binding.itemsSwipeToRefresh.visibility = View.GONE
        binding.btnBuyNewChallenge.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // The logo is resized to 100 by 100 pixels and stretched to fit for the award image.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 100
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 100
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_award)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.labelNoPreviousChallenges)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.labelYouHaveNoCompleted)
        setContainedButtons(this, false,
            noInternetNoDataLayoutBinding.btnTryagain, Color.parseColor(
                ColorHelper.secondaryColor))
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnJoinNewChallenges)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow sends the user to the home tab, the same way the back button
        // does.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Removes the process-level observer; without this, the process lifecycle would keep the
        // destroyed activity and keep calling its handlers.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    /**
     * Fires when the whole app goes into the background, not when this activity alone is hidden.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        isActivityInBackGround = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        // Reloads only after a real background period; the first app start after creation does not
        // trigger a second load.
        if(isActivityInBackGround){
            isActivityInBackGround = false
            setUpCall()
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first, then the home tab is brought forward.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Brings the existing tab screen to the top, clearing activities above it, and sets
     * "reloadHome" so the home tab refreshes its data.
     */
    fun backPressed() {
        //set the sharedpreference for reloading home again
        val sp = PreferenceHelper.defaultPrefs(OFSApplication.context)
        PreferenceHelper.set(sp, "reloadHome",  true)
        val intent = Intent(this, BottomMenuTabsActivity::class.java)
        intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Called when an item's countdown finishes: the challenge is marked Active and the list is
     * read again.
     */
    override fun updateChallenges(challengeInfo: MyChallengeInfo?) {

        LogEx.d(TAG,
                "timer completed"
        )
        challengeInfo?._id?.let {
            // The status write is issued on the IO dispatcher, and the reload then runs back on
            // the main thread, where setUpCall touches views.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    updateChallengeStatus(it, ChStatus.Active.value)
                }
                setUpCall()
            }
        }
    }
}
