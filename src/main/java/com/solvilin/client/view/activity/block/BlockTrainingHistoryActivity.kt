/*
 * Shows a user's completed workouts. It requests the completed content list from
 * BlockModuleViewModel and shows counters for this month, last month and the current weekly
 * streak, plus a list that grows ten entries at a time as the scroll view reaches its bottom.
 * Observers for the list, the loading state and errors are registered before the request is made,
 * so the response reaches renderMyContentListLiveData. The full response is kept in one list,
 * while the adapter shares a second list that loadMore appends to. Profile name and photo come
 * from shared preferences and are reloaded when the profile screen returns result code 1.
 */
package com.solvilin.client.view.activity.block

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.icu.util.Calendar
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentCompletedInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.databinding.ActivityBlockStatsBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.ViewProfileActivity
import com.solvilin.client.view.activity.cms.ContentStatus
import com.solvilin.client.view.adapters.block.BlockTrainingHistoryAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.block.BlockModuleViewModel
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.WeekFields

class BlockTrainingHistoryActivity : AppCompatActivity() {
    companion object {
        const val TAG = "BlockStatsActivity"
    }

    /**
     * Every entry from the latest response, in the order received; statistics and pagination both
     * read from here.
     */
    private val masterBlockArticleInfoList = arrayListOf<ContentCompletedInfo>()
    /**
     * The page currently shown, passed to the adapter as the same object, so loadMore can append
     * to it and just notify the adapter.
     */
    private val blockArticleInfoList = arrayListOf<ContentCompletedInfo>()
    private lateinit var blockStatsAdapter: BlockTrainingHistoryAdapter
    /**
     * How many entries of the master list are meant to be shown; it starts at one page of 10 and
     * grows by 10 in loadMore.
     */
    private var visibleArticle = 10
    private lateinit var binding: ActivityBlockStatsBinding
    private lateinit var blockModuleViewModel: BlockModuleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        setUpClickEvents()
        // setUpViewModel has to run before blockSetUpCall, because the request uses the lateinit
        // view model and its result is delivered only to observers registered here.
        setUpViewModel()
        blockSetUpCall()
        setUpUI()
    }

    //Set up click events
    private fun setUpClickEvents() {
        with(binding) {
            // Fires only when scrollY equals the content height minus the viewport height, which
            // is the exact bottom of the scroll range; any other scroll position loads nothing.
            nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    loadMore()
                }
            })

            blockSettingButton.setOnSingleClickListener {
                val intent = Intent(this@BlockTrainingHistoryActivity, ViewProfileActivity::class.java)
                startForResult.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }

            blockBackButton.setOnSingleClickListener {
                onBackPressed()
            }
        }
    }

    // Set up view model
    private fun setUpViewModel() {
        blockModuleViewModel =
            ViewModelProvider(this, MyViewModelFactory(application)).get(BlockModuleViewModel::class.java)
        blockModuleViewModel.myContentListLiveData.observe(this, renderMyContentListLiveData)
        blockModuleViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        blockModuleViewModel.onMessageError.observe(this, renderOnMessageError)
    }

    //set up UI
    private fun setUpUI() {
        // Gives the statistics panel a filled rectangle background in dark grey with a radius
        // value of 60.
        binding.blockStatsLayout.setRectangleContainedDrawable(getColorCompat(this, R.color.blockDarkGrey1), 60f)
        setDataOfUserLayout()
    }

    //block articles api call
    private fun blockSetUpCall() {
        blockModuleViewModel.getContentList(ContentStatus.Completed.value)
    }

    /**
     * Rebuilds both lists from scratch on each non-null response, so a repeated response replaces
     * the entries instead of adding to them; a null value leaves the screen unchanged.
     */
    private val renderMyContentListLiveData = Observer<ContentListInfo?> {
        if (it != null) {
            binding.blockStatsLayout.visibility = View.VISIBLE
            masterBlockArticleInfoList.clear()
            blockArticleInfoList.clear()
            masterBlockArticleInfoList.addAll(it.contentCompleted)
            var monthValue = 0
            var previousMonthValue = 0
            var streakCountValue = 0

            // setClientHistory reads the last entry of the master list, so it is only called when
            // there is at least one entry; otherwise all three counters stay 0.
            if (masterBlockArticleInfoList.isNotEmpty()) {
                setClientHistory().let { triple ->
                    monthValue = triple.first
                    previousMonthValue = triple.second
                    streakCountValue = triple.third
                }
            }

            binding.tvWeekCount.text = streakCountValue.toString()
            binding.tvMonthCount.text = monthValue.toString()
            binding.tvLastMonthCount.text = previousMonthValue.toString()
            // Only counts above 1 get an appended "s", so both 0 and 1 show the label unchanged.
            if (streakCountValue > 1) {
                binding.tvWeeks.text = resources.getString(R.string.labelWeeks) + "s"
            } else {
                binding.tvWeeks.text = resources.getString(R.string.labelWeeks)
            }

            if (monthValue > 1) {
                binding.tvMonthWorkOut.text = resources.getString(R.string.labelWorkouts) + "s"
            } else {
                binding.tvMonthWorkOut.text = resources.getString(R.string.labelWorkouts)
            }

            if (previousMonthValue > 1) {
                binding.tvLastMonthWorkOut.text = resources.getString(R.string.labelWorkouts) + "s"
            } else {
                binding.tvLastMonthWorkOut.text = resources.getString(R.string.labelWorkouts)
            }

            // addAll copies the elements of the subList view, so the page list does not depend on
            // the master list's structure; with 4 entries all 4 are copied, with 25 only the first
            // 10.
            if (masterBlockArticleInfoList.size >= 10) {
                val front10 = masterBlockArticleInfoList.subList(0, 10)
                blockArticleInfoList.addAll(front10)
            } else {
                blockArticleInfoList.addAll(masterBlockArticleInfoList)
            }
            populateData(blockArticleInfoList)
        }
    }

    /**
     * While loading, the window ignores all touches and shows an animated loader; the false branch
     * is the only place that lets touches through again.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading " + it)
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            Glide.with(this)
                .load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

    }


    /**
     * Only errorType 1 is handled: the profile header and spinner are hidden and the no-internet
     * layout is shown; any other error type leaves the screen as it is.
     */
    private val renderOnMessageError = Observer<NetworkContentErrorInfo> {
        if (it != null && it.errorType == 1) {
            binding.blockProfileImageView.visibility = View.GONE
            binding.blockUserName.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.blockNoInternetLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the completed count for the current month, for the previous month, and the number of
     * consecutive active weeks ending at the current week.
     */
    private fun setClientHistory(): Triple<Int, Int, Int> {
        val timeStampList =
            masterBlockArticleInfoList.map { getDate(it.timestamp, DateFormat.DateFormat2.value) }
        val dateArrayList = Gson().toJson(timeStampList)
        LogEx.d(TAG, "DateArrayList : $dateArrayList")

        // The last entry's timestamp is taken as the first day of history; if it is later than
        // today, numberOfWeeks throws and nothing here catches it.
        val startHistoryDate = LocalDate.parse(
            masterBlockArticleInfoList[masterBlockArticleInfoList.size - 1].timestamp,
            DateTimeFormatter.ofPattern(DateFormat.DateFormat13.value)
        )
        // The one-argument LocalDate.parse accepts only the ISO yyyy-MM-dd form, so currentDate()
        // has to return today's date in that form.
        val endHistoryDate = LocalDate.parse(currentDate())
        LogEx.d(TAG, "startHistoryDate : $startHistoryDate")
        LogEx.d(TAG, "endHistoryDate : $endHistoryDate")

        // A US-locale Calendar starts weeks on Sunday and lets a first week have a single day, the
        // same rules as WeekFields.SUNDAY_START used in getWeekKey, so keys from both sides can be
        // compared. The instance is reused for every entry by setting its time.
        val timeZone = Calendar.getInstance(Locale.US)
        val currentMonth = timeZone.get(Calendar.MONTH) + 1
        val currentYear = timeZone.get(Calendar.YEAR)
        // January wraps to December of the previous year. Both month and year are compared below.
        val previousMonth = if (currentMonth == 1) 12 else currentMonth - 1
        val previousMonthYear = if (currentMonth == 1) currentYear - 1 else currentYear
        LogEx.d(TAG, "CurrentMonth : $currentMonth")
        LogEx.d(TAG, "PreviousMonth : $previousMonth")

        var monthCount = 0
        var previousMonthCount = 0
        var streakActiveCount = 0
        val streakActiveArray = arrayListOf<Int>()

        // Each entry counts toward a month only when both month and year match, and each distinct
        // week key is stored once in streakActiveArray.
        for (date in timeStampList) {
            timeZone.time = date
            val monthValue = timeZone.get(Calendar.MONTH) + 1
            val yearValue = timeZone.get(Calendar.YEAR)
            // Weeks are recorded together with their week-based year, so the same week number in
            // different years counts as different weeks.
            val weekValue = timeZone.get(Calendar.WEEK_OF_YEAR)
            val weekKey = timeZone.get(Calendar.YEAR_WOY) * 100 + weekValue
            LogEx.d(TAG, "MonthValue : $monthValue")
            LogEx.d(TAG, "WeekValue : $weekValue")
            if (monthValue == currentMonth && yearValue == currentYear) {
                monthCount += 1
            }

            if (monthValue == previousMonth && yearValue == previousMonthYear) {
                previousMonthCount += 1
            }

            if (!streakActiveArray.contains(weekKey)) {
                streakActiveArray.add(weekKey)
            }
        }

        LogEx.d(TAG, "StreakActiveArray : $streakActiveArray")
        // Every week from the first entry's week to today's week, oldest first, in the same key
        // form as streakActiveArray.
        val weekRangeList = startHistoryDate.numberOfWeeks(endHistoryDate)

        val endHistoryWeekValue = endHistoryDate.getWeekKey()
        LogEx.d(TAG, "endHistoryWeekValue : $endHistoryWeekValue")

        // Stepping a whole week at a time from the start date can stop in the week before today's
        // week; for example, with a Saturday start and a Monday today, the last step is the
        // previous Saturday, so today's week is added here.
        if (!weekRangeList.contains(endHistoryWeekValue)) {
            weekRangeList.add(endHistoryWeekValue)
        }
        LogEx.d(TAG, "WeekRangeList : $weekRangeList")

        // A week without any completed workout resets the streak
        weekRangeList.forEach { weekValue ->
            if (!streakActiveArray.contains(weekValue)) {
                // The final value is the run of active weeks at the end of the range. With weeks
                // A, B, C, D where only B is missing, the count goes 1, 0, 1, 2 and returns 2; if
                // the current week has no workout yet, the result is 0.
                streakActiveCount = 0
            } else {
                streakActiveCount += 1
            }
        }

        LogEx.d(TAG, "Current month count : $monthCount")
        LogEx.d(TAG, "Previous month count : $previousMonthCount")
        LogEx.d(TAG, "Active streak : $streakActiveCount")
        return Triple(monthCount, previousMonthCount, streakActiveCount)
    }

    // populate data for block user
    private fun populateData(contentCompletedList: ArrayList<ContentCompletedInfo>) {
        if (contentCompletedList.isEmpty()) {
            binding.blockTrainingHistoryLayout.visibility = View.VISIBLE
            binding.blockLine2Layout.visibility = View.VISIBLE
            binding.tvNoTrainingHistory.visibility = View.GONE
            binding.recyclerViewTrainingHistory.visibility = View.GONE
        } else {
            binding.blockTrainingHistoryLayout.visibility = View.VISIBLE
            binding.blockLine2Layout.visibility = View.VISIBLE
            binding.tvNoTrainingHistory.visibility = View.GONE
            binding.recyclerViewTrainingHistory.visibility = View.VISIBLE
            val articleLayoutManager = LinearLayoutManager(this)
            binding.recyclerViewTrainingHistory.layoutManager = articleLayoutManager
            binding.recyclerViewTrainingHistory.itemAnimator = DefaultItemAnimator()
            // A new adapter is created for each response, always holding blockArticleInfoList
            // itself, which loadMore later extends.
            blockStatsAdapter = BlockTrainingHistoryAdapter(this, contentCompletedList)
            binding.recyclerViewTrainingHistory.adapter = blockStatsAdapter
        }
    }

    // Pagination logic to load 10 more articles when scrolled to the bottom
    private fun loadMore() {
        // Nothing happens once every entry is shown. blockStatsAdapter is initialized whenever
        // this branch runs, because a master list longer than 10 is non-empty and has already gone
        // through populateData.
        if (visibleArticle < masterBlockArticleInfoList.size) {
            binding.paginationProgressBar.visibility = View.VISIBLE
            // With 25 entries, the first call moves from 10 to 20 and appends entries 10 to 19;
            // the second moves to 30, caps at 25 and replaces the page with all 25 entries; after
            // that the check above fails.
            visibleArticle += 10
            if (visibleArticle > masterBlockArticleInfoList.size) {
                visibleArticle = masterBlockArticleInfoList.size
                blockArticleInfoList.clear()
                blockArticleInfoList.addAll(masterBlockArticleInfoList)
            } else {
                val sub = masterBlockArticleInfoList.subList(visibleArticle - 10, visibleArticle)
                blockArticleInfoList.addAll(sub)
            }
            //block article adapter
            blockStatsAdapter.notifyDataSetChanged()
            binding.paginationProgressBar.visibility = View.GONE
        } else {
            binding.paginationProgressBar.visibility = View.GONE
        }
    }

    // set profile data
    private fun setDataOfUserLayout() {
        // Missing preference values become empty strings, so a missing name still shows as a
        // single space between empty parts.
        val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val firstName = preferences.getString("firstName", null) ?: ""
        val lastName = preferences.getString("lastName", null) ?: ""
        val profileImage = preferences.getString("profileImage", null) ?: ""

        binding.blockUserName.text = "$firstName $lastName"

        // A stored image path is loaded with a solid-colour placeholder unless it is empty or
        // points at the no_image picture, in which case the built-in icon is shown.
        if (!TextUtils.isEmpty(profileImage) && !profileImage.contains("/image/no_image.jpg")) {
            Glide.with(this).load(profileImage)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                .into(binding.blockProfileImageView)
        } else {
            binding.blockProfileImageView.setImageResource(R.drawable.ic_block_no_profile_icon)
        }
    }

    override fun onBackPressed() {
        backPressed()
        super.onBackPressed()
    }

    /**
     * Returns result code 1 with the stored profile image under "blockUserProfile", the same code
     * and key that startForResult accepts from the profile screen, then finishes with the back
     * animation.
     */
    fun backPressed() {
        val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val oldProfileImage = preferences.getString("profileImage", null) ?: ""
        val returnIntent = Intent()
        returnIntent.putExtra("blockUserProfile", oldProfileImage)
        setResult(1, returnIntent)
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the activity result API requires.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 1) {
            val oldProfileImage = result.data?.getStringExtra("blockUserProfile")
            oldProfileImage?.let {
                // A missing or empty "blockUserProfile" extra leaves the header as it is;
                // otherwise name and photo are read again from preferences instead of from the
                // returned value.
                if (it.isNotEmpty())
                    setDataOfUserLayout()
            }
        }
    }

    /**
     * Throws if the start date is after the end date. Both ends are inclusive, and each week is
     * listed as its week-based year times 100 plus its week number.
     */
    private fun LocalDate.numberOfWeeks(endDate: LocalDate): ArrayList<Int> {
        if (this.isAfter(endDate)) {
            throw IllegalArgumentException("End date must not be before start date")
        }
        val result = arrayListOf<Int>()
        var date = this
        // The start date counts even when it equals the end date, so a history that starts today
        // gives one key.
        while (date.isBefore(endDate) || date.isEqual(endDate)) {
            result.add(date.getWeekKey())
            date = date.plusWeeks(1)
        }
        return result
    }

    private fun LocalDate.getWeek(): Int {
        // Formatting the week number with %d and parsing it back returns the same integer.
        return String.format("%d", this.get(WeekFields.SUNDAY_START.weekOfWeekBasedYear())).toInt()
    }

    /**
     * Returns the week-based year times 100 plus the week number, with Sunday as the first day.
     */
    private fun LocalDate.getWeekKey(): Int {
        // For example, week 7 of week-based year Y gives Y * 100 + 7, so week numbers, which stay
        // below 100, never collide across years.
        return this.get(WeekFields.SUNDAY_START.weekBasedYear()) * 100 + this.getWeek()
    }
}
