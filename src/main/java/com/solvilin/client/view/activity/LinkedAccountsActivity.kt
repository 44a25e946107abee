/*
 * Shows a list of linked buddy accounts and lets the user unlink one. onCreate connects four
 * LiveData streams from the view model to observers, then requests the list for the site id stored
 * in preferences. Each list result replaces the contents of a shared ArrayList and rebuilds the
 * RecyclerView adapter. An unlink starts in cancelBuddyClick, which keeps the buddy's name for the
 * later snackbar; the unlink observer then shows that snackbar and fetches the list again. While
 * loading, the window ignores touches, and each error type leads to a toast, a logout dialog, or
 * an in-page empty or offline layout.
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
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import com.solvilin.client.databinding.ActivityLinkedAccountsBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.LinkedAccountsAdapter
import com.solvilin.client.view.callbacks.BookABuddyListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel

class LinkedAccountsActivity : AppCompatActivity(), BookABuddyListener {
    companion object {
        const val TAG = "LinkedAccountsActivity"
    }

    /**
     * Created empty in setupUI. LiveData only delivers to observers once the activity is started,
     * so a list result cannot arrive before onCreate has created it.
     */
    private lateinit var bookBuddyAccountLinkedList: ArrayList<LinkedAccountsInfo>
    private lateinit var binding: ActivityLinkedAccountsBinding
    private lateinit var linkedAccountViewModel: BookABuddyViewModel
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Holds "firstName lastName" of the buddy most recently sent for unlinking. It stays empty
     * until cancelBuddyClick runs, and the success snackbar reads it.
     */
    private var buddyDetails: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLinkedAccountsBinding.inflate(layoutInflater)
        // Binds the included error layout from the same root view, so its views belong to this
        // screen's layout and are shown or hidden in place.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // setupViewModel must run before setupCall, which uses the lateinit view model; in the
        // other order that access would throw.
        setupViewModel()
        setupUI()
        setupCall()
    }

    private fun setupViewModel() {
        linkedAccountViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application,
            ),
        ).get(BookABuddyViewModel::class.java)
        // Every observer is tied to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        linkedAccountViewModel.linkedBuddyLiveData.observe(this, renderBuddyListInfo)
        linkedAccountViewModel.unLinkedBuddyAccountLiveInfo
            .observe(this, renderUnlinkedBuddyAccountInfo)
        linkedAccountViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        linkedAccountViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.labelBookABuddyTitle)
        setSupportActionBar(binding.toolbar)
        bookBuddyAccountLinkedList = ArrayList()
    }

    private fun setupCall() {
        val spref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // If the preference is missing, the empty string is sent as the site id.
        val currentSiteID = spref.getString("recentSiteID", null) ?: ""

        // only the site id is passed, the first two arguments keep their defaults
        linkedAccountViewModel.getLinkedBuddyAccountList(siteId = currentSiteID)
    }

    private val renderBuddyListInfo =
        Observer<ArrayList<LinkedAccountsInfo>?> {
            it?.let {
                LogEx.d(TAG, it.toString())
                // A successful result hides any offline or empty-state layout left from an earlier
                // error.
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                // Replaces the contents in place instead of swapping the list object, because the
                // adapter is handed this same instance.
                bookBuddyAccountLinkedList.clear()
                bookBuddyAccountLinkedList.addAll(it)
                setData()
            }
        }
    private val renderUnlinkedBuddyAccountInfo =
        Observer<UnLinkedBuddyAccountInfo?> {
            it?.let {
                LogEx.d(TAG, "$it.message")
                MethodHelper.snackBarPopup(
                    binding.cl1,
                    layoutInflater,
                    this,
                    buddyDetails + " was successfully unlinked",
                    R.color.green,
                )
                // Fetches the list again so the unlinked buddy disappears from it.
                setupCall()
            }
        }

    private fun setData() {
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLinkedAccounts.layoutManager = layoutManager
        binding.recyclerViewLinkedAccounts.itemAnimator = DefaultItemAnimator()
        // The heading shows only when there are rows. INVISIBLE keeps its space in the layout, so
        // the content below does not shift.
        if (bookBuddyAccountLinkedList.isNotEmpty()) {
            binding.tvTitleList.visibility = View.VISIBLE
        } else {
            binding.tvTitleList.visibility = View.INVISIBLE
        }

        // The activity is passed both as context and as the BookABuddyListener, so taps in a row
        // come back to cancelBuddyClick or acceptButtonClick. A new adapter is built on every
        // result.
        val adapter =
            LinkedAccountsAdapter(
                bookBuddyAccountLinkedList,
                this,
                supportFragmentManager,
                this,
            )
        binding.recyclerViewLinkedAccounts.adapter = adapter
    }

    /**
     *   Observers
     */
    private val isViewLoadingObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "isViewLoading $it")
            if (it) {
                binding.progressBar.visibility = View.VISIBLE
                // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while a request runs,
                // which blocks repeat taps. A false value clears it.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                )
            } else {
                binding.progressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    private val onMessageErrorObserver =
        Observer<NetworkErrorInfo> {
            LogEx.d(TAG, "error $it")
            // errorType is used as an ordinal index into the enum's declared order, so 0 maps to
            // the first constant. A value outside that range throws ArrayIndexOutOfBoundsException
            // before any branch runs.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        this, resources.getString(
                            R.string.noInternetLongText,
                        ), Toast.LENGTH_SHORT
                    ).show()
                }
                NetworkErrorType.ServerError -> {
                    MethodHelper.logoutDialog(this)
                }
                // Reuses the offline layout as an empty state and hides both the top section and
                // the list. No branch shown here makes them visible again.
                NetworkErrorType.NoDataLayout -> {
                    binding.topLayout.visibility = View.GONE
                    binding.recyclerViewLinkedAccounts.visibility = View.GONE
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                    // Layout params are in pixels, so the icon is 50 by 40 px whatever the screen
                    // density, and FIT_XY stretches the image to that size.
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 40
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 50
                    noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_book_buddy_icon)
                    noInternetNoDataLayoutBinding.noInternetTitle.text =
                        resources.getString(R.string.labelNoLinkedBuddies)
                    noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                    noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                }
                NetworkErrorType.NoDataMessage -> {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                }
                NetworkErrorType.NoResponse -> {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                }
                NetworkErrorType.LogicError -> {
                    Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                }
                // Unlike the empty state, this leaves the top section and list visibility
                // unchanged and lays the offline layout over them.
                NetworkErrorType.NoInternetLayout -> {
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                    noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
                    noInternetNoDataLayoutBinding.noInternetDescription.text =
                        resources.getString(R.string.noInternetLongText)
                    setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
                    noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
                    // Try again repeats the same request with the stored site id; a later
                    // successful result hides this layout.
                    noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener { setupCall() }
                }
                else -> {
                }
            }
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen with the reverse transition, and the event is
        // still passed on to super.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling runs first; backPressed then applies the reverse transition.
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun cancelBuddyClick(itemName: LinkedAccountsInfo) {
        // Stores the name before the request is sent, so the success snackbar can show it later.
        buddyDetails = itemName.firstName + " " + itemName.lastName
        // Only the buddy's id is sent; the refresh after success is triggered by the unlink
        // observer.
        linkedAccountViewModel.postUnlinkBuddyAccount(itemName.buddyID)
    }

    override fun acceptButtonClick(buddySiteID: String, buddyID: String, sessionID: String, sessionDate: String) {

    }
}
