/*
 * Shows a client's visit history for a date range, with a horizontal strip of period choices above
 * the list. onCreate builds the view model and its four LiveData observers before setupUI, because
 * setupUI immediately calls getVisitHistory on it. Results come back through the observers, which
 * copy data into shared lists, rebuild adapters, show a loader or switch to a shared
 * no-connection/no-data panel. startDate and endDate hold the active range; the retry button,
 * feedback results and calendar callbacks all reload with them.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.NetworkResponseErrorType.LogOut
import com.solvilin.client.data.response.NetworkResponseErrorType.LogicalError
import com.solvilin.client.data.response.NetworkResponseErrorType.NoConnection
import com.solvilin.client.data.response.NetworkResponseErrorType.NoData
import com.solvilin.client.data.response.PeriodItem
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.ActivityVisithistoryScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getPreviousDate
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.AppType.Block
import com.solvilin.client.view.activity.AppType.EtfPod
import com.solvilin.client.view.adapters.VisitHistoryAdapter
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.VisitHistoryViewModel
import com.solvilin.client.view.adapters.PeriodAdapter

/**
 * Receives calendar callbacks through CalenderItemSelectListener; viewModelApiCall and dateRange
 * are the ones that change state here.
 */
class VisitHistoryActivity : AppCompatActivity(), CalenderItemSelectListener {
    private lateinit var binding: ActivityVisithistoryScreenBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    internal lateinit var viewModel: VisitHistoryViewModel
    internal var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Backing list handed to VisitHistoryAdapter; renderHistory clears and refills it before each
     * new adapter is built.
     */
    internal lateinit var  visitHistoryArray: ArrayList<VisitHistoryInfo>
    private lateinit var visitHistoryAdapter: VisitHistoryAdapter
    /**
     * Period labels from periodsLiveData; dateRange later overwrites index 3 in place.
     */
    internal lateinit var periodArray: ArrayList<PeriodItem>
    internal var selectFutureDate = false
    internal var selectSingleDate = false
    /**
     * Active query range, sent as the two arguments to getVisitHistory; these are replaced only by
     * setupUI and viewModelApiCall.
     */
    var startDate = ""
    var endDate = ""

    lateinit var siteDetailsInfo: SiteDetailsInfo
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityVisithistoryScreenBinding.inflate(layoutInflater)
        // Binds the error panel from the same root view, so the panel's views are part of the main
        // layout and are shown or hidden rather than inflated separately.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Must run before setupUI, which calls viewModel.getVisitHistory; LiveData delivers to the
        // observers only once the activity is started, so setupUI's list and siteDetailsInfo setup
        // finishes before any observer runs.
        setupViewModel()
        setupUI()
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.apply {
            // EtfPod builds use bgColor2 for the toolbar, every other app type uses bgColor1.
            if(this@VisitHistoryActivity.resources.getInteger(R.integer.appType)==EtfPod.ordinal)
                setBackgroundColor(getColor(R.color.bgColor2))
            else
            setBackgroundColor(getColor(R.color.bgColor1))
            // Clears the default title so only the custom toolbarTitle text shows.
            title = ""
            binding.toolbarTitle.text = this@VisitHistoryActivity.resources.getString(R.string.visitHistoryTitle)
        }

        setSupportActionBar(binding.toolbar)
        if (resources.getInteger(R.integer.appType) == Block.ordinal) {
            binding.toolbar.elevation = 0f
        }

        visitHistoryArray =   ArrayList()
        periodArray = ArrayList()

        /* Period and Visit History associated*/
        binding.periodsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@VisitHistoryActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        binding.recyclerViewVisitHistory.apply {
            layoutManager = LinearLayoutManager(this@VisitHistoryActivity)
            itemAnimator = DefaultItemAnimator()
            // The visitHistoryActivity launcher is a property initialized at construction, so it
            // is already registered when passed here; populateData later builds the adapter that
            // is attached to the list.
            visitHistoryAdapter = VisitHistoryAdapter(this@VisitHistoryActivity, visitHistoryArray, visitHistoryActivity)
        }

        // Initial range passes 90 to getPreviousDate and ends at currentDate(); both are kept in
        // the fields so later reloads repeat the same range.
        startDate = getPreviousDate(90)
        endDate = currentDate()
        viewModel.getVisitHistory(startDate, endDate)

