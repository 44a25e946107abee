/*
 * Shows one workout session's heart-rate results and a paged history of sessions, and lets the
 * user share a screenshot of the screen. Sessions come from the local database, with the first
 * page cut from all stored records. When the database is empty, they come from the view model's
 * paged session request, and the results arrive through the LiveData observers. The chosen session
 * is kept in lastWorkoutSessionDataInfo, and setLastWorkoutData redraws everything from it after a
 * short delay. It fills the heart-rate samples, converts zone percentages into beats per minute,
 * trims zone colors and names to the zone count, then builds the line, pie and bar charts. The
 * flags isBack, historyItemClick and historyTabSelected decide which tab and layout a redraw shows
 * and what the back action does.
 */
package com.solvilin.client.view.activity.etfpod

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import cn.refactor.library.SmoothCheckBox

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.firebase.PodSiteData
import com.solvilin.client.data.response.AccuroFitSessionDataInfo
import com.solvilin.client.data.response.AccuroFitSessionHistoryInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.ZoneInfo
import com.solvilin.client.database.entity.AccuroFitModel
import com.solvilin.client.databinding.ActivityPodWorkoutDetailsBinding
import com.solvilin.client.databinding.EtfpodLinechartBottomRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertLongTimeToString
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.dateDifferenceInDays
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setOutlinedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.etfpod.EtfValueFormatter
import com.solvilin.client.view.adapters.etfpod.EtfPodWorkoutDetailListAdapter
import com.solvilin.client.view.callbacks.EtfListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.etfpod.EtfPodViewModel

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Serves as the EtfListener for the history list: onSelectItem receives a tapped session, and the
 * other listener methods do nothing on this screen.
 */
class EtfPodWorkoutDetailsActivity : AppCompatActivity(), EtfListener {

    private lateinit var binding: ActivityPodWorkoutDetailsBinding

    /**
     * Sessions shown in the history list, in load order; index 0 is treated as the last workout.
     * Pages are only appended to this list and never removed in this class.
     */
    private var sessionHistoryList = ArrayList<AccuroFitSessionDataInfo>()

    /**
     * historyTabSelected is set by loadMore so that the redraw after a new page keeps the history
     * tab open. historyItemClick is set when a session is picked from the list so that the redraw
     * opens the detail layout. setLastWorkoutData resets each flag once it has been acted on.
     */
    private var historyTabSelected = false
    private var historyItemClick = false

    /**
     * Session that setLastWorkoutData draws; it is set from the first loaded session or from the
     * one tapped in the history list.
     */
    private var lastWorkoutSessionDataInfo: AccuroFitSessionDataInfo? = null

    private lateinit var etfPodWorkoutDetailListAdapter: EtfPodWorkoutDetailListAdapter

    /**
     * True while a history session is shown in detail; in that state backPressed returns to the
     * tabs instead of closing the screen.
     */
    private var isBack = false

    /**
     * Heart-rate samples of the drawn session; the line chart uses each sample's index as its x
     * value in seconds.
     */
    private var hrSeriesArray = ArrayList<Int>()

    /**
     * First holds the first class member's zone percentages. setLastWorkoutData then replaces them
     * with the same values converted to beats per minute using maxHr, and every chart reads the
     * converted thresholds.
     */
    private var zonePercentSettingsArray = ArrayList<Int>()

    /**
     * Maximum heart rate of the drawn session's first class member; it sets the top of the line
     * chart's y axis and scales the zone percentages.
     */
    private var maxHr = 0

    /**
     * Zone colors as strings for Color.parseColor; after setColorString trims them, they share
     * indexes with the zones.
     */
    private var colorsString = ArrayList<String>()

    /**
     * Zone names that share indexes with colorsString after setNameString trims them; they also
     * serve as the bar chart labels.
     */
    private var zoneNamesString = ArrayList<String>()

    /**
     * Subset of the per-second labels that setupLineChart keeps for the line chart's x axis.
     */
    private var durationLabelsList = ArrayList<String>()

    /**
     * Count and content of the stored records. A count of 0 makes setupCall fetch from the
     * network. Together with pageSize 0, it also decides whether the full-screen progress bar
     * appears.
     */
    private var dbRecords = 0
    private var dbRecordsList = ArrayList<AccuroFitModel?>()
    /**
     * Page number passed to getAccuroFitSessionHistory; it starts at 0, and loadMore raises it
     * before each request.
     */
    private var pageSize = 0

    /**
     * Becomes false when a requested page comes back empty; after that, loadMore requests nothing
     * more.
     */
    private var isReload = true

    /**
     * Ordinal of the WorkOutType view last shown, written on each tab switch and selection.
     */
    private var workOutTypeValue = -1

    private lateinit var etfPodViewModel: EtfPodViewModel

