package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.view.adapters.SessionDetailInstructorAdapter
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {

    /** Ui variables of the class. */
    private lateinit var sessionDetailInstructorAdapter: SessionDetailInstructorAdapter
    private lateinit var binding: ActivitySessionDetailBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding


    /** View models */
    private lateinit var viewModel: SessionDetailViewModel
    private lateinit var bookingViewModel: BookingViewModel
    private lateinit var linkedAccountViewModel: BookABuddyViewModel
    private lateinit var validCreditViewModel: ValidCreditViewModel

    /** Arrays variables of the class. */
    private var sessionDetailInstructorList = ArrayList<InstructorInfo>()

    /** Data variables of the class. */
    private var session: SessionDetailInfo? = null
    private var bookingID: String = ""
    private var buddyID = ""
    private var sessionDate: String = ""
    private var sessionID: String = ""
    private var siteID: String = ""
    private var progressFlag = false
    private var buddyAccepted = ""

    /** Boolean variables of the class. */
    private var isBookSessionClicked = false
    private var isBookABuddyClicked = false
    private var isPolicyAccepted = true
    private var currentTag = -1
    private var isPackagePurchased = false
    private var isVerifyCreditApiCalled = false
    private var isFromVerifyCredit = false
    private var isMultipleBookClicked = false

    private var bookBuddyAccountLinkedList = ArrayList<LinkedAccountsInfo>()
    private var verifyCreditsInfo = ArrayList<ValidCredit>()
    private var bookABuddyBottomSheetsDialogFragment: BottomSheetDialogFragment? = null

    private lateinit var sessionBottomSheetsDialogFragment: BottomSheetDialogFragment

    /**
     * Receives the credit of a purchased package and pays the session with it.
     */
    private val sessionDetailActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            try {
                // Only a RESULT_OK result that carries a "packageValidCredit" JSON extra pays for
                // the session; a cancelled or empty result leaves the screen as it is.
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data?.getStringExtra("packageValidCredit") != null) {
                        // The extra is read a second time for parsing, so the null check above
                        // guards only the first read.
                        payWithSubscriptionID(
                            Gson().fromJson(
                                result.data?.getStringExtra("packageValidCredit"),
                                ValidCredit::class.java
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A malformed credit JSON is only logged, so the session is not paid and no error
                // is shown.
                e.printStackTrace()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-data binding is bound to the same root, so it must be created after inflation and
        // before setContentView uses that root.
        binding = ActivitySessionDetailBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // Intent extras must be read before setupCall, because the detail request sends these IDs;
        // a missing extra leaves its empty string.
        setupIntent()
        setupUI()
        // The view models must be set up before setupCall, which uses the lateinit viewModel.
        setupViewModel()
        setupCall()
    }

    /**
     * Gets current activity intent data and init associated variables to current data.
     */
    private fun setupIntent() {
        intent.getStringExtra("sessionID")?.let { sessionID = it }
        intent.getStringExtra("sessionDate")?.let { sessionDate = it }
        intent.getStringExtra("siteID")?.let { siteID = it }
        intent.getStringExtra("buddyID")?.let { buddyID = it }
        intent.getStringExtra("buddyAccepted")?.let { buddyAccepted = it }
    }

    /**
     * Setting up the User Interface according to the current activity.
     */
    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setClickEvents()

        // This runs on every layout pass, so the arrow switches back to down whenever the content
        // can still scroll down.
        binding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.nestedScrollView.canScrollVertically(1)) {
                binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
            }
        }
        binding.nestedScrollView.setOnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
            if (binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1) != null) {
                val viewHeight =
                    binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1).measuredHeight
                // The bottom is reached when scrollY is at least the child height minus the
                // visible height, for example 1500 - 900 = 600, and only while scrolling down; any
                // other scroll shows the down arrow.
                if (scrollY >= (viewHeight - binding.nestedScrollView.measuredHeight) && scrollY > oldScrollY) {
                    LogEx.i("MyPackageDetailActivity", "onScrollChange Bottom")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowup)
                } else {
                    LogEx.i("MyPackageDetailActivity", "onScrollChange Top")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
                }
            }
        }
    }

    private fun setupCall() {
        viewModel.getSessionDetail(sessionID, sessionDate, siteID,buddyID)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogEx.d(TAG, "Session Detail Activity onNewIntent called")
        // The checkout sheet is lateinit and may never have been shown, so it is dismissed only
        // once it has been created.
        if (this::sessionBottomSheetsDialogFragment.isInitialized) {
            sessionBottomSheetsDialogFragment.dismiss()
        }
        // A new intent is treated as a return from a package purchase, so credits are checked
        // again on the next detail load instead of reusing the earlier check.
        isPackagePurchased = true
        isVerifyCreditApiCalled = false
        // The reload reuses the IDs read in onCreate; setupIntent is not called again, so extras
        // in the new intent are ignored.
        setupCall()
    }

    companion object {
        const val TAG = "SessionDetailActivity"
    }

}
