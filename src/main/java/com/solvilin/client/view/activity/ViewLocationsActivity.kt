/*
 * Shows the shared locations for one package in a list and switches to an error panel when loading
 * fails. onCreate builds the view binding and attaches observers to the shared-sites view model.
 * It then reads the package ID from the launching intent to start the first fetch, and finally
 * wires up the list and the retry button. LiveData only delivers to observers once this activity
 * is at least started, so results arrive after setupUI has created locationsList and the adapter.
 * The three observers share one binding and switch the list, the progress bar and the included
 * no-internet/no-data layout between visible and gone.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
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
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SharedSitesInfo
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.ViewLocationsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.SharedSitesViewModel

class ViewLocationsActivity : AppCompatActivity() {
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance and its LiveData
     * survive configuration changes.
     */
    private lateinit var viewModel : SharedSitesViewModel
    /**
     * Holds the rows for the list; the list observer clears and refills it on each emission.
     */
    private lateinit var locationsList : ArrayList<SharedSitesInfo>
    /**
     * Bound to binding.root rather than inflated, so its views are looked up inside the activity
     * layout that already includes them.
     */
    private lateinit var noInternetNoDataLayoutBinding : NointernetAndNodataLayoutBinding

    private lateinit var binding : ActivityLocationsScreenBinding
    private lateinit var locationsAdapter: ViewLocationsAdapter

    /**
     * Assigned only when the intent carries a "packageID" extra; the retry button reuses it.
     */
    private lateinit var packageID : String

    companion object {
        const val TAG = "LocationsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsScreenBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // setupViewModel must run before setUpIntent, because the first fetch calls into
        // viewModel.
        setupViewModel()
        setUpIntent()
        setupUI()
    }

    private fun setupViewModel(){
       val vmFactory = MyViewModelFactory(application)
        viewModel = ViewModelProvider(this, vmFactory).get(SharedSitesViewModel::class.java)

        //observing all live data required
        viewModel.shareSitesLiveData.observe(this, renderSharedSites)
        viewModel.isViewLoading.observe(this,isViewLoadingObserver)
        viewModel.onMessageError.observe(this,onMessageErrorObserver)
    }

    private fun setUpIntent(){
        // Without this extra no fetch is started here.
        intent.getStringExtra("packageID")?.let {
            packageID = it
            viewModel.getLocations(packageID)
        }
    }

    private fun setupUI(){
        //status bar color matches to app
        statusBarColor(this, window)
        //used built in toolbar to get support toolbar
        binding.toolbar.title = ""
        //to set layout title
        binding.toolbarTitle.text = resources.getString(R.string.locationsTitle)
        setSupportActionBar(binding.toolbar)
        //init list to populate data into it
        locationsList = arrayListOf()
        // The retry button is styled here for the initial layout, and styled again whenever the
        // no-internet panel is shown.
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        //setting up adapter
        locationsAdapter = ViewLocationsAdapter(this,locationsList)
        //settings for recyclerview and attaching adapter to it
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLocations.layoutManager = (layoutManager)
        binding.recyclerViewLocations.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewLocations.adapter = locationsAdapter
        //to handle onclick on retry button
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            viewModel.getLocations(packageID)
        }

    }

    //to show no internet layout
    private fun showNoInternetView(){
        binding.recyclerViewLocations.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility=View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text= resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility=View.GONE
    }

    //to show no data layout
    private fun showNoDataView(){
        binding.recyclerViewLocations.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility=View.VISIBLE
        // These values are in pixels. FIT_XY stretches the drawable to fill the 300 by 300 box,
        // and the new size stays on the view for later displays.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height =300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width =300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
        // The no-data panel hides the description and the retry button, so this state offers no
        // retry.
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility=View.GONE
    }

    /**
     * Builds a fresh adapter over locationsList on every emission and attaches it, so the
     * RecyclerView rebinds all rows from scratch.
     */
    private fun populateData(){
        locationsAdapter = ViewLocationsAdapter(this, locationsList)
        binding.recyclerViewLocations.adapter = locationsAdapter
    }

    //receiving data from live data
    // Observer for shared site LiveData
    private val renderSharedSites = Observer<ArrayList<SharedSitesInfo>> { sharedSitesInfo ->
        LogEx.d(TAG, "Shared Sites Info $sharedSitesInfo")
        // Clearing happens even for a null emission. In that case the list ends up empty while the
        // list and error panel keep whatever visibility they had.
        locationsList.clear() // clearing existing one every time new data is recieved
        sharedSitesInfo?.let {
            binding.recyclerViewLocations.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility=View.GONE
            // Copies items into the existing list instead of replacing the reference, so every
            // adapter built over locationsList sees the new rows.
            for (i in sharedSitesInfo) {
                locationsList.add(i)
            }
        }
        populateData()
    }

    // Observer method to observe all loading (local)
    private val isViewLoadingObserver = Observer<Boolean> { isViewLoading ->
        LogEx.d(TAG, "isViewLoading $isViewLoading")
        if (isViewLoading) {
            binding.progressBar.visibility = View.VISIBLE
            // While loading, the whole window ignores touches, which blocks repeat taps until the
            // false value clears the flag.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    // Observer methods to observe exceptions and handle them
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // The numeric errorType is used as a position in the enum's declaration order: 0 gives the
        // first constant, 1 the second, and so on. A value outside that range throws.
        val errorType = NetworkResponseErrorType.values()[it.errorType]
        when (errorType) {
            NetworkResponseErrorType.NoConnection -> { showNoInternetView() }
            NetworkResponseErrorType.LogicalError -> Toast.makeText(
                this,
                it.errorDescription,
                Toast.LENGTH_SHORT
            ).show()
            NetworkResponseErrorType.NoData -> showNoDataView()
            NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(this,it.errorDescription)
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the toolbar's navigation button; it closes the screen with the same
        // back animation.
        if(item.itemId == android.R.id.home){
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, this finishes the activity and applies the reverse
        // transition.
        backPressed()
    }

    fun backPressed(){
        finish()
        // overridePendingTransition is called right after finish, so these animations apply to
        // this closing transition.
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out)
    }
}
