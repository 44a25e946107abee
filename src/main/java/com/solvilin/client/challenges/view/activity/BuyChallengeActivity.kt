/*
 * Shows the challenges available to buy, fetched for the ids passed in the launching intent, and
 * lets the user refresh, retry or change site. onCreate reads the ids, prepares the views and
 * click handlers, registers observers on BuyChallengesViewModel and then asks it for the
 * challenges. Three LiveData streams drive the screen: a challenge list that replaces the
 * RecyclerView adapter, a loading flag that shows the progress bar and blocks touches, and an
 * error value that shows the shared no-internet/no-data layout. When a site change comes back from
 * SiteChangeActivity, the code sets the reload flags in preferences, refreshes the header and
 * fetches again.
 */
package com.solvilin.client.challenges.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.view.adapters.BuyChallengesAdapter
import com.solvilin.client.challenges.viewmodel.BuyChallengesViewModel
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityBuyAchallengeBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory

class BuyChallengeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuyAchallengeBinding
    /**
     * Bound to the same root as the main binding, so its views are part of the layout inflated in
     * onCreate rather than a separate inflation.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: BuyChallengesViewModel
    /**
     * Stays an empty list when the intent carries no "mongoChallengeId" extra, and is passed to
     * the view model unchanged in that case.
     */
    private var challengeIdList = ArrayList<String>()
    private var siteName = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyAchallengeBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        val view = binding.root
        setContentView(view)

        // Order matters: the ids must be read before setupCall uses them, and the observers in
        // setupViewModel must exist before setupCall starts the request so its loading, data and
        // error values are rendered.
        setupIntent()
        setupUI()
        setClickEvents()
        setupViewModel()
        setupCall()


    }

    private fun setupIntent() {
        intent.getSerializableExtra("mongoChallengeId")?.let {
            challengeIdList = it as ArrayList<String>
        }
    }

    private fun setupViewModel() {
        // The factory receives the application. ViewModelProvider keeps the view model for this
        // activity across configuration changes, and each observe call is bound to the activity's
        // lifecycle.
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get<BuyChallengesViewModel>(BuyChallengesViewModel::class.java)
        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupCall() {

        // Sends the activity, the Challenges content type value and the id list. Swipe-to-refresh,
        // retry and a site change call this again, and results come back only through the
        // observers.
        viewModel.getChallenges(
            this,
            ContentfulType.Challenges.value, challengeIdList
        )
    }

    private fun setupUI() {
        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        // Reads "siteName" from the default preferences and shows an empty label when it is
        // missing. Because of this read, calling setupUI again after a site change updates the
        // header.
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        val selectedSiteName: String? = preferences["siteName"]
        binding.siteName.text = selectedSiteName ?: ""
        // Color.parseColor throws IllegalArgumentException if secondaryColor is not a colour
        // string it accepts.
        binding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        val mLayoutManager = LinearLayoutManager(this)
        binding.recyclerViewAvailableChallenges.layoutManager = mLayoutManager
        binding.recyclerViewAvailableChallenges.itemAnimator = DefaultItemAnimator()
    }

    private fun setClickEvents() {
        binding.itemsSwipeToRefresh.setOnRefreshListener {
            setupCall()
            // The swipe spinner is stopped at once, because the view model's loading flag drives
            // the separate progress bar while the request runs.
            binding.itemsSwipeToRefresh.isRefreshing = false
        }
        binding.change.setOnSingleClickListener {
            val intent = Intent(this@BuyChallengeActivity, SiteChangeActivity::class.java)
            // Launched through the result launcher so that the site-change result reaches the
            // callback below.
            buyChallengesActivity.launch(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // Hides the error layout before retrying, and the next data or error value decides
            // what is shown.
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setupCall()
        }
    }


    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires.
     */
    private val buyChallengesActivity =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    // A missing extra gives 0 and a null intent gives null, and both reach the
                    // else branch. Only the value 2001 triggers the reload.
                    when (data?.getIntExtra("requestCode", 0)) {
                        2001 -> {
                            // Site changed: other screens must reload their data
                            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                            preferences["reloadMyBooking"] = true
                            preferences["reloadExplore"] = true
                            preferences["reloadHome"] = true
                            preferences["reloadDigital"] = true
                            // setupUI refreshes the site name label and setupCall fetches
                            // challenges again for the same id list.
                            setupUI()
                            setupCall()
                        }
                        else -> {
                            LogEx.d(TAG, "else")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private val renderDataSource = Observer<ArrayList<BuyChallengesInfo>> { dataSource ->
        dataSource?.let {
            // Serializes the whole list to JSON on each emission just for the debug log.
            LogEx.d("Result ChallengeList", Gson().toJson(dataSource).toString())
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setData(dataSource)
        }
    }

    private fun setData(challengeInfo: ArrayList<BuyChallengesInfo>) {
        binding.recyclerViewAvailableChallenges.visibility = View.VISIBLE
        binding.availableChallengesTitle.visibility = View.VISIBLE
        // A new adapter is created on each emission and replaces the previous one, so the list
        // always matches the latest data.
        val mAdapter = BuyChallengesAdapter(this, challengeInfo)
        binding.recyclerViewAvailableChallenges.adapter = mAdapter

    }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        // While true, FLAG_NOT_TOUCHABLE makes the window ignore all touches. It is cleared only
        // when false arrives.
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {

            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal index into NetworkErrorType, so 0 selects the first
        // declared constant and an out-of-range value throws ArrayIndexOutOfBoundsException.
        // NoResponse reuses the no-data view, and other types change nothing.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetLayout ->
                showNoInternetView()
            NetworkErrorType.NoDataLayout ->
                showNoDataView()
            NetworkErrorType.NoResponse -> {
                showNoDataView()
            }
            else -> {
            }
        }

    }


    /**
     * Both error views fill the same shared layout with their own icon, texts and button, and both
     * hide the purchase package section.
     */
    private fun showNoInternetView() {
        binding.recyclerViewAvailableChallenges.visibility = View.GONE
        binding.availableChallengesTitle.visibility = View.GONE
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

    private fun showNoDataView() {
        binding.recyclerViewAvailableChallenges.visibility = View.GONE
        binding.availableChallengesTitle.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // These sizes are in pixels. showNoInternetView does not reset them, so after a no-data
        // view the no-connection icon also stays 100x100 with FIT_XY.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 100
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 100
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_award)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.labelNoChallengesHeader)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.labelNoChallengesText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text =
            resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the screen with the back animation, and the call then
            // still falls through to the superclass.
            android.R.id.home -> {
                backPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling runs first, then backPressed applies the back transition
        // animation.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Public, so other code holding this activity can close it with the same back animation.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "BuyChallengeActivity"
    }

}
