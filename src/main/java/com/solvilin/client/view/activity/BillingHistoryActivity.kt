/*
 * Shows a vertical list of billing history entries fetched through BillingHistoryViewModel, with a
 * horizontal strip of period items above it. When the view model reports a network or empty-data
 * condition, a shared error layout replaces the list. onCreate inflates the binding, reads the
 * intent extra, attaches observers to the view model's LiveData, and then builds the lists and
 * requests the last 90 days. Period callbacks from CalenderItemSelectListener relabel the
 * custom-date entry and store the chosen range in startDATE and endDATE, so the retry button can
 * repeat that request.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PeriodItem
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityBillingHistoryBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getPreviousDate
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.BillingHistoryAdapter
import com.solvilin.client.view.callbacks.CalenderItemSelectListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.BillingHistoryViewModel
import com.solvilin.client.view.adapters.PeriodAdapter

class BillingHistoryActivity : AppCompatActivity(), CalenderItemSelectListener {

    private lateinit var viewModel: BillingHistoryViewModel

    private var selectFutureDate: Boolean = false
    private var selectSingleDate: Boolean = false
    private lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Hold the last range received through viewModelApiCall. Both start empty and the first load
     * does not set them, so a retry before any selection calls getBillingHistory with two empty
     * strings.
     */
    private var startDATE = ""
    private var endDATE = ""

    companion object {
        const val TAG = "BillingHistoryActivity"
    }

    /**
     * Bound against binding.root in onCreate, so its views are looked up inside the activity's own
     * inflated hierarchy.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var binding: ActivityBillingHistoryBinding
    private lateinit var billingHistoryAdapter: BillingHistoryAdapter

    /**
     * Filled by setupPeriods; dateRange overwrites index 3 with the custom-range label.
     */
    private lateinit var periodArray: ArrayList<PeriodItem>
    /**
     * The same list instance is handed to every BillingHistoryAdapter; renderHistory clears and
     * refills it in place.
     */
    private lateinit var billingHistoryArray: ArrayList<BillingHistoryInfo>

    /**
     * Parsed from the JSON stored under "siteDetailsResponse"; its explore and buyPackage flags
     * decide how the no-data layout looks.
     */
    lateinit var siteDetailsInfo: SiteDetailsInfo
    /**
     * Set from the intent extra; the value "home" makes backPressed open BottomMenuTabsActivity
     * instead of simply finishing.
     */
    private var giftCardScreenType: String = ""

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBillingHistoryBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding =
            NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Order matters: setupViewModel must assign viewModel and attach observers before setupUI
        // issues the first request through it.
        setupIntent()
        setupViewModel()
        setupUI()
    }

    private fun setupIntent() {
        // A missing extra leaves giftCardScreenType as its empty default.
        val screenType = intent.getStringExtra("giftCardScreenType")
        screenType?.let {
            giftCardScreenType = it
        }
    }

    private fun setupUI() {

        statusBarColor(this, window)

        // The appType integer resource is compared with AppType ordinals to pick the
        // flavour-specific toolbar colour.
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }

        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.billingHistoryTitle)
        setSupportActionBar(binding.toolbar)

        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0F
        }

        // Both lists are created before the adapters because the adapters keep references to these
        // exact instances.
        billingHistoryArray = arrayListOf()
        periodArray = arrayListOf()

        binding.periodsRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val mLayoutManager = LinearLayoutManager(this)
        binding.rvBillingHistory.layoutManager = mLayoutManager
        binding.rvBillingHistory.itemAnimator = DefaultItemAnimator()
        billingHistoryAdapter = BillingHistoryAdapter(billingHistoryArray, this)
        binding.rvBillingHistory.adapter = billingHistoryAdapter

        // The initial request spans from 90 days before today up to today, without touching
        // startDATE or endDATE.
        viewModel.getBillingHistory(getPreviousDate(90), currentDate())

        val preference = PreferenceHelper.defaultPrefs(this)
        val gson = Gson()
        val json = PreferenceHelper.get<String>(preference, "siteDetailsResponse")
        val type = object : TypeToken<SiteDetailsInfo>() {}.type
        // Gson builds a SiteDetailsInfo from the stored JSON string through the TypeToken type.
        siteDetailsInfo = gson.fromJson(json, type)

        setupClickEvents()
    }

    private fun setupClickEvents() {
        // The one button serves two roles, and its current text picks the action. The error
        // observer sets it to btnTryAgain for no connection and to tabExplore for no data.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {

            if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnTryAgain)) {
                // Repeats the last range chosen through the period callbacks.
                viewModel.getBillingHistory(startDATE, endDATE)
            } else if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.tabExplore)) {
                val preference = PreferenceHelper.defaultPrefs(OFSApplication.context)
                // Sets reloadExplore in preferences before navigating, then returns to
                // BottomMenuTabsActivity. CLEAR_TOP with SINGLE_TOP reuses an existing instance in
                // the task instead of stacking a new one, and reload_screen names the explore tab.
                PreferenceHelper.set(preference, "reloadExplore", true)
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("reload_screen", resources.getString(R.string.tabExplore))
                startActivity(intent)
            }
        }

        noInternetNoDataLayoutBinding.purchasePackageTitle.setOnSingleClickListener {
            val preference = PreferenceHelper.defaultPrefs(this)
            // Records NavigatePackageType.More as the parent before opening BuyPackageActivity.
            PreferenceHelper.set(preference, "parentBuyPackage", NavigatePackageType.More.ordinal)

            val intent = Intent(this, BuyPackageActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }


    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(
            BillingHistoryViewModel::class.java
        )
        // The observers are bound to this activity's lifecycle, so they deliver only while it is
        // started and are removed when it is destroyed.
        viewModel.periodsLiveData.observe(this, setupPeriods)
        viewModel.billingHistoryLiveData.observe(this, renderHistory)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Appends every emitted period to periodArray and then installs a new PeriodAdapter over it
     * with an empty click lambda.
     */
    private val setupPeriods = Observer<List<PeriodItem>> {
        if (it != null) {
            for (i in it.indices) periodArray.add(it[i])

            binding.periodsRecyclerView.adapter =
                PeriodAdapter(this, periodArray) { }
        }
    }

    /**
     * Clears the shared list first, so a null emission leaves it empty. A non-null list shows the
     * history layout, hides the error layout and copies the items. populateData runs in both
     * cases, so null yields an empty list view.
     */
    private val renderHistory = Observer<ArrayList<BillingHistoryInfo>?> {
        LogEx.d(TAG, "Billing History Info $it")
        this.billingHistoryArray.clear()

        if (it != null) {
            binding.billingHistoryLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

            for (i in it.indices) this.billingHistoryArray.add(it[i])
        }
        populateData()
    }

    /**
     * While loading, the Block flavour shows a Glide-loaded animated drawable and other flavours
     * show the progress bar. FLAG_NOT_TOUCHABLE makes the window ignore touches. When loading
     * ends, both loaders are hidden whatever the flavour, and touches are re-enabled.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.ic_block_loader)
                    .into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            binding.blockImageLoader.visibility = View.GONE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into NetworkErrorType.values(), so a value outside that
        // range throws ArrayIndexOutOfBoundsException.
        when (NetworkErrorType.values()[it.errorType]) {
            // A ServerError opens the logout dialog from MethodHelper rather than showing a
            // message.
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
            NetworkErrorType.LogicError -> Toast.makeText(
                this, it.msg, Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoInternetMessage -> Toast.makeText(
                this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT
            ).show()
            // Hides the list, shows the no-connection art and text, and labels the button
            // btnTryAgain so a click re-requests the stored range.
            NetworkErrorType.NoInternetLayout -> {
                binding.billingHistoryLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.NoResponse -> Toast.makeText(
                this, it.msg, Toast.LENGTH_SHORT
            ).show()
            NetworkErrorType.NoDataMessage -> Toast.makeText(
                this, it.msg, Toast.LENGTH_SHORT
            ).show()
            // Hides the list and shows the empty-billing art. The button is relabelled tabExplore,
            // so a click goes to the explore tab instead of retrying.
            NetworkErrorType.NoDataLayout -> {
                binding.billingHistoryLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                // layoutParams sizes are raw pixels, so the logo is 300 by 300 px regardless of
                // screen density.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodata_billing)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noBillingHistoryTitle)
                setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.tabExplore)
                noInternetNoDataLayoutBinding.purchasePackageTitle.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                
                // Example: exploreClasses, exploreWorkshop and explorePrivates all false with
                // buyPackage true shows description two and the purchase layout, hides "or", and
                // makes the button invisible. Because the checks compare with == false and ==
                // true, a null flag fails the match and falls to the else branch.
                if ((siteDetailsInfo.exploreClasses == false && siteDetailsInfo.exploreWorkshop == false && siteDetailsInfo.explorePrivates == false) && siteDetailsInfo.buyPackage == true) {

                    noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetDescription.text =
                        resources.getString(R.string.noBillingHistoryDescriptionTwo)
                    noInternetNoDataLayoutBinding.purchasePackageLayout.visibility =
                        View.VISIBLE
                    noInternetNoDataLayoutBinding.or.visibility = View.GONE
                    noInternetNoDataLayoutBinding.btnTryagain.visibility = View.INVISIBLE

                } else {
                    // The else branch shows description one together with both the purchase layout
                    // and the explore button.
                    noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetDescription.text =
                        resources.getString(R.string.noBillingHistoryDescriptionOne)
                    noInternetNoDataLayoutBinding.purchasePackageLayout.visibility =
                        View.VISIBLE
                    noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
                }

                // For the Block and EtfPod flavours this runs after either branch and hides the
                // button, purchase layout and description. INVISIBLE keeps their space in the
                // layout.
                if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal || resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
                    noInternetNoDataLayoutBinding.btnTryagain.visibility = View.INVISIBLE
                    noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.INVISIBLE
                    noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.INVISIBLE
                }
            }
            else -> {}
        }
    }

    /**
     * When user clicks back button
     *
     * @param item menu item
     * @return boolean
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow runs backPressed, and the item is still passed to the superclass.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When user clicks back button on mobile
     */
    override fun onBackPressed() {
        // super.onBackPressed runs first, and by default it finishes the activity. backPressed
        // then either starts BottomMenuTabsActivity or calls finish and sets the back transition.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Back press
     */
    fun backPressed() {
        // Returning to the tabs with reload_screen set to the home tab label; CLEAR_TOP and
        // SINGLE_TOP bring an existing instance forward.
        if (giftCardScreenType == "home") {
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(intent)
        } else {
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }

    /**
     *  Here will display the data on the adapter
     */
    fun populateData() {
        // Installs a fresh adapter over the shared list each time instead of notifying the
        // existing one, so the RecyclerView rebinds from the start.
        billingHistoryAdapter = BillingHistoryAdapter(billingHistoryArray, this)
        binding.rvBillingHistory.adapter = billingHistoryAdapter
    }

    /**
     * Example: an empty string resets entry 3 to the "choose date" label, while "01 Jan - 05 Jan"
     * replaces it with that text. periodArray must already hold at least four items, or the index
     * assignment throws. The current adapter shares periodArray, so notifyDataSetChanged is enough
     * to redraw.
     */
    override fun dateRange(selectedDateRange: String) {
        // The fourth period entry shows the custom date range label
        if (selectedDateRange.isEmpty()) {
            periodArray[3] =
                PeriodItem(resources.getString(R.string.labelChooseDate))
        } else {
            periodArray[3] = PeriodItem(selectedDateRange)
        }

        binding.periodsRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Stores the range before requesting it, so the retry button can repeat exactly this range.
     */
    override fun viewModelApiCall(startDate: String, endDate: String) {
        startDATE = startDate
        endDATE = endDate

        viewModel.getBillingHistory(startDate, endDate)
    }

    override fun singleDateSelection(startDate: String) {
        // Single-date selection has no effect on this screen apart from a debug log.
        Log.d("Not used  ", "this method in BillingHistory")
    }
}
