package com.solvilin.client.challenges.view.adapters.home

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.challenges.data.network.ChAttendanceRecognition
import com.solvilin.client.challenges.data.network.ChStatus
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.adapters.MyChallengesRowAdapter
import com.solvilin.client.challenges.viewmodel.MyChallengeViewModel
import com.solvilin.client.data.response.ChallengeStatsInfoCheckins
import com.solvilin.client.databinding.ChallengesBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.challengesGetNextDateFromADate
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTimeLocalToSite
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import org.bson.BsonObjectId
import org.bson.BsonString
import org.bson.Document
import org.bson.types.ObjectId
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * @Description This adapter class is used to load Home Challenges Card view holder data and also used to handle challenge data operations
 *
 * @param mContext holds activity context
 * @param concatAdapter holds concat adapter reference
 * @param homeFragment holds activity result launcher object
 * @param myChallengeViewModel holds MyChallengeViewModel object
 * @param isStatsApiCalled holds stats flag value
 */
class HomeChallengesAdapter(
    private val mContext: FragmentActivity,
    val concatAdapter: ConcatAdapter,
    private var homeFragment: ActivityResultLauncher<Intent>,
    private var myChallengeViewModel: MyChallengeViewModel,
    private var isStatsApiCalled: Boolean,
) : ListAdapter<ArrayList<MyChallengeInfo>, HomeChallengesAdapter.ChallengesViewHolder>(ChallengesDiffCallBack()) {

    companion object {
        const val TAG = "HomeChallengesAdapter"
    }

    private var myChallengesArraySize = 0
    private var arrChallengesInfo: ArrayList<MyChallengeInfo> = arrayListOf()
    private var checkinList: ArrayList<ChallengeStatsInfoCheckins> = arrayListOf()
    private val arrGroupedChallengeInfo: HashMap<Int, ArrayList<MyChallengeInfo>> = hashMapOf()
    private val mongoClient: MongoClient by lazy { MongoClient }
    private val challengeUtils: ChallengeUtils by lazy { ChallengeUtils }

    init {
        // When check-ins arrive, achieved attendance is recomputed for active and attended
        // challenges and the list is resubmitted so the card rebinds with the new counts.
        myChallengeViewModel.onDataSourceLiveData.observe(mContext) {
            if (it != null) {
                checkinList.clear()
                checkinList.addAll(it)

                val pref: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
                val timezoneAbbrev: String = pref.getString("timezone", null) ?: ""

                // The filtered copy holds the same MyChallengeInfo objects, so setting
                // attendence_achieved here also changes the entries in arrChallengesInfo.
                val activeChallenges = ArrayList(arrChallengesInfo.filter {
                    it.challenge_status == ChStatus.Active.value
                })
                activeChallenges.forEachIndexed { index, item ->
                    val challengeStartDateUTC = getDate(item.challenge_start_date.getDateInLocalFormatFromUTC(
                        DateFormat.DateFormat33.value, timezoneAbbrev
                    ), DateFormat.DateFormat33.value)
                    val challengeEndDateUTC = getDate(item.challenge_end_date.getDateInLocalFormatFromUTC(
                        DateFormat.DateFormat33.value, timezoneAbbrev
                    ), DateFormat.DateFormat33.value)

                    // Calculate the user attendance with date range
                    val filteredList = checkinList.filter { checkin ->
                        val checkInStartDateUTC = getDate(checkin.date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat2.value,
                            timezoneAbbrev
                        ), DateFormat.DateFormat2.value)

                        // Both bounds are inclusive: a check-in dated exactly on the start or end
                        // date counts toward the challenge.
                        checkInStartDateUTC >= challengeStartDateUTC && checkInStartDateUTC <= challengeEndDateUTC
                    }

                    var totalCheckInsAchieved = 0
                    filteredList.forEach { items ->
                        totalCheckInsAchieved += if (item.attendance_recognition == ChAttendanceRecognition.Location.value) items.siteCheckinCount else items.total
                    }

                    // A zero total is never written, so an earlier stored value is kept rather
                    // than reset to zero.
                    if (filteredList.isNotEmpty() && totalCheckInsAchieved > 0) {
                        activeChallenges[index].attendence_achieved = totalCheckInsAchieved
                        item._id?.let { id -> myChallengeViewModel.updateAttendanceAchieved(id, totalCheckInsAchieved) }
                    }
                }

                val attendedChallenges = ArrayList(arrChallengesInfo.filter {
                    it.challenge_status == ChStatus.Attended.value
                })
                attendedChallenges.forEachIndexed { index, item ->
                    val challengeStartDateUTC = getDate(item.challenge_start_date.getDateInLocalFormatFromUTC(
                        DateFormat.DateFormat33.value, timezoneAbbrev
                    ), DateFormat.DateFormat33.value)
                    val challengeEndDateUTC = getDate(item.challenge_end_date.getDateInLocalFormatFromUTC(
                        DateFormat.DateFormat33.value, timezoneAbbrev
                    ), DateFormat.DateFormat33.value)

                    // Calculate the user attendance with date range
                    val filteredList = checkinList.filter { checkin ->
                        val checkInStartDateUTC = getDate(checkin.date.getDateInLocalFormatFromUTC(
                            DateFormat.DateFormat2.value,
                            timezoneAbbrev
                        ), DateFormat.DateFormat2.value)

                        checkInStartDateUTC >= challengeStartDateUTC && checkInStartDateUTC <= challengeEndDateUTC
                    }

                    var totalCheckInsAchieved = 0
                    filteredList.forEach { items ->
                        totalCheckInsAchieved += if (item.attendance_recognition == ChAttendanceRecognition.Location.value) items.siteCheckinCount else items.total
                    }

                    if (filteredList.isNotEmpty() && totalCheckInsAchieved > 0) {
                        attendedChallenges[index].attendence_achieved = totalCheckInsAchieved
                        item._id?.let { id -> myChallengeViewModel.updateAttendanceAchieved(id, totalCheckInsAchieved) }
                    }
                }

                if (arrChallengesInfo.isNotEmpty()) {
                    // The adapter shows one row whose item is the whole list; notifyDataSetChanged
                    // forces a rebind because the diff callback compares by list equality and
                    // could report no change.
                    submitList(ArrayList(arrayListOf(arrChallengesInfo)))
                    notifyDataSetChanged()
                }
            }
        }

        // On a stats error the cached check-ins are dropped so stale counts are not reused on the
        // next update.
        myChallengeViewModel.onMessageError.observe(mContext) {
            checkinList.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengesViewHolder {
        val challengesBlockBinding = ChallengesBlockBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChallengesViewHolder(challengesBlockBinding)
    }

    override fun onBindViewHolder(holder: ChallengesViewHolder, position: Int) {
        // The single item is the whole challenge list, so binding stores it in shared state that
        // groupChallengesByType and the check-in observer both read.
        arrChallengesInfo = getItem(position)
        holder.bind()
    }

    /**
     * @Description This method is used to update challenges current status based on the end date and also used for challenges grouping operations
     *
     * @param myChallengesInfo holds the challenges array list
     * @param challengesBlockBinding holds ChallengesBlockBinding reference
     */
    private fun updateChallenges(
        myChallengesInfo: ArrayList<MyChallengeInfo>,
        challengesBlockBinding: ChallengesBlockBinding,
        isStatusUpdateSent: Boolean
    ) {
        val pref: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timezoneAbbrev: String = pref.getString("timezone", null) ?: ""
        // The current time is taken in UTC and then shifted with the stored timezone, so it is
        // compared on the same basis as the challenge dates.
        var dateTimeUTC = Date().getDateStringInUTC(DateFormat.DateFormat33.value)
        dateTimeUTC = dateTimeUTC.getDateInLocalFormatFromUTC(
            DateFormat.DateFormat33.value, timezoneAbbrev
        )

        // Remove the unwanted challenges from the original array and store into another array list named finalChallenges
        val finalChallenges = ArrayList(myChallengesInfo.filter { item ->
            getDate(item.challenge_end_date.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timezoneAbbrev
            ), DateFormat.DateFormat33.value) >
                    // Challenges that ended 30 or more days before now are dropped; for example,
                    // with today as the 31st, anything ending on or before the 1st is excluded.
                    getDate(challengesGetNextDateFromADate(dateTimeUTC, -30), DateFormat.DateFormat33.value)
        })

        // Get the completed challenge list from the final challenge list
        val completeChallengesList = finalChallenges.filter { value ->
            val startDateChallenge = getDate(value.challenge_start_date.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timezoneAbbrev
            ), DateFormat.DateFormat33.value)
            val endDateChallenge = getDate(value.challenge_end_date.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timezoneAbbrev
            ), DateFormat.DateFormat33.value)
            val currentDate = getDate(dateTimeUTC, DateFormat.DateFormat33.value)
            // Pending or active challenges whose start and end are both already past are treated
            // as completed and marked Attended.
            startDateChallenge < currentDate && endDateChallenge < currentDate &&
                    (value.challenge_status == ChStatus.Pending.value || value.challenge_status == ChStatus.Active.value)
        }

        // Get the active challenge list from the final challenge list
        val activeChallengesList = finalChallenges.filter { value ->
            val startDateChallenge = getDate(value.challenge_start_date.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timezoneAbbrev
            ), DateFormat.DateFormat33.value)
            val endDateChallenge = getDate(value.challenge_end_date.getDateInLocalFormatFromUTC(
                DateFormat.DateFormat33.value, timezoneAbbrev
            ), DateFormat.DateFormat33.value)
            val currentDate = getDate(dateTimeUTC, DateFormat.DateFormat33.value)
            // Only pending challenges whose window contains the current time are promoted to
            // Active.
            startDateChallenge < currentDate && endDateChallenge >= currentDate &&
                    value.challenge_status == ChStatus.Pending.value

        }

        // Check whether completeChallengesList and activeChallengesList are empty
        if ((completeChallengesList.isEmpty() && activeChallengesList.isEmpty()) || isStatusUpdateSent) {
            // Nothing needs a status change, or the updates were already sent once, so the list is
            // grouped and displayed directly.
            groupChallengesByType(
                finalChallenges,
                challengesBlockBinding
            )
        } else {
            completeChallengesList.forEach { items ->
                items._id?.let { id ->
                    updateChallengeStatus(id, ChStatus.Attended.value)
                }
            }

            activeChallengesList.forEach { items ->
                items._id?.let { id ->
                    updateChallengeStatus(id, ChStatus.Active.value)
                }
            }

            // The status updates are sent without waiting for completion, and the records are then
            // read again; the reread can therefore return before the updates land, in which case
            // updateChallenges groups what it reads without sending the updates again.
            userChallengesCall(challengesBlockBinding, true)
        }
    }

    /**
     * @Description This method is used to get the user challenges after calling the MongoClient readRecords class method
     *
     * @param challengesBlockBinding holds the ChallengesBlockBinding object
     */
    private fun userChallengesCall(challengesBlockBinding: ChallengesBlockBinding, isStatusUpdateSent: Boolean = false) {
        // Get the client id from the shared preferences
        val pref: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val clientID = pref.getString("clientID", null) ?: ""

        // Build the query and read the challenge records with mongoClient
        val query = Document()
        query["client_id"] = BsonString(clientID)
        // The query matches on both client id and corporate id; a missing clientID preference is
        // sent as an empty string.
        query["corporate_id"] = BsonString(ChallengeUtils.CORPORATE_ID)

        mongoClient.readRecords(query) { value ->
            if (value.first) {
                // Get all the challenges from the response and update it to arrChallengesInfo
                arrChallengesInfo = challengeUtils.getChallenge(value.second)

                if (arrChallengesInfo.isNotEmpty())
                    updateChallenges(arrChallengesInfo, challengesBlockBinding, isStatusUpdateSent)
                else
                    concatAdapter.removeAdapter(this)
            } else {
                concatAdapter.removeAdapter(this)
            }
        }
    }

    /**
     * This method is used to perform the sorting operation on the myChallengesInfo list
     *
     * @param arrChallengesInfo holds the array list of MyChallengeInfo object
     *
     */
    private fun groupChallengesByType(
        arrChallengesInfo: ArrayList<MyChallengeInfo>,
        challengesBlockBinding: ChallengesBlockBinding
    ) {
        // The map is rebuilt on each call so groups from a previous load do not survive.
        arrGroupedChallengeInfo.clear()

        // Split the myChallengesInfo by challenge_status
        val pendingList =
            ArrayList(arrChallengesInfo.filter { value -> value.challenge_status == ChStatus.Pending.value })
        val activeList =
            ArrayList(arrChallengesInfo.filter { value -> value.challenge_status == ChStatus.Active.value })
        val attendedList =
            ArrayList(arrChallengesInfo.filter { value -> value.challenge_status == ChStatus.Attended.value })

        // Re arrange the challenge list
        val finalList: ArrayList<MyChallengeInfo> =
            ArrayList(pendingList.sortedBy { it.challenge_start_date })
        val finalActiveList: ArrayList<MyChallengeInfo> =
            ArrayList(activeList.sortedBy { it.challenge_start_date }.reversed())

        // Add pending and active list into a single array list
        val arrAttendedChallenges: ArrayList<MyChallengeInfo> = arrayListOf()
        arrAttendedChallenges.addAll(finalList)
        arrAttendedChallenges.addAll(finalActiveList)

        if (arrAttendedChallenges.isNotEmpty())
            // The key is the enum ordinal, not the status string, and is handed to
            // MyChallengesRowAdapter as its group type.
            arrGroupedChallengeInfo[ChStatus.Active.ordinal] =
                arrAttendedChallenges

        // Get the attended and active list from the sorted Challenges list.
        val sortedChallenges = ArrayList(arrChallengesInfo.filter { value ->
            value.challenge_status == ChStatus.Active.value ||
                    value.challenge_status == ChStatus.Attended.value
        })

        // Get the challenge stats only when there is active or attended challenges
        if (sortedChallenges.isNotEmpty()) {
            // Get the earliest start date from the challenge list
            val pref: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val timezoneAbbrev: String = pref.getString("timezone", null) ?: ""

            val challengeStartDate = ArrayList(sortedChallenges.map { value ->
                value.challenge_start_date.getDateInLocalFormatFromUTC(
                    DateFormat.DateFormat33.value, timezoneAbbrev
                )
            }).sortedByDescending { item -> item }.reversed().first()

            // Convert the date time format from DateFormat33 to DateFormat2
            val startDate =
                challengeStartDate.convertDate(DateFormat.DateFormat33.value, DateFormat.DateFormat2.value)

            if (startDate != null) {
                // Get the current date time
                var currentDateTimeUTC = Date().getDateStringInUTC(DateFormat.DateFormat2.value)

                // Convert the current time from local to site time
                currentDateTimeUTC = currentDateTimeUTC.convertTimeLocalToSite(
                    DateFormat.DateFormat2.value, DateFormat.DateFormat2.value, timezoneAbbrev
                )

                // Stats are requested at most once per adapter instance, because the stats result
                // triggers a resubmit that rebinds and regroups; without this flag the fetch and
                // rebind would repeat.
                if (!isStatsApiCalled) {
                    // Get the stats of the active and attended challenges
                    getChallengeStats(startDate, currentDateTimeUTC)

                    // The flag is only set when a start date could be converted, so a failed
                    // conversion lets a later bind try again.
                    isStatsApiCalled = true
                }
            }
        }

        // Add attended list into a single array list
        val arrActiveChallenges: ArrayList<MyChallengeInfo> = ArrayList(
            attendedList.sortedBy { value -> value.challenge_start_date }.reversed()
        )

        if (arrActiveChallenges.isNotEmpty())
            // Attended challenges go under their own key, newest start first.
            arrGroupedChallengeInfo[ChStatus.Attended.ordinal] =
                arrActiveChallenges

        reloadData(challengesBlockBinding)
    }

    /**
     * @Description This method is used to reset the challenges recyclerview adapter for every data load
     *
     * @param challengesBlockBinding holds the ChallengesBlockBinding object
     */
    private fun reloadData(challengesBlockBinding: ChallengesBlockBinding) {
        // Set the layout manager to pager recycler view
        challengesBlockBinding.pagerRecyclerView.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        challengesBlockBinding.pagerRecyclerView.itemAnimator = DefaultItemAnimator()

        // Concat adapter holding all the challenge row adapters
        val challengeRowAdapter = ConcatAdapter()

        arrGroupedChallengeInfo.keys.forEach {
            val groupItems = arrGroupedChallengeInfo[it]
            // The dot count ends up as the size of whichever group is visited last, since HashMap
            // key order decides which group writes it last.
            myChallengesArraySize = groupItems?.size ?: 0
            groupItems?.let { items ->
                val adapter = MyChallengesRowAdapter(
                    challengesBlockBinding.pagerRecyclerView,
                    mContext,
                    it,
                    items,
                    homeFragment
                )

                // Each row adapter is set briefly as the RecyclerView adapter, presumably because
                // it holds the view reference; the combined ConcatAdapter replaces it below.
                challengesBlockBinding.pagerRecyclerView.adapter = adapter
                challengeRowAdapter.addAdapter(adapter)
            }
        }

        // Create the dots based on the challenges size
        if (myChallengesArraySize > 1) {
            MethodHelper.createDot(
                myChallengesArraySize,
                challengesBlockBinding.challengesCountDots,
                mContext,
                challengesBlockBinding.horizontalScrollView,
                challengesBlockBinding.pagerRecyclerView
            )
        }

        challengesBlockBinding.pagerRecyclerView.adapter = challengeRowAdapter

        // Using PagerSnapHelper for automatically scroll to one row at a time
        val snapHelper = PagerSnapHelper()
        // The fling listener is cleared first because attaching a snap helper to a RecyclerView
        // that already has one throws on a rebind.
        challengesBlockBinding.pagerRecyclerView.onFlingListener = null
        snapHelper.attachToRecyclerView(challengesBlockBinding.pagerRecyclerView)

        // Restore the last clicked position after the list has been laid out
        val pref: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // The saved position defaults to 0 when none is stored.
        val clickedPosition: Int = pref.getInt("clickedPosition", 0)
        // The scroll is delayed 200 ms so it happens after the new adapter has laid out its items;
        // scrolling earlier could be ignored.
        Handler(Looper.getMainLooper()).postDelayed({
            challengesBlockBinding.pagerRecyclerView.scrollToPosition(clickedPosition)
        }, 200L)
        challengesBlockBinding.progressBar.visibility = View.GONE
    }

    /**
     * This method is used to change the current selected dot drawable color
     *
     * @param dotsButton Holds the imageView object
     * @return void
     */
    private fun setColorDots(dotsButton: ImageView) {
        // mutate() keeps the colour change to this dot rather than every view sharing the same
        // background drawable.
        val drawGradient = dotsButton.background.mutate() as GradientDrawable
        drawGradient.setColor(Color.parseColor(ColorHelper.primaryColor))
        dotsButton.background = drawGradient
    }

    /**
     * @Description This method is used to update the challenge status record through the MongoClient class
     *
     * @param objectID holds the unique object id
     * @param status holds the challenge status
     */
    private fun updateChallengeStatus(objectID: ObjectId, status: String) {
        // Call the updateRecord method
        val filters = Document()
        // The record is matched by its ObjectId, and only the challenge_status field is set; the
        // result callback is ignored.
        filters["_id"] = BsonObjectId(objectID)

        mongoClient.updateRecord(
            filters, "challenge_status", status
        ) {}
    }

    /**
     * @Description This method is used to get the active and attended challenges stats based on the start and end dates
     *
     * @param startDate holds the start date time value
     * @param endDate holds the end date time value
     */
    private fun getChallengeStats(startDate: String, endDate: String) {
        myChallengeViewModel.fetchChallengeStats(startDate, endDate)
    }

    private class ChallengesDiffCallBack : DiffUtil.ItemCallback<ArrayList<MyChallengeInfo>>() {
        override fun areItemsTheSame(
            oldItem: ArrayList<MyChallengeInfo>,
            newItem: ArrayList<MyChallengeInfo>,
        ): Boolean {
            // Items are compared by list equality, so two lists with equal elements count as the
            // same item.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ArrayList<MyChallengeInfo>,
            newItem: ArrayList<MyChallengeInfo>,
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class ChallengesViewHolder(private val challengesBlockBinding: ChallengesBlockBinding) :
        RecyclerView.ViewHolder(challengesBlockBinding.root) {

        fun bind() {
            // The progress bar stays visible until reloadData finishes, or stays visible if the
            // read fails and the block is removed.
            challengesBlockBinding.progressBar.visibility = View.VISIBLE

            // If the arrChallengesInfo list is not empty then group it, otherwise load the user challenges
            if (arrChallengesInfo.isNotEmpty())
                // A cached list is grouped directly; an empty one triggers a remote read that ends
                // in updateChallenges.
                groupChallengesByType(
                    arrChallengesInfo,
                    challengesBlockBinding
                )
            else
                userChallengesCall(
                    challengesBlockBinding
                )
        }
    }
}
