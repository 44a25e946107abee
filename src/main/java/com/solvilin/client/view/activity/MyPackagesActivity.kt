/*
 * Shows the user's packages in a list and records the active package categories and names in
 * shared preferences for other screens to read. onCreate creates the view model and registers
 * three LiveData observers, builds the toolbar, buttons and adapter, then asks the view model for
 * the packages. The packages observer clears the shared myPackagesList and refills it in place,
 * then rebuilds the adapter around it. The loading observer blocks touches while a request runs.
 * The error observer switches to the no-internet or no-data layout, both drawn by the same
 * included views. Navigation state passes between screens through the "parentBuyPackage"
 * preference, which the buy buttons write and backPressed reads.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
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
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.ActivityMypackagesScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.MyPackagesAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.MyPackagesViewModel

class MyPackagesActivity : AppCompatActivity() {

    private lateinit var viewModel: MyPackagesViewModel

    private lateinit var binding : ActivityMypackagesScreenBinding
    private lateinit var noInternetNoDataLayoutBinding : NointernetAndNodataLayoutBinding
    private lateinit var myPackagesAdapter: MyPackagesAdapter
    /**
     * One list instance, created once in setupUI, is handed to every MyPackagesAdapter; the
     * observer mutates it rather than replacing it.
     */
    private lateinit var myPackagesList: ArrayList<MyPackagesInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMypackagesScreenBinding.inflate(layoutInflater)
        // The included error layout is bound from the same root view, so both bindings refer to
        // one view tree and the error views must be part of this screen's layout.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        // LiveData delivers to these observers only once the activity is started, so setupUI has
        // already created myPackagesList and the adapter before any value arrives.
        setupViewModel()
        setupUI()
        setupCall()
    }

    private fun setupViewModel() {
        // The view model is scoped to this activity and outlives configuration changes; on
        // re-creation the observers are registered again and receive the latest value.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(MyPackagesViewModel::class.java)
        viewModel.myPackagesLiveData.observe(this, renderMyPackages)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    // Render Network Response
    private val renderMyPackages = Observer<ArrayList<MyPackagesInfo>>{

        // Clearing first means a null result leaves an empty list, and populateData then shows no
        // rows.
        LogEx.d(TAG, "My Packages Info $it")
        myPackagesList.clear()
        if (it != null) {
            binding.run {
                noInternetNoDataLayoutBinding.run {
                    recyclerViewMyPackages.visibility = View.VISIBLE
                    // Change Buy Button visibility according to the AppType
                    when (resources.getInteger(R.integer.appType)) {
                        AppType.Block.ordinal, AppType.EtfPod.ordinal -> btnBuyNewPackages.visibility = View.GONE
                        else -> btnBuyNewPackages.visibility = View.VISIBLE
                    }
                    noInternetAndNoDataErrorLayout.visibility = View.GONE
                    val sharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
                    var tagsList: ArrayList<String> = ArrayList()
                    if (it.isNotEmpty()) {
                        // Keep only the active packages with CMS access
                        val activePackages: ArrayList<MyPackagesInfo> = it.filter {
                            it.cmsAccess && it.packageStatus == "Active"
                        }.toCollection(ArrayList())
                        // distinct keeps first-seen order, and "All" is appended after the
                        // categories, e.g. ["X", "All"].
                        tagsList = ArrayList(activePackages.map { it.packageCategory }.distinct())

                        // Save the Categories to tags
                        tagsList.add("All")
                        val activePackageNames: ArrayList<String> = ArrayList(activePackages.map { it.packageName }.distinct())
                        val packageProductIds: ArrayList<String> = ArrayList(activePackages.map { it.packageID }.distinct())


                        // Names are written only when at least one package passed the filter, so a
                        // value saved earlier stays in preferences when none is active now.
                        if(activePackageNames.isNotEmpty()){
                            val jsonPackageActiveNames = Gson().toJson(activePackageNames)
                            PreferenceHelper.set(sharedPreferences, "activePackageNames", jsonPackageActiveNames)
                        }
                    } else {
                        tagsList.add("All")
                    }
                    // tagsList holds at least "All" on both branches, so "tags" is rewritten on
                    // every non-null response; an empty response stores ["All"].
                    if (tagsList.size > 0) {
                        val tagString = Gson().toJson(tagsList)
                        PreferenceHelper.set(sharedPreferences, "tags", tagString)
                    }

                    // The whole response is shown, inactive packages included; the filter above
                    // only shapes what goes into preferences.
                    for (i in it) {
                        myPackagesList.add(i)
                    }
                }
            }
        }
        populateData()

    }

    // Render View Loading
    private val isViewLoadingObserver = Observer<Boolean>{
        LogEx.d(TAG, "isViewLoading $it")
        // true maps to VISIBLE and false to GONE.
        val visibility = if (it) View.VISIBLE else View.GONE
        if (visibility == View.VISIBLE) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.run {
                    blockImageLoader.visibility = View.VISIBLE
                    Glide.with(this@MyPackagesActivity).load(R.drawable.ic_block_loader).into(blockImageLoader)
                }
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until the false branch
            // clears it.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.run {
                // Both loaders are hidden regardless of which one was shown.
                progressBar.visibility = View.GONE
                blockImageLoader.visibility = View.GONE
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    // Render Error Message
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo>{

        LogEx.d(TAG, "error $it")
        // errorType is used as an index into the enum's declaration order; a value outside that
        // range throws ArrayIndexOutOfBoundsException.
        val errorType = NetworkResponseErrorType.values()[it.errorType]
        when(errorType){
            NetworkResponseErrorType.NoConnection -> showNoInternetView()

            NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(this, it.errorDescription)

            NetworkResponseErrorType.NoData -> showNoDataView()

            NetworkResponseErrorType.LogicalError ->
                Toast.makeText(this, it.errorDescription, Toast.LENGTH_SHORT).show()

            else -> {
            }
        }

    }

    // Show No Internet View UI
    private fun showNoInternetView() {

        binding.run {
            recyclerViewMyPackages.visibility = View.GONE
            btnBuyNewPackages.visibility = View.GONE
            noInternetNoDataLayoutBinding.run {
                noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetTitle.text = resources.getString(R.string.noConnection)
                noInternetDescription.text = resources.getString(R.string.noInternetLongText)
                // The click listener in setupUI decides what to do by comparing btnTryagain's
                // text, so this text selects the retry action.
                setSecondaryColorContainedButton(this@MyPackagesActivity, btnTryagain)
                btnTryagain.text = resources.getString(R.string.btnTryAgain)
                purchasePackageLayout.visibility = View.GONE
            }
        }

    }

    // Show No Data View for If No Data
    private fun showNoDataView() {

        binding.run {
            recyclerViewMyPackages.visibility = View.GONE
            btnBuyNewPackages.visibility = View.GONE
            noInternetNoDataLayoutBinding.run {
                noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                // Layout params are in pixels, so the logo becomes 400 by 400 pixels.
                noInternetLogo.layoutParams.height = 400
                noInternetLogo.layoutParams.width = 400
                noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetLogo.setImageResource(R.drawable.nodata_package)
                noInternetTitle.text = resources.getString(R.string.noPackagesAvailable)
                noInternetDescription.visibility = View.GONE
                setSecondaryColorContainedButton(this@MyPackagesActivity, btnTryagain)
                // For Block and EtfPod the button is hidden and keeps its old text; otherwise the
                // btnBuyPackages text makes the listener open BuyPackageActivity.
                when (resources.getInteger(R.integer.appType)) {
                    AppType.Block.ordinal, AppType.EtfPod.ordinal -> btnTryagain.visibility = View.GONE
                    else -> btnTryagain.text = resources.getString(R.string.btnBuyPackages)
                }
                purchasePackageLayout.visibility = View.GONE
            }
        }

    }

    /**
     * Registered as a field initializer because the launcher must exist before the activity is
     * started; it is passed to the adapter so the results of screens launched from the list arrive
     * here.
     */
    private val myPackageActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                if (RESULT_OK == result.resultCode) {
                    if (null != result.data) {
                        val data = result.data
                        // The returned intent names its request in an extra, defaulting to 0; only
                        // MY_PACKAGE_REQUEST_CODE reloads the packages.
                        val requestCode = data?.getIntExtra("requestCode", 0)

                        when(requestCode) {
                            IntentsConstants.MY_PACKAGE_REQUEST_CODE -> {
                                setupCall()
                            }

                            else -> {
                                LogEx.d(TAG, "else")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading the result is printed and the screen stays as it
                // was.
                e.printStackTrace()
            }
        }

    // Setup UI
    private fun setupUI() {

        statusBarColor(this, window)

        // EtfPod gets bgColor2 for the toolbar, every other app type gets bgColor1.
        if (resources.getInteger(R.integer.appType) ==  AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }

        binding.run {
            // The built-in title is blanked so only the custom toolbarTitle text is shown.
            toolbar.title = ""
            toolbarTitle.text = resources.getString(R.string.myPackagesTitle)
        }

        setSupportActionBar(binding.toolbar)

        myPackagesList = ArrayList()

        setContainedButton(this, binding.btnBuyNewPackages)

        // Button Click Listeners
        binding.btnBuyNewPackages.setOnSingleClickListener {
            val sharedPreferences = PreferenceHelper.defaultPrefs(this)
            // Marks the buy flow as opened from More; backPressed and the buy screens read this
            // key.
            PreferenceHelper.set(sharedPreferences, "parentBuyPackage", NavigatePackageType.More.ordinal)
            startActivity(Intent(this, BuyPackageActivity::class.java))
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // The text was set by showNoInternetView or showNoDataView, so it tells whether to
            // retry or to open the buy screen.
            if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnTryAgain)) {
                setupCall()
            } else if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnBuyPackages)) {
                val sharedPreferences = PreferenceHelper.defaultPrefs(this)
                PreferenceHelper.set(sharedPreferences, "parentBuyPackage", NavigatePackageType.More.ordinal)
                startActivity(Intent(this, BuyPackageActivity::class.java))
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }

        // Populating data to recyclerview
        myPackagesAdapter = MyPackagesAdapter(this, myPackagesList, myPackageActivity)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewMyPackages.layoutManager = layoutManager
        binding.recyclerViewMyPackages.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewMyPackages.adapter = myPackagesAdapter

    }

    // Setup Call
    private fun setupCall() {
        // Passes an empty string to getMyPackages; the results arrive through the observers
        // registered in setupViewModel.
        viewModel.getMyPackages("")
    }

    // Handle Backpress
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar home arrow runs the same navigation as the back key, and the superclass
        // still handles the item.
        if(item.itemId == android.R.id.home)
            backPressed()
        return super.onOptionsItemSelected(item)

    }

    override fun onResume() {

        super.onResume()
        // The buy button is styled again every time the screen returns to the foreground.
        setContainedButton(this, binding.btnBuyNewPackages)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed finishes this activity, then backPressed still starts or finishes
        // the next screen.
        backPressed()
    }

    fun backPressed() {
        val sharedPreferences = PreferenceHelper.defaultPrefs(this)
        // -1 is the default when the key was never written; as no ordinal is negative, it falls
        // into the More branch.
        val cameFrom = sharedPreferences.getInt("parentBuyPackage", -1)

        when(resources.getInteger(R.integer.appType)) {
            AppType.Block.ordinal -> {
                // Block sets the reloadTrainingDay flag and finishes instead of opening the tabs
                // screen.
                PreferenceHelper.set(sharedPreferences, "reloadTrainingDay", true)
                finish()
            }

            else -> {
                val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP reuses an existing BottomMenuTabsActivity in the task,
                // removing the activities above it and delivering this intent through onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

                // Home and Digital reset the key to More and request a reload of their own tab;
                // any other value reloads the More tab and leaves the key unchanged.
                if (cameFrom == NavigatePackageType.Home.ordinal) {
                    PreferenceHelper.set(sharedPreferences, "parentBuyPackage", NavigatePackageType.More.ordinal)
                    intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
                } else if (cameFrom == NavigatePackageType.Digital.ordinal) {
                    PreferenceHelper.set(sharedPreferences, "parentBuyPackage", NavigatePackageType.More.ordinal)
                    intent.putExtra("reload_screen", resources.getString(R.string.tabDigital))
                } else {
                    intent.putExtra("reload_screen", resources.getString(R.string.tabMore))
                }

                startActivity(intent)
            }
        }

        // Applied after both branches, so finishing and starting the tabs screen use the same back
        // animation.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    fun populateData(){
        // A new adapter is built around the same myPackagesList on each response, so the
        // RecyclerView rebinds all rows.
        myPackagesAdapter = MyPackagesAdapter(this, myPackagesList, myPackageActivity)
        binding.recyclerViewMyPackages.adapter = myPackagesAdapter
    }

    companion object {
        /**
         * Log tag passed to LogEx in this class.
         */
        const val TAG = "MyPackagesActivity"
    }

}