    /**
     * Receives each page of sessions from the view model. setLastWorkoutData is called before
     * setDBData, but its work is posted 100 ms later, so setDBData has already stored the first
     * session in lastWorkoutSessionDataInfo by then. A null value is ignored, and an empty page
     * ends pagination and hides the small progress bar.
     */
    private val renderAccuroFitSessionListData = Observer<AccuroFitSessionHistoryInfo?> { etfPodSessionListInfo ->
        etfPodSessionListInfo?.let {
            val isDataAvailable = it.list.isNotEmpty()
            if (isDataAvailable) {
                binding.lastWorkOutLayout.visibility = View.VISIBLE
                setLastWorkoutData()
                setDBData(it)
            } else {
                binding.lastWorkOutLayout.visibility = View.GONE
                isReload = false
                binding.paginationProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the full-screen progress bar only for a first load with no stored records, so later
     * page loads leave the content visible. While loading, FLAG_NOT_TOUCHABLE stops the window
     * from taking touches, and the flag is cleared when loading ends.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            if (pageSize == 0 && dbRecords == 0) {
                binding.progressBar.visibility = View.VISIBLE
                binding.lastWorkOutLayout.visibility = View.GONE
            }
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            binding.lastWorkOutLayout.visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Turns a network error into user feedback. Most types show a short toast. NoInternetLayout
     * also hides the pagination bar, and ServerError opens the logout dialog instead of a toast.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into NetworkErrorType.values(), so it must be a valid
        // ordinal of that enum.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
                // Hides the page-loading bar so it does not stay on screen after a failed page
                // request.
                binding.paginationProgressBar.visibility = View.INVISIBLE
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    it.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {
            }
        }
    }

    /**
     * OnCreate of activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPodWorkoutDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Removes screenshots written by earlier shares before any new one is made.
        File(cacheDir, "images").deleteRecursively()
        // setupViewModel must run first, because setupCall uses etfPodViewModel, a lateinit
        // property that only setupViewModel assigns.
        setupViewModel()
        setupCall()
        setupClickEvents()
        setupUI()
    }

    /**
     * setting up view model
     */
    private fun setupViewModel() {
        // ViewModelProvider returns the same view model instance for this activity across
        // configuration changes; the factory supplies the application to it.
        etfPodViewModel =
            ViewModelProvider(this, MyViewModelFactory(application)).get(EtfPodViewModel::class.java)
        etfPodViewModel.etfPodListSessionLiveData.observe(this, renderAccuroFitSessionListData)
        etfPodViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        etfPodViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Loads sessions from the database, or from the api when the database is empty
     */
    private fun setupCall() {
        // The callback replaces dbRecordsList with every stored record, then picks the source.
        // With no records, page pageSize (0 at start) is requested from the network, and the
        // result arrives through renderAccuroFitSessionListData. Otherwise, the first page is cut
        // from the stored records.
        etfPodViewModel.getDataListFromDataBase {
            dbRecordsList.clear()
            dbRecordsList.addAll(it)
            dbRecords = dbRecordsList.size
            if (dbRecords <= 0) {
                etfPodViewModel.getAccuroFitSessionHistory(pageSize)
            } else {
                loadFirstPageDataFromDb()
            }
        }
    }

    /**
     * Handle click events of buttons
     */
    private fun setupClickEvents() {
        // Last-workout tab: colors its title and underline with the secondary color, greys the
        // history title, and swaps the history scroll view for the last-workout layout.
        binding.lastWorkoutLayout.setOnClickListener {
            binding.lastWorkOutTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.historyTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.grey64
                )
            )
            binding.lastWorkOutLayout.visibility = View.VISIBLE
            binding.historyNestedScrollView.visibility = View.GONE
            binding.lastWorkoutView.visibility = View.VISIBLE
            binding.lastWorkoutView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.historyView.visibility = View.INVISIBLE
            workOutTypeValue = WorkOutType.LastWorkOut.ordinal
        }

        // History tab: the reverse swap; setHistoryData rebuilds the list adapter from
        // sessionHistoryList each time the tab is opened.
        binding.historyLayout.setOnClickListener {
            binding.lastWorkOutTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.grey64
                )
            )
            binding.historyTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.lastWorkOutLayout.visibility = View.GONE
            binding.historyNestedScrollView.visibility = View.VISIBLE
            binding.historyView.visibility = View.VISIBLE
            binding.historyView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.lastWorkoutView.visibility = View.INVISIBLE
            workOutTypeValue = WorkOutType.History.ordinal
            setHistoryData()
        }

        // Chart sub-tab: shows chartViewLayout, hides zoneTimeViewLayout and moves the underline
        // to the chart title.
        binding.chartLayout.setOnClickListener {
            binding.chartTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.zoneTextView.setTextColor(ContextCompat.getColor(this, R.color.grey64))
            binding.chartViewLayout.visibility = View.VISIBLE
            binding.zoneTimeViewLayout.visibility = View.GONE
            binding.chartView.visibility = View.VISIBLE
            binding.chartView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.zoneView.visibility = View.INVISIBLE
        }

        // Zone sub-tab: shows zoneTimeViewLayout, hides chartViewLayout and moves the underline to
        // the zone title.
        binding.zoneLayout.setOnClickListener {
            binding.chartTextView.setTextColor(ContextCompat.getColor(this, R.color.grey64))
            binding.zoneTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.chartViewLayout.visibility = View.GONE
            binding.zoneTimeViewLayout.visibility = View.VISIBLE
            binding.zoneView.visibility = View.VISIBLE
            binding.zoneView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.chartView.visibility = View.INVISIBLE
        }

        // Opens the companion app when it is installed, and does nothing if the package has no
        // launch intent. Otherwise, it opens the store page through a market: link. If no app
        // handles that link (ActivityNotFoundException), it falls back to the store's web address.
        binding.btnMoreDetailAccuroFit.setOnClickListener {
            if (MethodHelper.isAppInstalled(this, "com.smart4c.accuroapp")) {
                val intent =
                    packageManager.getLaunchIntentForPackage("com.smart4c.accuroapp")
                if (intent != null) {
                    startActivity(intent)
                }
            } else {
                val uri = Uri.parse("market://details?id=" + "com.smart4c.accuroapp")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.smart4c.accuroapp")
                        )
                    )
                }
            }
        }

        // Each click captures and shares the screen exactly as it looks at that moment.
        binding.shareButton.setOnSingleClickListener {
            shareScreenshot()
        }
    }

    /**
     * Draws the window's root view into an ARGB_8888 bitmap and writes it as a JPEG at quality 90
     * under cacheDir/images. It then sends the file with ACTION_SEND through a FileProvider
     * content URI. The write and the URI lookup both build the file name from the same now value,
     * so they refer to the same file. Write failures are only logged and other failures only
     * printed, so the user sees no message.
     */
    private fun shareScreenshot() {
        val now = Date()
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now)

        try {
            val rootView = window.decorView.rootView
            // The bitmap takes the root view's current size, so the view must already be laid out;
            // a width or height of 0 makes createBitmap throw, and the outer catch absorbs that.
            val bitmap = Bitmap.createBitmap(rootView.width, rootView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            rootView.draw(canvas)

            try {
                val mFile = File(cacheDir, "images")
                // Recreates the folder that onCreate deleted; mkdirs just returns false when the
                // folder already exists.
                mFile.mkdirs()

                val mFileOutputStream = FileOutputStream(mFile.toString() + "/image_" + now + ".jpg")
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, mFileOutputStream)

                mFileOutputStream.close()

            } catch (e: Exception) {
                LogEx.d("Exception", e.toString())
            }

            val mFile = File(cacheDir, "images")
            val newFile = File(mFile, "/image_" + now + ".jpg")
            // The authority must match the FileProvider declared for the app, and the images
            // folder must be one of its shared paths; otherwise getUriForFile throws
            // IllegalArgumentException and the outer catch absorbs it.
            val uriForFile = FileProvider.getUriForFile(this, "com.solvilin.client.fileprovider", newFile)

            if (uriForFile != null) {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    // Lets the receiving app read the content URI without needing storage
                    // permission.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    type = "image/jpeg"
                    putExtra(Intent.EXTRA_STREAM, uriForFile)
                }
                startActivity(shareIntent)
            }

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Setting up UI
     */
    private fun setupUI() {
        statusBarColor(this@EtfPodWorkoutDetailsActivity, window)

        binding.apply {
            toolbar.title = ""
            setSupportActionBar(toolbar)
            toolbar.elevation = 0F
        }

        // These arrays are reloaded and trimmed again by setColorString and setNameString before
        // any chart uses them.
        colorsString = resources.getStringArray(
            R.array.etfPodColor
        ).toCollection(ArrayList())
        zoneNamesString = resources.getStringArray(
            R.array.etfPodZoneName
        ).toCollection(ArrayList())

        setOutlinedButton(this, binding.btnMoreDetailAccuroFit)

        // setupUI runs again from onSelectItem, which replaces this listener with an identical
        // one.
        binding.historyNestedScrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            // scrollY equal to the child height minus the view height means the end of the scroll was reached.
            if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                // loadMore checks isReload itself, so reaching the bottom after the last page
                // requests nothing.
                loadMore()
            }
        }
    }

    /**
     * Fills sessionHistoryList from the stored records and draws the first one. The end index
     * passed to getDataList is 9 when there are ten or more records and the last index otherwise,
     * for example 4 for five records. Null results are dropped, and setupCall only calls this
     * method when there is at least one record.
     */
    private fun loadFirstPageDataFromDb() {
        val index = if (dbRecordsList.size >= 10) {
            9
        } else {
            dbRecordsList.size - 1
        }

        val allRecords = etfPodViewModel.getDataList(0, index, dbRecordsList)
        sessionHistoryList.addAll(allRecords.filterNotNull())

        lastWorkoutSessionDataInfo = sessionHistoryList[0]

        setLastWorkoutData()
    }

    /**
     * Requests the next page, so pageSize goes 0 to 1 on the first call, then 2, and so on.
     * historyTabSelected makes the redraw that follows this page keep the history tab open.
     */
    private fun loadMore() {
        if (isReload) {
            historyTabSelected = true
            binding.paginationProgressBar.visibility = View.VISIBLE
            pageSize += 1
            etfPodViewModel.getAccuroFitSessionHistory(pageSize)
        }
    }

    /**
     * Rebuilds the history RecyclerView with a new adapter on every call. The whole
     * sessionHistoryList is submitted as the single element of an outer list, so the adapter
     * receives one item that holds every session. The adapter gets this activity for both of its
     * constructor arguments.
     */
    private fun createSessionHistory() {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.historyRecyclerView.layoutManager = linearLayoutManager
        binding.historyRecyclerView.itemAnimator = DefaultItemAnimator()

        runOnUiThread {
            etfPodWorkoutDetailListAdapter =
                EtfPodWorkoutDetailListAdapter(
                    this,
                    this@EtfPodWorkoutDetailsActivity
                )

            val list = ArrayList<ArrayList<AccuroFitSessionDataInfo>>()
            list.add(sessionHistoryList)
            etfPodWorkoutDetailListAdapter.submitList(list)

            binding.historyRecyclerView.adapter = etfPodWorkoutDetailListAdapter
        }
    }

    /**
     * Appends a page of network sessions and rebuilds the history list. Page 0 only appends. Later
     * pages also hide the pagination bar, and an empty later page sets isReload to false so that
     * no more pages are requested. In every case, index 0 of the combined list stays the last
     * workout.
     */
    private fun setDBData(accuroFitSessionHistoryInfo: AccuroFitSessionHistoryInfo) {
        if (pageSize == 0) {
            if (accuroFitSessionHistoryInfo.list.isNotEmpty()) {
                sessionHistoryList.addAll(accuroFitSessionHistoryInfo.list)
                lastWorkoutSessionDataInfo = sessionHistoryList[0]
                createSessionHistory()
            }
        } else {
            binding.paginationProgressBar.visibility = View.INVISIBLE
            if (accuroFitSessionHistoryInfo.list.isNotEmpty()) {
                sessionHistoryList.addAll(accuroFitSessionHistoryInfo.list)
                lastWorkoutSessionDataInfo = sessionHistoryList[0]
                createSessionHistory()
            } else {
                isReload = false
                binding.paginationProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Redraws the whole screen from lastWorkoutSessionDataInfo, posted 100 ms later on the main
     * looper, so a caller may still set that field right after calling. The step order inside
     * matters. Samples and thresholds are filled first, because setColorString and setNameString
     * trim by the zone count and the line chart reads maxHr and the thresholds. The pie and bar
     * charts each recount the zones through getZoneArrayList.
     */
    private fun setLastWorkoutData() {
        val postHandler = Handler(Looper.getMainLooper())

        postHandler.postDelayed({
            // New lists replace the previous session's samples and thresholds so that they do not
            // carry over into this session.
            hrSeriesArray = ArrayList()
            zonePercentSettingsArray = ArrayList()

            lastWorkoutSessionDataInfo?.let { populatePieChartValues(it) }

            val classMembers = lastWorkoutSessionDataInfo?.classMembers

            classMembers?.let {
                // Only the first class member's samples, zones and maxHr are used.
                if (classMembers[0].hrSeries.isNotEmpty()) {
                    hrSeriesArray.addAll(classMembers[0].hrSeries)
                }
                if (classMembers[0].zonePercentSettings.isNotEmpty()) {
                    zonePercentSettingsArray.addAll(classMembers[0].zonePercentSettings)
                    LogEx.d(
                        TAG,
                        "zonePercentArray==" + zonePercentSettingsArray.toString()
                    )
                    maxHr = classMembers[0].maxHr
                    // Converts each percentage to beats per minute with integer division; for
                    // example, 55 percent of maxHr 190 gives 10450 / 100 = 104.
                    zonePercentSettingsArray = ArrayList(
                        zonePercentSettingsArray.map { (it * maxHr) / 100 })
                    LogEx.d(TAG, "MaxHrValue==$maxHr")
                }
            }

            setColorString()
            setNameString()
            setupLineChart()

            lastWorkoutSessionDataInfo?.let { setupPieChart(it) }
            loadPieChartData()

            populateBarChartData()

            // Session picked from history: hides the main tabs, shows the share button, and opens
            // the zone sub-tab of the detail view.
            if (historyItemClick) {
                historyItemClick = false
                historyTabSelected = false
                binding.apply {
                    shareButton.visibility = View.VISIBLE
                    mainLayout.visibility = View.GONE
                    historyNestedScrollView.visibility = View.GONE
                    lastWorkOutLayout.visibility = View.VISIBLE
                    historyView.visibility = View.INVISIBLE
                    lastWorkoutView.visibility = View.VISIBLE
                    chartTextView.setTextColor(
                        ContextCompat.getColor(
                            this@EtfPodWorkoutDetailsActivity,
                            R.color.grey64
                        )
                    )
                    zoneTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    chartViewLayout.visibility = View.GONE
                    zoneTimeViewLayout.visibility = View.VISIBLE
                    zoneView.visibility = View.VISIBLE
                    zoneView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
                    chartView.visibility = View.INVISIBLE
                }
            } else if (historyTabSelected) {
                historyTabSelected = false
                binding.lastWorkOutTextView.setTextColor(
                    ContextCompat.getColor(
                        this@EtfPodWorkoutDetailsActivity,
                        R.color.grey64
                    )
                )
                binding.historyTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.lastWorkOutLayout.visibility = View.GONE
                binding.historyNestedScrollView.visibility = View.VISIBLE
                binding.historyView.visibility = View.VISIBLE
                binding.historyView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.lastWorkoutView.visibility = View.INVISIBLE
                workOutTypeValue = WorkOutType.History.ordinal
            } else {
                binding.lastWorkOutLayout.visibility = View.VISIBLE
                binding.lastWorkOutTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.lastWorkoutView.visibility = View.VISIBLE
                binding.lastWorkoutView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.historyView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.chartTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.chartView.visibility = View.VISIBLE
                binding.chartView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
                workOutTypeValue = WorkOutType.LastWorkOut.ordinal
            }

            // Both sub-tab underlines are recolored after every branch, whichever of them is
            // visible.
            binding.chartView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.zoneView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
        }, 100)
    }

    private fun setHistoryData() {
        // Opening the history tab only rebuilds the list, since the sessions are already in
        // sessionHistoryList.
        createSessionHistory()
    }

    /**
     * Builds one entry per zone and counts the heart rate samples that fall into each zone.
     */
    private fun getZoneArrayList(): ArrayList<ZoneInfo> {
        val zoneArrayList = arrayListOf<ZoneInfo>()

        // Builds one ZoneInfo per threshold, taking the name and color at the same index, so both
        // string lists need at least as many entries as there are thresholds.
        for ((i, _) in zonePercentSettingsArray.withIndex()) {
            if (i >= zonePercentSettingsArray.size - 1) {
                zoneArrayList.add(
                    ZoneInfo(
                        zoneName = zoneNamesString[i],
                        zoneColor = colorsString[i] ?: "",
                        zoneIndex = i
                    )
                )
            } else {
                zoneArrayList.add(
                    ZoneInfo(
                        zoneName = zoneNamesString[i],
                        zoneColor = colorsString[i] ?: "",
                        zoneIndex = i
                    )
                )
            }
        }

        val hrSeriesArrayListSize = hrSeriesArray.size

        // With no thresholds there are no zones, so no sample is counted.
        if (zoneArrayList.isEmpty()) return zoneArrayList

        // Counting rule, with thresholds [100, 120, 140, 160, 180]. A sample above the last
        // threshold, such as 190, goes into the last zone. Any other sample goes into zone j-1 for
        // the first j from 1 whose threshold is strictly above the sample. So 130 lands in zone 1,
        // because the first threshold above it is 140 at j=2, and 90 lands in zone 0.
        for (i in 0 until hrSeriesArrayListSize) {
            val hrSeriesValue = hrSeriesArray[i]
            val zoneArrayListSize = zoneArrayList.size
            val zonePercentSettingsArrayListValue = zonePercentSettingsArray[zoneArrayListSize - 1]

            if (hrSeriesValue <= zonePercentSettingsArrayListValue) {
                for (j in 1 until zoneArrayListSize) {
                    if (hrSeriesValue > zonePercentSettingsArray[j] - 1) {
                    } else {
                        zoneArrayList[j - 1].zoneValue = zoneArrayList[j - 1].zoneValue + 1
                        break
                    }
                }
            } else {
                zoneArrayList[zoneArrayListSize - 1].zoneValue =
                    zoneArrayList[zoneArrayListSize - 1].zoneValue + 1
            }
        }

        return zoneArrayList
    }

    /**
     * Formats a count of seconds as mm:ss. Minutes come from the seconds left after whole hours,
     * and the seconds part is written as a double, so 75 becomes the text 1:15.0.
     * SimpleDateFormat.parse reads 1:15 from the start of that text, and formatting it back gives
     * 01:15.
     */
    private fun secondsConvertedMinuteAndSecond(classDurationValue: Long): String {
        val minutes: Long = classDurationValue % 3600 / 60
        val formatter = SimpleDateFormat("mm:ss")
        val date: Date? = formatter.parse("$minutes:${classDurationValue.toDouble() % 60}")
        return if (date != null) {
            formatter.format(date)
        } else {
            "null"
        }
    }

    /**
     * Initially pie chart setup
     * @param etfPodSessionListInfo observed data contaning info of each workout session.
     */
    private fun setupPieChart(etfPodSessionListInfo: AccuroFitSessionDataInfo) {
        // The center text shows the first class member's class duration in mm:ss.
        val classDurationValue = etfPodSessionListInfo.classMembers[0].classDuration
        val duration = secondsConvertedMinuteAndSecond(classDurationValue)
        binding.pieChart.centerText = generateCenterSpannableText(duration)
        binding.pieChart.description?.isEnabled = false
        // A hole radius of 90 percent leaves only a thin ring for the zone slices.
        binding.pieChart.holeRadius = 90F
        // With touch off, slices cannot be selected or spun.
        binding.pieChart.setTouchEnabled(false)
        binding.pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.grey80))
        binding.pieChart.setHoleColor(ContextCompat.getColor(this, R.color.bgColor1))
        binding.pieChart.legend?.isEnabled = false
    }

    /**
     * Loads Pie chart with data
     */
    private fun loadPieChartData() {
        // Each slice is the zone's share of all samples in percent; for example, 30 of 300 samples
        // gives 10. Slice colors follow the zone order.
        val zoneArrayList = getZoneArrayList()
        val dataList = ArrayList<PieEntry>()
        val colorArrayList: ArrayList<Int> = arrayListOf()
        zoneArrayList.forEach { zone ->
            dataList.add(
                PieEntry(
                    ((zone.zoneValue.toFloat() / hrSeriesArray.size.toFloat()) * 100),
                    ""
                )
            )

            val zoneColor = Color.parseColor(zone.zoneColor)
            colorArrayList.add(zoneColor)
        }

        val pieDataSet = PieDataSet(dataList, "")
        pieDataSet.colors = colorArrayList

        val pieData = PieData(pieDataSet)
        pieData.setDrawValues(false)
        binding.pieChart.data = pieData
        binding.pieChart.invalidate()
        binding.pieChart.animateY(1400, Easing.EaseInOutQuad)
    }

    /**
     * Populate pie chart values like calorie, heart rated etc
     * @param etfPodSessionListInfo observed class data with workout info
     */
    private fun populatePieChartValues(etfPodSessionListInfo: AccuroFitSessionDataInfo) {
        // Tints the four statistic icons with the secondary color.
        binding.calorieTextView.compoundDrawableTintList = ColorStateList.valueOf(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.maxHRTextView.compoundDrawableTintList = ColorStateList.valueOf(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.avgHRTextView.compoundDrawableTintList = ColorStateList.valueOf(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.durationTextView.compoundDrawableTintList = ColorStateList.valueOf(
            Color.parseColor(ColorHelper.secondaryColor)
        )

        // The same start time is formatted three ways: the date label, the time of day, and a
        // DateFormat2 date. dateDifferenceInDays compares that last date with currentDate() to get
        // the days-ago count.
        val lastWorkoutDate = convertLongTimeToString(
            etfPodSessionListInfo.classMembers[0].workoutStartTime,
            DateFormat.DateFormat30.value
        )
        binding.lastWorkoutDateTextView.text = lastWorkoutDate

        val workoutTime = convertLongTimeToString(
            etfPodSessionListInfo.classMembers[0].workoutStartTime,
            DateFormat.TimeFormat3.value
        )
        val className = etfPodSessionListInfo.className

        val workoutStartTime = etfPodSessionListInfo.classMembers[0].workoutStartTime
        val workoutDate = convertLongTimeToString(workoutStartTime, DateFormat.DateFormat2.value)
        val differenceInDays = dateDifferenceInDays(workoutDate, currentDate())

        // A class name that is null or the literal text "null" is left out, so the line shows only
        // the time and days ago, joined by bullet characters.
        if (className.equals("null").not() && className != null) {
            binding.lastWorkoutClassTextView.text = "$className \u2022 $workoutTime " + "\u2022 $differenceInDays${resources.getString(R.string.dayAgoText)}"
        } else {
            binding.lastWorkoutClassTextView.text = "$workoutTime \u2022 $differenceInDays${resources.getString(R.string.dayAgoText)}"
        }

        // Two decimals in the default locale, so 312.456 becomes 312.46.
        val calorieValue = String.format("%.2f", etfPodSessionListInfo.totalCalories)
        binding.calorieValueTextView.text = calorieValue

        val avgHrValue = etfPodSessionListInfo.avgHeartRate.toString()
        binding.avgHRValueTextView.text = avgHrValue

        // Shows highHr of the first class member, not the maxHr used for the zone thresholds.
        val workoutMaxHr = etfPodSessionListInfo.classMembers[0].highHr.toString()
        binding.maxHRValueTextView.text = workoutMaxHr

        val classDurationValue = etfPodSessionListInfo.classMembers[0].classDuration
        val classDuration = secondsConvertedMinuteAndSecond(classDurationValue)
        binding.durationValueTextView.text = classDuration
    }

    /**
     * Initialize line chart
     */
    private fun setupLineChart() {
        binding.chart.description.isEnabled = false
        binding.chart.setDrawGridBackground(false)
        binding.chart.axisLeft.setDrawGridLines(false)
        binding.chart.xAxis.setDrawGridLines(true)
        binding.chart.xAxis.setDrawAxisLine(true)
        binding.chart.axisLeft.setDrawAxisLine(false)
        binding.chart.xAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)
        binding.chart.setDragEnabled(false)
        binding.chart.setScaleEnabled(false)
        binding.chart.setPinchZoom(false)

        // One mm:ss label per sample index, counting each index as one second.
        val durationList = ArrayList<String>()
        for (i in hrSeriesArray.indices) {
            val value = secondsConvertedMinuteAndSecond(i.toLong())
            durationList.add(value)
        }
        durationLabelsList.clear()
        // Aims for about five x-axis labels. With 300 samples, every 60th duration label is kept
        // (0:00, 1:00, and so on). With fewer than 5 samples every label is kept.
        val maxValue = maxOf(durationList.size / 5, 1)
        durationList.forEachIndexed { index, value ->
            if (index % maxValue == 0) {
                durationLabelsList.add(value)
            }
        }

        // With force set to true, setLabelCount places exactly this many labels evenly across the
        // axis.
        val xLabelCount = durationLabelsList.size

        val xAxis = binding.chart.xAxis
        xAxis.gridLineWidth = 1F
        xAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)

        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setLabelCount(xLabelCount, true)
        xAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        xAxis.typeface = getAvertaSemiBoldFont(this)

        xAxis.textSize = 10F
        xAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)

        val yAxis = binding.chart.axisLeft
        yAxis.gridLineWidth = 1F
        yAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)
        yAxis.setLabelCount(5, true)
        // The y axis spans from 50 bpm up to maxHr. calculatePosition later reads these two
        // bounds, so they must be set before setData runs.
        yAxis.setAxisMaximum(maxHr.toFloat())
        yAxis.setAxisMinimum((50).toFloat())

        val zoneArrayListSize = zonePercentSettingsArray.size
        // Without zone thresholds, the chart is cleared and no line, zone lines or legend are
        // drawn.
        if (zoneArrayListSize == 0) {
            binding.chart.clear()
            return
        }
        val zonePercentSettingsArrayListValue = zonePercentSettingsArray[zoneArrayListSize - 1]
        val tempHRValue = zonePercentSettingsArrayListValue

        val zonePercentArrayList = arrayListOf<Int>()

        // When maxHr is not already the top threshold, it is appended so that the zone boundaries
        // reach the top of the axis. For example, thresholds [100, 120, 140, 160, 180] with maxHr
        // 200 give six values and seven y labels.
        if (maxHr != tempHRValue) {
            zonePercentArrayList.addAll(zonePercentSettingsArray)
            zonePercentArrayList.add(maxHr)
            val newTempHRValue = zonePercentArrayList.size
            yAxis.setLabelCount(newTempHRValue + 1, true)
        } else {
            zonePercentArrayList.addAll(zonePercentSettingsArray)
        }

        val zonePercentArrayListSize = zonePercentArrayList.size
        yAxis.removeAllLimitLines()
        // A limit line is drawn at every value except the first; in the example, that means 120,
        // 140, 160, 180 and 200, and the lowest threshold gets no line.
        zonePercentArrayList.forEachIndexed { i, hrValue ->
            if (i > 0 && i <= zonePercentArrayListSize - 1) {
                val limitLine = LimitLine(hrValue.toFloat(), "")
                limitLine.lineColor = ContextCompat.getColor(this, R.color.grey16)
                limitLine.lineWidth = 1F
                limitLine.labelPosition = LimitLine.LimitLabelPosition.LEFT_BOTTOM
                yAxis.addLimitLine(limitLine)
            }
        }

        yAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        yAxis.textSize = 10F
        yAxis.setTypeface(getAvertaSemiBoldFont(this))
        yAxis.axisLineColor = ContextCompat.getColor(this, R.color.grey16)

        binding.chart.axisRight.isEnabled = false

        binding.chart.legend.isEnabled = false

        // setData receives the list that includes maxHr for the y-axis renderer, while its colored
        // bands come from the thresholds alone.
        setData(zonePercentArrayList)
        setLineChartBottomLabel()
    }

    /**
     * Plots one point per heart-rate sample and installs renderers that color the line by zone.
     * Thresholds above 0 are lowered by 1 before calculatePosition turns them into band edges.
     * Each pair of edges gets one color, taken from the end of colorsString backwards, so the top
     * band uses the last color. The chart data is set only after the renderers are in place.
     */
    private fun setData(zoneArrayList: ArrayList<Int>) {
        val values = ArrayList<Entry>()

        values.clear()
        for (i in 0 until hrSeriesArray.size) {
            val hr = hrSeriesArray[i]
            values.add(Entry(i.toFloat(), hr.toFloat()))
        }

        val dataSet = LineDataSet(values, " ")
        dataSet.setDrawIcons(false)
        dataSet.setDrawValues(false)
        // A dash length of 5 with a gap of 0 leaves the line solid.
        dataSet.enableDashedLine(5f, 0f, 0f)

        dataSet.setDrawHighlightIndicators(false)
        dataSet.lineWidth = 2F
        dataSet.circleRadius = 3F
        dataSet.setDrawCircles(false)
        dataSet.setDrawCircleHole(false)

        dataSet.valueTextSize = 9F

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(dataSet)

        val lineData = LineData(dataSets)

        var floatArrayList = ArrayList<Float>()
        LogEx.d(TAG, "zonePercentSettingsArrayList==$zonePercentSettingsArray")

        // For example, [100, 120, 140, 160, 180] becomes [99, 119, 139, 159, 179].
        floatArrayList = zonePercentSettingsArray.mapTo(floatArrayList) {
            if (it > 0) {
                (it - 1).toFloat()
            } else {
                it.toFloat()
            }
        }

        LogEx.d(TAG, "floatArrayList==$floatArrayList")

        val limitValuesArray = floatArrayList.toFloatArray()

        val positionArray = calculatePosition(limitValuesArray)
        LogEx.d(TAG, "positionArray :-$positionArray")
        val colorArray = IntArray(positionArray.size)

        var colorPosition = colorsString.size - 1

        // With five zones there are ten positions and five pairs; with five colors, the pairs take
        // colorsString indexes 4, 3, 2, 1 and 0 from top to bottom.
        for (posArrayPosition in 0 until positionArray.size step 2) {
            val color = Color.parseColor(colorsString[colorPosition])
            if (posArrayPosition < positionArray.size - 1) {
                colorArray[posArrayPosition] = color
                colorArray[posArrayPosition + 1] = color
                colorPosition -= 1
            }
        }

        // This LineChartRenderer constructor also receives the band positions, their colors and
        // this context.
        val renderer = LineChartRenderer(
            binding.chart, binding.chart.animator,
            binding.chart.viewPortHandler, positionArray,
            colorArray, this
        )
        binding.chart.renderer = renderer

        binding.chart.setYAxisRenderer(
            maxHr,
            zoneArrayList.toIntArray(),
            1
        )
        binding.chart.setXAxisRenderer(
            resources.getInteger(R.integer.appType),
            durationLabelsList
        )

        binding.chart.data = lineData
        binding.chart.invalidate()
    }

    /**
     * Converts the zone limits into relative positions (0 at the top, 1 at the bottom) on the left axis,
     * two entries per zone, used to colour the line per zone.
     */
    private fun calculatePosition(limitValuesArray: FloatArray): FloatArray {
        // Expects at least one limit, which holds because setupLineChart returns early when there
        // are no thresholds. It also needs the axis bounds that setupLineChart sets before calling
        // setData.
        val lastIndex = limitValuesArray.size - 1
        val arraySize = (lastIndex + 1) * 2

        val resultArray = FloatArray(arraySize)
        val top = binding.chart.axisLeft.axisMaximum
        val minusBy = binding.chart.axisLeft.axisMaximum - binding.chart.axisLeft.axisMinimum

        resultArray[0] = 0f  // Always the first element is 0
        resultArray[arraySize - 1] = 1f  // Always the last element is 1

        var counter = lastIndex

        // Example: limits [99, 119, 139, 159, 179], top 200, bottom 50, range 150. The positions
        // become 0, 0.14, 0.14, 0.273, 0.273, 0.407, 0.407, 0.54, 0.54, 1. The loop walks the
        // limits from highest down, and each later edge is the previous edge plus the gap between
        // neighbouring limits divided by the range. The final step, i = 9, writes nothing, so the
        // bottom band runs to 1.
        for (i in 1 until arraySize step 2) {
            if (i == 1)  // first repeat value
            {
                resultArray[i] = (top - limitValuesArray[counter]) / (minusBy)
                resultArray[i + 1] = (top - limitValuesArray[counter]) / (minusBy)
            } else if (i < (arraySize - 1)) {
                resultArray[i] =
                    resultArray[i - 2] + ((limitValuesArray[counter + 1] - limitValuesArray[counter]) / minusBy)
                resultArray[i + 1] =
                    resultArray[i - 2] + ((limitValuesArray[counter + 1] - limitValuesArray[counter]) / minusBy)
            }
            counter--
        }

        return resultArray
    }

    /**
     * Populate bar chart with the heart rate samples counted in each zone.
     */
    private fun populateBarChartData() {
        binding.barChart.clear()

        val labels = arrayListOf<String>()
        val barEntries = ArrayList<BarEntry>()

        val zoneArrayList = getZoneArrayList()

        // Labels are all the trimmed zone names; IndexAxisValueFormatter maps each bar's x value,
        // the zone index, to the name at that index.
        zoneNamesString.forEach {
            labels.add(it)
        }

        val colorArrayList: ArrayList<Int> = arrayListOf()

        for ((index, zone) in zoneArrayList.withIndex()) {
            // Bar height is the raw sample count of the zone, not a percentage.
            barEntries.add(BarEntry(zoneArrayList[index].zoneIndex.toFloat(), zone.zoneValue.toFloat()))

            val zoneColor = Color.parseColor(zone.zoneColor)
            colorArrayList.add(zoneColor)
        }

        val string = Gson().toJson(zoneArrayList)
        LogEx.d(TAG, "zoneArrayList :-$string")

        binding.barChart.description.isEnabled = false
        binding.barChart.setScaleEnabled(false)
        binding.barChart.setPinchZoom(false)
        binding.barChart.setDrawBarShadow(false)
        binding.barChart.setDrawValueAboveBar(true)
        binding.barChart.isDragEnabled = false
        binding.barChart.setTouchEnabled(false)
        binding.barChart.setDrawGridBackground(false)
        binding.barChart.animateY(500)
        binding.barChart.legend.isEnabled = false

        binding.barChart.axisRight.setDrawLabels(false)
        binding.barChart.axisRight.isEnabled = false
        val xAxis = binding.barChart.xAxis
        xAxis.setDrawGridLines(false)

        xAxis.position = XAxis.XAxisPosition.BOTTOM_INSIDE
        xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // A granularity of 1 keeps x labels on whole zone indexes.
        xAxis.granularity = 1f
        xAxis.textColor = ContextCompat.getColor(this, R.color.grey64)
        xAxis.typeface = getAvertaSemiBoldFont(this)
        xAxis.axisLineColor = Color.TRANSPARENT
        xAxis.isGranularityEnabled = true

        val leftAxis = binding.barChart.getAxis(YAxis.AxisDependency.LEFT)
        leftAxis.setDrawAxisLine(false)
        leftAxis.textColor = ContextCompat.getColor(this, R.color.grey56)
        leftAxis.setDrawGridLines(true)
        leftAxis.valueFormatter = EtfValueFormatter()
        leftAxis.gridLineWidth = 1F
        leftAxis.gridColor = ContextCompat.getColor(this, R.color.grey16)
        leftAxis.typeface = getAvertaSemiBoldFont(this)

        // create a data object with the data sets
        val set = BarDataSet(barEntries, "Data Set")
        set.setDrawValues(true)
        set.colors = colorArrayList

        val dataSets = java.util.ArrayList<IBarDataSet>()
        dataSets.add(set)

        val data = BarData(dataSets)
        data.setValueTextColor(ContextCompat.getColor(this, R.color.grey56))
        data.setValueTextSize(10f)
        // Each bar fills 0.9 of its x unit, leaving small gaps between zones.
        data.barWidth = 0.90f
        data.setValueFormatter(EtfValueFormatter())
        data.setValueTypeface(getAvertaSemiBoldFont(this))

        binding.barChart.setYAxisRenderer()

        binding.barChart.data = data
        binding.barChart.invalidate()
    }

    /**
     * Builds the pie chart's center text by enlarging the whole duration 2.4 times and making it
     * bold.
     */
    private fun generateCenterSpannableText(duration: String): SpannableString {
        val s = SpannableString(duration)
        s.setSpan(RelativeSizeSpan(2.4f), 0, duration.length, 0)
        s.setSpan(StyleSpan(Typeface.BOLD), 0, duration.length, 0)

        s.setSpan(RelativeSizeSpan(1.2f), duration.length, s.length, 0)
        s.setSpan(StyleSpan(Typeface.BOLD), duration.length, s.length, 0)
        s.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    getString(R.color.grey64)
                )
            ), duration.length, s.length, 0
        )
        return s
    }

    /**
     * Keeps one color per zone by dropping entries from the start. For example, a six-entry array
     * with four zones loses its first two colors. With the default five zones, or with no zones,
     * the full array is kept, and a negative difference removes nothing.
     */
    private fun setColorString() {
        // Also runs again when another session is opened, so the list is trimmed from the full
        // resource list each time.
        colorsString = resources.getStringArray(R.array.etfPodColor).toCollection(ArrayList())
        val colorArrayListSize = colorsString.size
        val defaultZoneHRValueCount = 5
        if (zonePercentSettingsArray.isNotEmpty()) {
            val zonePercentArrayListSize = zonePercentSettingsArray.size
            if (zonePercentArrayListSize != defaultZoneHRValueCount) {
                val colorSize = colorArrayListSize - zonePercentArrayListSize
                if (colorSize == 1) {
                    colorsString.removeAt(0)
                } else {
                    colorsString.subList(0, maxOf(colorSize, 0)).clear()
                }
            }
        }
    }

    /**
     * Trims the zone names the same way setColorString trims the colors, so names and colors keep
     * matching indexes when both resource arrays have the same length.
     */
    private fun setNameString() {
        zoneNamesString = resources.getStringArray(R.array.etfPodZoneName).toCollection(ArrayList())
        val nameArrayListSize = zoneNamesString.size
        val defaultZoneHRValueCount = 5
        if (zonePercentSettingsArray.isNotEmpty()) {
            val zonePercentArrayListSize = zonePercentSettingsArray.size
            if (zonePercentArrayListSize != defaultZoneHRValueCount) {
                val nameSize = nameArrayListSize - zonePercentArrayListSize
                if (nameSize == 1) {
                    zoneNamesString.removeAt(0)
                } else {
                    zoneNamesString.subList(0, maxOf(nameSize, 0)).clear()
                }
            }
        }
    }

    /**
     * Builds the legend under the line chart with the highest zone first. Names and colors are
     * reversed together, the first three go into legendLayout1, and the rest go into
     * legendLayout2. Both rows are emptied first, because this runs on every redraw.
     */
    private fun setLineChartBottomLabel() {
        val zoneNameList = ArrayList<String>()
        val zoneColorList = ArrayList<String>()
        zoneNameList.addAll(zoneNamesString)
        zoneColorList.addAll(colorsString)

        zoneNameList.reverse()
        zoneColorList.reverse()

        binding.legendLayout1.removeAllViews()
        binding.legendLayout2.removeAllViews()
        zoneNameList.forEachIndexed { index, name ->
            val colorString = zoneColorList[index]
            val zoneColor = Color.parseColor(colorString)
            val legendBinding = EtfpodLinechartBottomRowBinding.inflate(layoutInflater)

            legendBinding.legendNameTextView.text = name
            legendBinding.legendCircleView.setCircleContainedDrawable(zoneColor)

            if (index <= 2) {
                binding.legendLayout1.addView(legendBinding.root)
            } else {
                binding.legendLayout2.addView(legendBinding.root)
            }
        }
    }

    /**
     * The toolbar home button takes the same path as back, and the event is still passed on to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * While a history session is shown, back only returns to the tabs. Otherwise, the default back
     * handling runs, and backPressed then calls finish with the custom exit transition.
     */
    override fun onBackPressed() {
        if (isBack) {
            backPressed()
        } else {
            super.onBackPressed()
            backPressed()
        }
    }

    /**
     * With isBack set, it restores the main layout on the last-workout tab and chart sub-tab and
     * hides the share button. Otherwise, it finishes the activity with the activity_back_in and
     * activity_back_out animations.
     */
    fun backPressed() {
        if (isBack) {
            isBack = false
            binding.shareButton.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
            binding.historyNestedScrollView.visibility = View.GONE
            binding.lastWorkOutLayout.visibility = View.VISIBLE
            binding.lastWorkOutTextView.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            binding.lastWorkoutView.visibility = View.VISIBLE
            binding.lastWorkoutView.setBackgroundColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            binding.historyTextView.setTextColor(
                ContextCompat.getColor(
                    this@EtfPodWorkoutDetailsActivity,
                    R.color.grey64
                )
            )
            binding.historyView.visibility = View.INVISIBLE

            binding.chartViewLayout.visibility = View.VISIBLE
            binding.zoneTimeViewLayout.visibility = View.GONE
            binding.zoneTextView.setTextColor(
                ContextCompat.getColor(
                    this@EtfPodWorkoutDetailsActivity,
                    R.color.grey64
                )
            )
            binding.zoneView.visibility = View.INVISIBLE
            binding.chartTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.chartView.visibility = View.VISIBLE
            binding.chartView.setBackgroundColor(Color.parseColor(ColorHelper.secondaryColor))
        } else {
            this.finish()
            this.overridePendingTransition(
                R.anim.activity_back_in,
                R.anim.activity_back_out
            )
        }
    }

    /**
     * Handles a session tapped in the list. isHistoryItem decides both whether back returns to the
     * tabs and whether the redraw opens the detail layout. setupUI reloads the color and name
     * arrays before setLastWorkoutData redraws the charts for this session.
     */
    override fun onSelectItem(isHistoryItem: Boolean, etfPdSessionDataInfo: AccuroFitSessionDataInfo) {
        this.isBack = isHistoryItem
        historyItemClick = isHistoryItem
        workOutTypeValue = WorkOutType.WorkOutDetails.ordinal
        lastWorkoutSessionDataInfo = etfPdSessionDataInfo
        setupUI()
        setLastWorkoutData()
    }

    companion object {
        const val TAG = "EtfPodWorkoutDetailsActivity"
    }

    /**
     * The pod scanning, slot and device callbacks of EtfListener have no effect on this screen.
     */
    override fun openPodScanScreen() {
    }

    override fun onPodSlotRecyclerClick(
        isSelected: Boolean,
        podSlotInfo: PrivateInstructorTimesInfo,
        textView: TextView
    ) {
    }

    override fun onPodSlotViewClick(lastSelectedCheckboxBtn: SmoothCheckBox) {
    }

    override fun submitPodCode(siteId: String, siteData: PodSiteData) {
    }

    override fun selectedBleDevice(deviceBleName: String) {
    }
}
