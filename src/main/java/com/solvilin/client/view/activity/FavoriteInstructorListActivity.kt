/*
 * Shows the instructor list in two sections, favorites and the rest, loaded through
 * InstructorProfileViewModel, and lets the user toggle a favorite or search. onCreate registers
 * the observers and then requests the list. The list observer copies each result into
 * allInstructorList and masterInstructorList and calls populateData, which filters them into
 * adapters. An adapter's favorite toggle reaches onSetFavoriteInstructor, which stores the id and
 * status; the success observer then writes that status into the local list and redraws.
 * onBackHandle is set once anything has changed, and it makes leaving the screen reopen
 * BottomMenuTabsActivity with reload preferences set.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorListInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.FavoriteInstructorActivityBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.hideKeyboard
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.FavoriteInstructorListAdapter
import com.solvilin.client.view.callbacks.FavoriteInstructorListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.InstructorProfileViewModel

/**
 * Implements FavoriteInstructorListener so that every adapter it creates reports favorite toggles
 * back to onSetFavoriteInstructor.
 */
class FavoriteInstructorListActivity : AppCompatActivity(), FavoriteInstructorListener {
    /** View Properties */
    lateinit var binding: FavoriteInstructorActivityBinding
    /**
     * Bound onto binding.root, so the error views are part of the same layout and can be shown in
     * place of nestedScrollView.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var favoriteInstructorListAdapter: FavoriteInstructorListAdapter
    /**
     * Holds the non-favorite instructors, or the search results while isSearching is true;
     * populateData replaces it with a new adapter on every call.
     */
    lateinit var unFavoriteInstructorListAdapter: FavoriteInstructorListAdapter
    /**
     * The list currently being rendered; the cross button and each list response reset it to the
     * full server list.
     */
    var allInstructorList = arrayListOf<InstructorListInfo>()
    /**
     * Unfiltered copy of the last server response, used to restore allInstructorList when search
     * is closed.
     */
    var masterInstructorList = arrayListOf<InstructorListInfo>()
    /**
     * True from a favorite toggle request until its success or error, so that errors in that
     * window show a toast instead of replacing the whole screen.
     */
    private var isFavorites = false

    /** Whether search results are being shown */
    var isSearching = false

