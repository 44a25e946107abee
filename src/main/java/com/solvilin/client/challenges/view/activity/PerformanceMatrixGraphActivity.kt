/*
 * Shows a challenge's results screen, either as a list of performance-metric charts or as per-goal
 * daily progress bars, with an optional referral QR code and a screenshot share action. onCreate
 * inflates the layout, reads the chart data, the challenge and the screen type from the launching
 * intent, then builds the UI and wires the clicks, in that order. setupUI chooses between an
 * offline error view and the content. setupData fills the header, works out the days status,
 * builds one of the two sections and ends by calling deepLinkCase. The referral section depends on
 * site details and IDs cached in shared preferences, and on an asynchronous link callback that
 * fills the QR image and the link text.
 */
package com.solvilin.client.challenges.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChDailyGoals
import com.solvilin.client.challenges.data.network.ChGoal
import com.solvilin.client.challenges.data.network.MyChallengeInfo
import com.solvilin.client.challenges.view.adapters.PerformanceMatrixGraphAdapter
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityPerformanceMatrixGraphBinding
import com.solvilin.client.databinding.DailyProgressGoalDynamicLayoutBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.TimeZone

class PerformanceMatrixGraphActivity : AppCompatActivity() {
    /**
     * Handed unchanged to PerformanceMatrixGraphAdapter; it stays empty when the intent carries no
     * ChartDataArray extra, which gives an empty chart list.
     */
    private var performanceMetricChartDataArray: ArrayList<Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>> = ArrayList()
    /**
     * Single-entry maps from goal id to the number of days that goal was marked done, in
     * selected-goal order, followed by one Attendance Goal entry; filled only on the
     * daily-progress screen.
     */
    private var dailyProgressArray: ArrayList<HashMap<String, Int>> = ArrayList()
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var binding: ActivityPerformanceMatrixGraphBinding
    private var challenge: MyChallengeInfo? = null
    /**
     * Taken from the site's referFriend flag; when true, the QR layout and the share icon are
     * shown and a link is generated.
     */
    private var isReferViewHidden = false
    /**
     * Compared with ContentType ordinals in setupData; a missing extra reads as 0.
     */
    private var screenType = -1
    /**
     * Holds the latest link passed back by DeepLinkManager, and stays empty until that callback
     * runs.
     */
    private var link: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPerformanceMatrixGraphBinding.inflate(layoutInflater)
        // Binds the error layout that lives inside the same root, so both bindings point at views
        // of one tree; it must exist before setupUI shows or hides it.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        // Intent data has to be read first, because setupUI builds from challenge and screenType.
        setupIntent()
        setupUI()
        setUpClickEvents()
    }

    private fun setupIntent() {
        // Only the outer ArrayList type is checked at runtime; the element types are not checked
        // by this cast.
        intent.getSerializableExtra("ChartDataArray")?.let {
            performanceMetricChartDataArray =
                it as ArrayList<Triple<String, Pair<String, String>, ArrayList<HashMap<String, Double>>>>
        }

        intent.getSerializableExtra("myChallengeInfo")?.let {
            // Without this extra, challenge stays null and setupData never runs, so neither
            // content section nor the referral views are filled.
            challenge = it as MyChallengeInfo
        }
        screenType = intent.getIntExtra("screenType", 0)
    }

    private fun setupUI() {
        // When offline, the scroll content and the QR layout are hidden and the error view is
        // shown instead; its try-again button calls this method again.
        if (!MethodHelper.isConnectingToInternet()) {
            binding.nestedScrollView.visibility = View.GONE
            binding.qrCodeLayout.visibility = View.GONE

            showNoInternetView()
        } else {
            statusBarColor(this, window)
            binding.toolbar.title = ""
            setSupportActionBar(binding.toolbar)
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE

            // The QR area background follows the configured primary color string, which
            // Color.parseColor must be able to parse.
            binding.qrCodeLayout.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))

            challenge?.let {
                setupData(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupData(challenge: MyChallengeInfo) {
        binding.toolBarTitle.text =
            resources.getString(R.string.labelChallengesShare) + " " + challenge.challenge_title + " " + resources.getString(
                R.string.labelChallengesResults
            )
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        // An unset timezone preference is passed on as an empty string.
        val timezone = preferences.getString("timezone", null) ?: ""
        // The current time is formatted in UTC, shifted into the stored site timezone and parsed
        // back at the next step, so today and the start date below share the same zone and format.
        val currentRefreshDate = Date().getDateStringInUTC(DateFormat.DateFormat33.value).getDateInLocalFormatFromUTC(
            DateFormat.DateFormat33.value, timezone
        )

        val date = getDate(currentRefreshDate, DateFormat.DateFormat33.value)

        val dateInLocalFormatFromUTC = challenge.challenge_start_date.getDateInLocalFormatFromUTC(
            DateFormat.DateFormat33.value, timezone
        )
        val startDate = getDate(dateInLocalFormatFromUTC, DateFormat.DateFormat33.value)

        // The day number of today within the challenge, 1 on the start day; it is also the last
        // day counted when tallying daily goals.
        var timeDuration = 1 //current day
        // Any failure in here, including a null from either getDate call hitting the !! below,
        // leaves the status text empty.
        val remainingDaysStatus = try {
            // Whole days elapsed since the challenge start
            val elapsedDays = if (date!! >= startDate!!) {
                ((date.time + TimeZone.getDefault().getOffset(date.time) - startDate.time -
                        TimeZone.getDefault().getOffset(startDate.time)) / (1000 * 60 * 60 * 24)).toInt().let {
                    timeDuration = it + 1
                    it
                }
            } else {
                // A start date still in the future sets both values to the full duration, which
                // selects the completed label below.
                timeDuration = challenge.challenge_duration
                challenge.challenge_duration
            }
            try {
                if (elapsedDays < challenge.challenge_duration) {
                    // Example: on day 4 of a 10-day challenge this gives 6 and the end-in text
                    // with 6 days; on day 10 it gives 0 and the ends-today label.
                    val days = challenge.challenge_duration - timeDuration
                    if (days == 0) {
                        resources.getString(R.string.labelEndsToday)
                    } else {
                        resources.getString(R.string.labelEndIn) + " " + days + " " + resources.getString(
                            R.string.labelDays
                        )
                    }
                } else {
                    resources.getString(R.string.labelChallengeCompleted)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        binding.assessmentHeaderTitle.text = challenge.challenge_title
        // The header line reads start date, duration in days and the status, separated by bullets.
        binding.assessmentDate.text =
            dateInLocalFormatFromUTC.convertDate(
                DateFormat.DateFormat33.value,
                DateFormat.DateFormat4.value
            ) + "  •  " + challenge.challenge_duration + " " +
                    resources.getString(R.string.labelChallengeDaysText) + "  •  " + remainingDaysStatus

        // One section is built per screen type; any other value builds neither, while the referral
        // step at the end still runs.
        if (screenType == ContentType.PerformanceMetricGraph.ordinal) {
            binding.historyGraphLayout.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(this@PerformanceMatrixGraphActivity)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.rvHistoryGraph.layoutManager = layoutManager
            binding.rvHistoryGraph.itemAnimator = DefaultItemAnimator()
            val performanceMatrixGraphAdapter =
                PerformanceMatrixGraphAdapter(
                    this@PerformanceMatrixGraphActivity,
                    performanceMetricChartDataArray
                )
            // The adapter reads the list passed in through the intent; nothing here changes it
            // afterwards.
            binding.rvHistoryGraph.adapter = performanceMatrixGraphAdapter

        } else if (screenType == ContentType.DailyProgressGraph.ordinal) {
            binding.dailyProgressDetail.visibility = View.VISIBLE
            binding.dailyProgressHeaderLayout.visibility = View.VISIBLE

            // Clamps the count so tallying stops at the last day. Example: day 13 of a 10-day
            // challenge counts days 1 to 10 only.
            if (timeDuration > challenge.challenge_duration) {
                timeDuration = challenge.challenge_duration
            }

            // Get all Selected Goals IDs with default key i.e. 0
            // -----------------------------------------------
            val newHashArrayList: ArrayList<HashMap<String, Int>> = ArrayList()
            // Only selected goals get a counter, each starting at 0 in the order of
            // challenge.goals.
            challenge.goals.forEach { goal ->
                if (goal.isSelected) {
                    newHashArrayList.add(hashMapOf(goal.id to 0))
                }
            }
            dailyProgressArray.addAll(newHashArrayList)

            // Get goals from Daily Goals >> Add count for completed goals
            // -----------------------------------------------------------

            (1..timeDuration).forEach { day ->
                challenge.dailyGoals.filter { it.day == day }
                    .toCollection(ArrayList<ChDailyGoals>())
                    .forEach { dailyGoal ->
                        dailyGoal.goals.forEach { map ->
                            if (map.value) {
                                // Finds the current count for this goal key; a key from the day's
                                // goals that was never added as a selected goal is skipped.
                                val increaseIndex = dailyProgressArray.filter {
                                    @Suppress("USELESS_CAST")
                                    val hashMapKey = it.keys as Collection<String>
                                    hashMapKey.first() == map.key
                                }.toCollection(ArrayList<HashMap<String, Int>>()).firstOrNull()
                                    ?: return@forEach
                                // The entry is replaced at the same index rather than appended, so
                                // rows keep the selected-goal order. Example: with goals A and B,
                                // A done on days 1 and 2 and B done on day 2, the result is A to 2
                                // and B to 1.
                                val removeItemIndex =
                                    dailyProgressArray.indexOfFirst { map.key == it.keys.first() }

                                dailyProgressArray.removeAt(removeItemIndex)

                                dailyProgressArray.add(
                                    removeItemIndex,
                                    hashMapOf(map.key to (increaseIndex[map.key] ?: 0) + 1)
                                )
                            }
                        }
                    }
            }

            // Add Attendance goal at the end
            dailyProgressArray.add(hashMapOf("Attendance Goal" to challenge.attendence_achieved))
            // Logs the finished count list, attendance entry included, under a debug tag.
            Log.d("DailyProgress Arr", "DailyProgress Arr= $dailyProgressArray")

            // Each entry inflates one row into dailyProgressDetailView; an entry whose key matches
            // no goal id is drawn as the attendance row.
            dailyProgressArray.forEach { progress ->
                val getGoalFilteredList = challenge.goals.filter {
                    @Suppress("USELESS_CAST")
                    val hashMapKey = progress.keys as Collection<String>
                    it.id == hashMapKey.first()
                }.toCollection(ArrayList<ChGoal>())
                val dynamicView =
                    DailyProgressGoalDynamicLayoutBinding.inflate(
                        layoutInflater,
                        binding.dailyProgressDetailView,
                        false
                    )

                // The bar is display-only. The thumb drawable is mutated before it is hidden, so
                // the alpha change stays on this bar's own copy.
                dynamicView.seekBar.setClickable(false)
                dynamicView.seekBar.setFocusable(false)
                dynamicView.seekBar.setEnabled(false)
                dynamicView.seekBar.thumb.mutate().alpha = 0
                // Blue at alpha 70 of 255, used as the track colour for rows that are below or
                // exactly on target.
                val backgroundGreenColor =
                    ColorStateList.valueOf(getColor(R.color.blue)).withAlpha(70)

                if (getGoalFilteredList.isEmpty()) {
                    // ------------------------------
                    // No matching goal: this is the ATTENDANCE goal
                    // ------------------------------
                    dynamicView.progressTitle.text = "Attendance Goal"
                    // The attendance row shows the achieved count over attendence_goal.
                    val achievedVal = progress.getValue(progress.keys.first())
                    dynamicView.getDuration.text = achievedVal.toString()
                    dynamicView.duration.text = " / ${challenge.attendence_goal}"


                    // Below target uses a blue bar on the light track, exactly on target a green
                    // bar, and above target dark green on a green track.
                    when {
                        achievedVal < challenge.attendence_goal -> {
                            dynamicView.seekBar.progressDrawable = resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_incomplete_drawable,
                            )
                            dynamicView.seekBar.progressTintList =
                                ColorStateList.valueOf(getColor(R.color.blue))
                            dynamicView.seekBar.progressBackgroundTintList =
                                backgroundGreenColor
                        }
                        achievedVal == challenge.attendence_goal -> {
                            dynamicView.seekBar.progressDrawable = resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_drawable,
                            )
                            dynamicView.seekBar.progressTintList =
                                ColorStateList.valueOf(getColor(R.color.green))
                            dynamicView.seekBar.progressBackgroundTintList =
                                backgroundGreenColor
                        }
                        else -> {
                            // Above target, an exact multiple of the goal, or a zero goal, uses
                            // the completed drawable; any other value uses the incomplete drawable
                            // to show a new lap.
                            if (challenge.attendence_goal == 0 || achievedVal.mod(challenge.attendence_goal) == 0) {
                                // Show Completed without multiple time tick
                                dynamicView.seekBar.progressDrawable = resources.getDrawable(
                                    R.drawable.slider_daily_progress_goal_drawable,
                                )
                                dynamicView.seekBar.progressTintList =
                                    ColorStateList.valueOf(getColor(R.color.ChallengeGreenDark))
                                dynamicView.seekBar.progressBackgroundTintList =
                                    ColorStateList.valueOf(getColor(R.color.green))
                            } else {
                                // Show Completed with multiple time tick
                                dynamicView.seekBar.progressDrawable = resources.getDrawable(
                                    R.drawable.slider_daily_progress_goal_incomplete_drawable,
                                )
                                dynamicView.seekBar.progressTintList =
                                    ColorStateList.valueOf(getColor(R.color.ChallengeGreenDark))
                                dynamicView.seekBar.progressBackgroundTintList =
                                    ColorStateList.valueOf(getColor(R.color.green))
                            }
                        }
                    }
                    // An attendence_goal of 0 is treated as complete, since mod by 0 is undefined.
                    if (challenge.attendence_goal == 0 || achievedVal.mod(challenge.attendence_goal) == 0) {
                        // Show Completed without multiple time tick - Done with 1/1
                        val temp = (achievedVal.toDouble() / challenge.attendence_goal.toDouble()) * 100
                        // Example: a goal of 4 with 8 achieved gives 200. A zero goal makes the
                        // Double division give Infinity or NaN, which toInt turns into
                        // Int.MAX_VALUE or 0.
                        dynamicView.seekBar.progress = temp.toInt()
                        binding.dailyProgressDetailView.addView(dynamicView.dynamicMainLayout)
                    } else {
                        // Show Completed with multiple time tick - Done with 2/1
                        // Start Fresh tick at the same position
                        val temp1 = (achievedVal.mod(challenge.attendence_goal).toDouble() /
                                challenge.attendence_goal.toDouble()) * 100
                        // Only the remainder fills the bar. Example: a goal of 4 with 6 achieved
                        // leaves 2 of 4, so the progress is 50.
                        dynamicView.seekBar.progress = temp1.toInt()
                        binding.dailyProgressDetailView.addView(dynamicView.dynamicMainLayout)

                    }
                } else {
                    // Goal rows measure completed days against challenge_duration, titled by the
                    // first goal whose id matches the key.
                    dynamicView.progressTitle.text = getGoalFilteredList.first().name
                    val achievedVal = progress.getValue(progress.keys.first())
                    dynamicView.getDuration.text = achievedVal.toString()
                    dynamicView.duration.text = " / ${challenge.challenge_duration}"
                    // Same colour scheme as the attendance row, but without the lap handling,
                    // since the target here is the challenge duration.
                    when {
                        achievedVal < challenge.challenge_duration -> {
                            dynamicView.seekBar.progressDrawable = resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_incomplete_drawable,
                            )
                            dynamicView.seekBar.progressTintList =
                                ColorStateList.valueOf(getColor(R.color.blue))
                            dynamicView.seekBar.progressBackgroundTintList =
                                backgroundGreenColor
                        }
                        achievedVal == challenge.challenge_duration -> {
                            dynamicView.seekBar.progressDrawable = resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_drawable,
                            )
                            dynamicView.seekBar.progressTintList =
                                ColorStateList.valueOf(getColor(R.color.green))
                            dynamicView.seekBar.progressBackgroundTintList =
                                backgroundGreenColor
                        }
                        else -> {
                            dynamicView.seekBar.progressDrawable = resources.getDrawable(
                                R.drawable.slider_daily_progress_goal_drawable,
                            )
                            dynamicView.seekBar.progressTintList =
                                ColorStateList.valueOf(getColor(R.color.ChallengeGreenDark))
                            dynamicView.seekBar.progressBackgroundTintList =
                                ColorStateList.valueOf(getColor(R.color.green))
                        }
                    }
                    // Example: 3 completed days out of a 10-day challenge gives a progress of 30.
                    val temp = (achievedVal.toDouble() / challenge.challenge_duration.toDouble()) * 100
                    dynamicView.seekBar.progress = temp.toInt()
                    binding.dailyProgressDetailView.addView(dynamicView.dynamicMainLayout)
                }
            }
        }

        // Runs for every screen type once the challenge data is present.
        deepLinkCase()
    }

    private fun setUpClickEvents() {
        // Retry rebuilds the screen by going through setupUI again.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener { setupUI() }
        binding.shareIcon.setOnSingleClickListener {
            // capture screenshot
            val dView: View = window.decorView.findViewById(android.R.id.content)
            val mBitmap = getScreenShot(dView)

            // insertImage returns null on failure, in which case nothing is shared.
            val path = MediaStore.Images.Media.insertImage(
                contentResolver, mBitmap,
                "title", null
            ) ?: return@setOnSingleClickListener
            // The returned content URI string is attached as the stream extra of a PNG send intent
            // and offered through a chooser.
            val screenshotUri = Uri.parse(path)

            // Share the screenshot
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "image/png"
            intent.putExtra(Intent.EXTRA_STREAM, screenshotUri)
            startActivity(Intent.createChooser(intent, "Share via"))
        }
    }

    private fun deepLinkCase() {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        // siteDetailsResponse holds cached JSON for SiteDetailsInfo; the cast requires it to parse
        // into a non-null object.
        val mString = preferences.getString("siteDetailsResponse", null)
        val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetailsInfo = Gson().fromJson<SiteDetailsInfo>(mString, siteType) as SiteDetailsInfo
        isReferViewHidden = siteDetailsInfo.referFriend
        val siteCountry: String = siteDetailsInfo.siteCountry

        // The QR views become visible before the link exists; their image and texts are filled
        // later by the callback.
        if (isReferViewHidden) {
            binding.qrCodeLayout.visibility = View.VISIBLE
            binding.shareIcon.visibility = View.VISIBLE
            generateDeepLink(siteCountry)
        }
    }

    // Finish the Activity if its BACK ICON executed
    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's home button finishes with the back animation, and the result of super is
        // still returned.
        when (item.itemId) {
            android.R.id.home -> backPressed()
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish and the back transition run after the default back handling.
        backPressed()
    }

    fun backPressed() {
        finish()
        // Called after finish so the back animations replace the default exit transition.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    private fun getScreenShot(view: View): Bitmap {
        // Needs a view that has been laid out, because Bitmap.createBitmap rejects a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap);
        view.draw(canvas)
        return bitmap
    }

    private fun generateDeepLink(siteCountryName: String) {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        // A missing preference becomes an empty query value.
        val siteID = preferences.getString("recentSiteID", null) ?: ""
        val clientID = preferences.getString("clientID", null) ?: ""
        val siteName = preferences.getString("siteName", null) ?: ""

        val deeplinkQueryParamsMap: HashMap<String, String> =
            hashMapOf<String, String>().also {
                it["invitedby"] = clientID
                it["inviteLocation"] = siteID
                it["inviteSiteName"] = siteName
                it["inviteCountryName"] = siteCountryName
            }

        // The link arrives in a callback; link, the QR image, the link text and the title are set
        // only then, and the title falls back to "null" text if challenge is null.
        DeepLinkManager.createDeepLink(
            this,
            deeplinkQueryParamsMap,
        ) { generatedLink ->
            link = generatedLink
            // A null bitmap from a failed encode clears the QR image.
            val qrCodeBitmap: Bitmap? = generateQRCode(generatedLink)
            binding.imgQrCode.setImageBitmap(qrCodeBitmap)
            binding.tvLink.text = link
            binding.tvTitle.text =
                resources.getString(R.string.labelJoinMe) + " " + challenge?.challenge_title
        }
    }

    // Function to generate the QR code
    private fun generateQRCode(data: String): Bitmap? {
        val multiFormatWriter = MultiFormatWriter()

        return try {
            val bitMatrix =
                multiFormatWriter.encode(data, BarcodeFormat.QR_CODE, 200, 200)
            val barcodeEncoder = BarcodeEncoder()
            barcodeEncoder.createBitmap(bitMatrix)
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    private fun showNoInternetView() {
        // Hides the content and shows the shared error layout with the no-connection image and
        // texts.
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
            View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)

        // Styles the retry button with the secondary colour and hides the purchase section that is
        // part of the same error layout.
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }
}