        PreferenceHelper.defaultPrefs(this).also {
            val sitedetails = it.getString("siteDetailsResponse", null)
            // Reads the cached site details JSON from preferences; showNoDataView depends on this
            // field being set before a NoData error arrives.
            siteDetailsInfo = Gson().fromJson(sitedetails,object : TypeToken<SiteDetailsInfo>() {
            }.type)
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {

                // The button's action is picked from its current label, which showNoInternetView
                // sets to Try Again and showNoDataView sets to the Explore tab name. Example:
                // after a NoData error the label is the Explore text, so a tap takes the second
                // branch.
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnTryAgain)) {
                    viewModel.getVisitHistory(startDate, endDate)
                } else if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.tabExplore) ) {
                    // Stores reloadExplore = true in preferences before navigating, alongside the
                    // reload_screen extra on the intent.
                    it["reloadExplore"] = true
                    val mainIntent = Intent(this, BottomMenuTabsActivity::class.java).apply {
                        // CLEAR_TOP with SINGLE_TOP returns to an existing BottomMenuTabsActivity
                        // on the back stack, finishing the activities above it, instead of
                        // stacking a new copy.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("reload_screen", resources.getString(R.string.tabExplore))
                    }
                    startActivity(mainIntent)
                }
            }
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(VisitHistoryViewModel::class.java)
        viewModel.periodsLiveData.observe(this, setupPeriods)
        viewModel.visitHistoryLiveData.observe(this, renderHistory)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Appends each emitted period to periodArray without clearing it first, then attaches a fresh
     * PeriodAdapter with an empty click lambda; a null emission leaves the strip unchanged.
     */
    private val setupPeriods= Observer<List<PeriodItem>> {
        it?.let {
            for (period in it.iterator())
                periodArray.add(period)
            binding.periodsRecyclerView.adapter = PeriodAdapter(this, periodArray) { }
        }
    }

    /**
     * Hides the history layout and sets the shared panel to its no-connection image, text and a
     * Try Again button, which makes the retry handler reload the current range.
     */
    private fun showNoInternetView() {
        binding.visitHistoryLayout.visibility=View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Clears the list first, so a null emission leaves it empty; populateData runs in both cases,
     * so the list view always reflects the latest emission.
     */
    private val renderHistory= Observer<ArrayList<VisitHistoryInfo>> {
        LogEx.d(TAG, "Visit History Info $it")
        visitHistoryArray.clear()
        it?.let {
            binding.visitHistoryLayout.visibility =View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility= View.GONE
            for (visitHistory in it.iterator())
                visitHistoryArray.add(visitHistory)
        }
        populateData()
    }
    /**
     * Sets the shared panel to the no-visits state, fixes the logo at 300 by 300 with FIT_XY, and
     * labels the button with the Explore tab name for the retry handler.
     */
    private fun showNoDataView() {
        binding.visitHistoryLayout.visibility=View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        this.noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        this.noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodata_visit)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noVisitHistoryTitle)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noVisitHistoryDescription)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.tabExplore)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE

        // The description and Explore button appear only if the site offers at least one of
        // classes, workshops or privates.
        if (siteDetailsInfo.exploreClasses || siteDetailsInfo.exploreWorkshop || siteDetailsInfo.explorePrivates) {
            noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        } else {
            noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
            noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        }

        // Runs after the explore check, so for Block and EtfPod builds it overrides that result.
        // INVISIBLE keeps the views' space in the layout, unlike GONE.
        if (resources.getInteger(R.integer.appType) == Block.ordinal || resources.getInteger(R.integer.appType) == EtfPod.ordinal) {
            noInternetNoDataLayoutBinding.btnTryagain.visibility = View.INVISIBLE
            noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.INVISIBLE
            noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.INVISIBLE
        }
    }

    /**
     * While loading, Block builds show an animated Glide loader and other builds show the progress
     * bar; FLAG_NOT_TOUCHABLE blocks touches to the window until a false value clears it. The
     * false branch hides both loaders whichever was shown.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            if (resources.getInteger(R.integer.appType) == Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            binding.blockImageLoader.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal index into NetworkResponseErrorType, so its value must
        // lie within that enum's range; types with no branch here are ignored.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NoConnection -> showNoInternetView()
            LogicalError -> Toast.makeText(this, it.errorDescription, Toast.LENGTH_SHORT).show()
            NoData -> showNoDataView()
            LogOut -> {
                MethodHelper.logoutDialog(this, it.errorDescription)
            }
            else -> {
            }
        }
    }

    /**
     * Launcher handed to the visit rows. If the returned intent has isFeedBackSubmitted set to
     * true, the current range is fetched again; a result with no intent or a false flag changes
     * nothing.
     */
    private val visitHistoryActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){

        val data: Intent? = it.data
        if (data != null) {
            val isFeedBackSubmitted = data.getBooleanExtra("isFeedBackSubmitted",false )
            if (isFeedBackSubmitted)
                viewModel.getVisitHistory(startDate,endDate)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar home button closes the screen with the back animation, then falls
            // through to the superclass.
            android.R.id.home ->{
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }
    /**
     * Finishes the activity and applies the reverse slide animation.
     */
    fun backPressed(){
        this.finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Builds a new adapter over the shared visitHistoryArray each time instead of notifying the
     * old one.
     */
    fun populateData(){
        visitHistoryAdapter = VisitHistoryAdapter(this, visitHistoryArray, visitHistoryActivity)
        binding.recyclerViewVisitHistory.adapter = visitHistoryAdapter
    }

    override fun singleDateSelection(startDate: String) {
        Log.d("Not Used  ", "this method in VisitHistory")
    }
    /**
     * Saves the bottom-sheet range into the fields before the fetch, so later retries and feedback
     * reloads use this range.
     */
    override fun viewModelApiCall(startDateFromBottomSheet: String, endDateFromBottomSheet: String) {
        this.startDate = startDateFromBottomSheet
        this.endDate = endDateFromBottomSheet
        viewModel.getVisitHistory(startDate,endDate)
    }

    /**
     * An empty selection resets the fourth period label to the Choose Date text, otherwise that
     * label shows the chosen range text. periodArray must already hold at least four items, or the
     * index throws. notifyDataSetChanged redraws the strip with the updated label.
     */
    override fun dateRange(selectedDateRange: String) {

        if (selectedDateRange.isEmpty()) {
            periodArray[3] = PeriodItem(resources.getString(R.string.labelChooseDate))
        }
        else {
            periodArray[3] = PeriodItem(selectedDateRange)
        }
        binding.periodsRecyclerView.adapter?.notifyDataSetChanged()
    }



    companion object{
        const val TAG="VisitHistoryActivity"
    }

}