    /** View Model */
    private lateinit var instructorProfileViewModel: InstructorProfileViewModel
    /**
     * Id and requested status of the last toggle; the success observer uses them to update the
     * matching local entry.
     */
    private var favoriteInstructorId = ""
    private var favoriteInstructorStatus = false
    /**
     * Assigned this in onCreate before any adapter exists, because populateData passes it to each
     * adapter.
     */
    lateinit var favoriteInstructorListener: FavoriteInstructorListener
    /**
     * Becomes true after a favorite change or a returned favorite status, and then backPressed
     * forces the home tab to reload.
     */
    private var onBackHandle = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoriteInstructorActivityBinding.inflate(layoutInflater)
        // The error layout is bound from the same inflated root before setContentView, so both
        // bindings refer to the views on screen.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        favoriteInstructorListener = this
        // Must run before setupCall, because setupCall uses the lateinit view model and the
        // observers need to be registered to receive its results.
        setupViewModel()
        setupCall()
        setupUI()
        setupClickEvents()
    }

    private fun setupUI() {
        statusBarColor(this, window)
        /** Toolbar Properties */
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.instructorsTitle)
        setSupportActionBar(binding.toolbar)
        // Retry hides the error layout and requests the list again; nestedScrollView becomes
        // visible again only when the list observer receives data.
        setOnSingleClickListener(noInternetNoDataLayoutBinding.btnTryagain) {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setupCall()
        }
    }

    private fun setupViewModel() {
        instructorProfileViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application)
            ).get(InstructorProfileViewModel::class.java)

        // Each non-null list triggers a full redraw through populateData.
        instructorProfileViewModel.instructorListLiveData.observe(
            this,
            renderInstructorListData
        )
        // Fires after makeFavoriteInstructor succeeds, carrying the server's message.
        instructorProfileViewModel.onFavouriteInstructorSuccess.observe(
            this,
            renderFavoriteInstructor
        )
        // Loading state blocks touches on the window; errors are routed according to their type
        // and to isFavorites.
        instructorProfileViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        instructorProfileViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupCall() {
        instructorProfileViewModel.getInstructorList()
    }

    private fun setupClickEvents() {
        // Shared by the search button, the cross button and the text watcher, and cleared whenever
        // search opens or closes.
        val companyList = arrayListOf<InstructorListInfo>()
        // Opening search hides both sections and shows only a prompt label until results are
        // rendered.
        setOnSingleClickListener(binding.searchButton) {
            this.hideKeyboard()
            binding.toolbar.visibility = View.GONE
            binding.searchLayout.visibility = View.VISIBLE
            binding.searchEditText.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor)))
            companyList.clear()
            binding.favoriteInstructorLayout.visibility = View.GONE
            binding.favoriteView1.visibility = View.GONE
            binding.allInstructorTitle.visibility = View.GONE
            binding.noInstructorSearchLayout.visibility = View.VISIBLE
            binding.noInstructorSearchTitle.text =
                resources.getString(R.string.labelYourSearchInstructorResult)
            binding.recyclerViewInstructors.visibility = View.GONE
        }

        // Closing search clears isSearching and the query, shows both sections again and redraws
        // from the full list.
        setOnSingleClickListener(binding.crossButton) {
            this.hideKeyboard()
            isSearching = false
            binding.toolbar.visibility = View.VISIBLE
            binding.searchLayout.visibility = View.GONE
            binding.searchEditText.setText("")
            companyList.clear()
            binding.favoriteInstructorLayout.visibility = View.VISIBLE
            binding.favoriteView1.visibility = View.VISIBLE
            binding.allInstructorTitle.visibility = View.VISIBLE
            binding.allInstructorTitle.text = resources.getString(R.string.labelAllInstructors)
            binding.noInstructorSearchLayout.visibility = View.GONE
            binding.recyclerViewInstructors.visibility = View.VISIBLE
            // Restores the unfiltered list saved by the last list response before redrawing.
            allInstructorList.clear()
            allInstructorList.addAll(masterInstructorList)
            populateData()
        }
        // Search text changes go to InstructorSearchTextWatcher, which receives companyList and
        // this activity.
        binding.searchEditText.addTextChangedListener(
            InstructorSearchTextWatcher(
                companyList,
                this
            )
        )
    }

    private fun populateData() {
        binding.favoriteInstructorTitle.text = resources.getString(R.string.labelFavorites)
        binding.allInstructorTitle.text = resources.getString(R.string.labelAllInstructors)
        // if isSearching true
        if (isSearching) {
            binding.favoriteInstructorLayout.visibility = View.GONE
            binding.favoriteView1.visibility = View.GONE
            binding.allInstructorTitle.visibility = View.VISIBLE
            binding.noInstructorSearchLayout.visibility = View.GONE

            binding.allInstructorTitle.text = resources.getString(R.string.labelResults)
            binding.recyclerViewInstructors.visibility = View.VISIBLE
            // The adapter receives allInstructorList itself rather than a filtered copy.
            unFavoriteInstructorListAdapter =
                FavoriteInstructorListAdapter(
                    this,
                    favoriteInstructorListener,
                    allInstructorList,
                    favoriteInstructorActivity
                )
            binding.recyclerViewInstructors.adapter = unFavoriteInstructorListAdapter
        } else {
            // code for Favorite instructor
            val favouriteInstructorList: ArrayList<InstructorListInfo>
            // Splits the working list by isFavourite; for example, 5 instructors with 2 favorites
            // give 2 rows here and 3 in the lower list.
            favouriteInstructorList =
                allInstructorList.filterTo(ArrayList()) { it.isFavourite }
            // With no favorites, an empty-state layout replaces the favorites list.
            if (favouriteInstructorList.isNotEmpty()) {
                binding.favoriteInstructorRecyclerView.visibility = View.VISIBLE
                binding.noDateFavoriteLayout.visibility = View.GONE
                favoriteInstructorListAdapter =
                    FavoriteInstructorListAdapter(
                        this,
                        favoriteInstructorListener,
                        favouriteInstructorList,
                        favoriteInstructorActivity
                    )
                val layoutManager =
                    androidx.recyclerview.widget.LinearLayoutManager(
                        this
                    )
                binding.favoriteInstructorRecyclerView.layoutManager = layoutManager
                binding.favoriteInstructorRecyclerView.itemAnimator =
                    androidx.recyclerview.widget.DefaultItemAnimator()
                binding.favoriteInstructorRecyclerView.adapter =
                    favoriteInstructorListAdapter
            } else {
                binding.favoriteInstructorRecyclerView.visibility = View.GONE
                binding.noDateFavoriteLayout.visibility = View.VISIBLE
            }
            // This local list shadows the field, so the field is reached through
            // this.allInstructorList.
            val allInstructorList: ArrayList<InstructorListInfo>
            allInstructorList =
                this.allInstructorList.filterTo(ArrayList()) { !it.isFavourite }
            // When every instructor is a favorite, the lower section and its divider are hidden.
            // The adapter is still built, with an empty list.
            if (allInstructorList.isNotEmpty()) {
                binding.favoriteView1.visibility = View.VISIBLE
                binding.instructorsLayout.visibility = View.VISIBLE
                binding.recyclerViewInstructors.visibility = View.VISIBLE
            } else {
                binding.favoriteView1.visibility = View.GONE
                binding.instructorsLayout.visibility = View.GONE
                binding.recyclerViewInstructors.visibility = View.GONE
            }
            unFavoriteInstructorListAdapter =
                FavoriteInstructorListAdapter(
                    this,
                    favoriteInstructorListener,
                    allInstructorList,
                    favoriteInstructorActivity
                )
            val layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    this
                )
            binding.recyclerViewInstructors.layoutManager = layoutManager
            binding.recyclerViewInstructors.itemAnimator =
                androidx.recyclerview.widget.DefaultItemAnimator()
            binding.recyclerViewInstructors.adapter = unFavoriteInstructorListAdapter
        }
    }

    /**
     * Replaces the content with the no-connection state and keeps the retry button, which setupUI
     * wires to reload the list.
     */
    private fun showNoInternetView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Layout params are in pixels, so the logo is 300 by 300 pixels and is stretched to fit by
        // FIT_XY.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.recordNotFound)

        // The description and retry button are hidden, so this state offers no reload from the
        // screen.
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /** Set Observers Properties */
    private val renderInstructorListData =
        Observer<ArrayList<InstructorListInfo>?> { instructorListInfo ->
            instructorListInfo?.let {
                // Null values are ignored, so only real responses replace the lists.
                LogEx.d(TAG, "Instructor Info $it")
                binding.nestedScrollView.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                // Both lists are cleared before the copy, so a repeated response replaces the old
                // content and does not append duplicates.
                allInstructorList.clear()
                masterInstructorList.clear()
                allInstructorList.addAll(instructorListInfo)
                masterInstructorList.addAll(allInstructorList)
                // Search is offered only for more than 10 instructors, for example 11 shows the
                // button and 10 hides it. The click handlers are registered again at this point.
                if (masterInstructorList.size > 10) {
                    setupClickEvents()
                    binding.searchButton.visibility = View.VISIBLE
                } else {
                    binding.searchButton.visibility = View.GONE
                }
                populateData()
            }
        }
    private val renderFavoriteInstructor = Observer<String> { favoriteResponseMessage ->
        favoriteResponseMessage?.let {
            Log.d(TAG, it)
            // Clears isFavorites so that later errors fall back to the full-screen error views.
            isFavorites = false
            onBackHandle = true
            val favouriteInstructor: ArrayList<InstructorListInfo>
            // Finds the entry with the stored id and writes the requested status into it, which
            // moves it between sections on the redraw. The update is skipped when no id is stored.
            favouriteInstructor =
                allInstructorList.filterTo(ArrayList()) {
                    it.instructorID == favoriteInstructorId
                }
            if (favoriteInstructorId.isNotEmpty()) {
                favouriteInstructor[0].isFavourite = favoriteInstructorStatus
            }
            populateData()
            // Sets the isReloadSessionFilter preference to true after a favorite change.
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            PreferenceHelper.set(
                preferences,
                "isReloadSessionFilter",
                true
            )
        }
    }
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        when (it) {
            true -> {
                binding.progressBar.visibility = View.VISIBLE
                // FLAG_NOT_TOUCHABLE makes the window ignore touches while a request is loading,
                // and the false branch removes it again.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            false -> {
                binding.progressBar.visibility = View.GONE
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        }
    }
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal index into NetworkResponseErrorType.values().
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                // During a favorite toggle the current list stays on screen and only a toast is
                // shown; otherwise the whole content is replaced.
                if (isFavorites) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    isFavorites = false
                } else {
                    showNoInternetView()
                }
            }
            // Logical errors always show the server's description as a toast, whatever isFavorites
            // is.
            NetworkResponseErrorType.LogicalError -> {
                Toast.makeText(
                    this,
                    it.errorDescription,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkResponseErrorType.NoData -> {
                if (isFavorites) {
                    Toast.makeText(
                        this,
                        it.errorDescription,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    isFavorites = false
                } else {
                    showNoDataView()
                }
            }
            // A logout error shows the logout dialog with the server's description.
            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(this, it.errorDescription)
            }
            else -> {
                // nothing
            }
        }
    }

    /**
     * Given to every adapter for opening other screens. A result whose isFavoriteStatus extra is
     * true resets the search UI and reloads the list.
     */
    val favoriteInstructorActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result with no data intent is ignored.
            val data = it.data ?: return@registerForActivityResult
            if (data.getBooleanExtra("isFavoriteStatus", false)) {
                // The content stays hidden until the reload's list observer makes it visible
                // again.
                binding.nestedScrollView.visibility = View.GONE
                binding.toolbar.visibility = View.VISIBLE
                binding.searchLayout.visibility = View.GONE
                binding.searchEditText.setText("")
                binding.favoriteInstructorLayout.visibility = View.VISIBLE
                binding.favoriteView1.visibility = View.VISIBLE
                binding.allInstructorTitle.visibility = View.VISIBLE
                binding.allInstructorTitle.text = resources.getString(R.string.labelAllInstructors)
                binding.noInstructorSearchLayout.visibility = View.GONE
                binding.recyclerViewInstructors.visibility = View.VISIBLE
                onBackHandle = true
                isSearching = false
                instructorProfileViewModel.getInstructorList()
            }
        }


    /** Methods  */
    override fun onSetFavoriteInstructor(
        instructorId: String,
        instructorStatus: Boolean,
        siteId: String
    ) {
        // The id and status are stored before the request, because the success observer reads them
        // to update the local list.
        favoriteInstructorId = instructorId
        favoriteInstructorStatus = instructorStatus
        isFavorites = true
        instructorProfileViewModel.makeFavoriteInstructor(
            instructorId,
            instructorStatus
        )
    }

    companion object {
        const val TAG = "FavoriteInstructorListActivity"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button goes through backPressed before the default handling.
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
        // The default back handling runs first, and then backPressed applies the reload logic.
        backPressed()
    }

    /** Back press function */
    fun backPressed() {
        // Without any change the activity simply finishes; after a change, home and explore reload
        // flags are set and the tab activity is reopened on the home tab.
        if (onBackHandle) {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            PreferenceHelper.set(preferences, "reloadHome", true)
            PreferenceHelper.set(preferences, "reloadExplore", true)
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings an existing BottomMenuTabsActivity to the front,
            // removes activities above it, and delivers the intent to that instance if it is
            // already on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(intent)
            finish()
        } else {
            finish()
        }
        // The back transition animation is applied in both branches.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
