package com.solvilin.client.view.activity

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.BookABuddyBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.BuddyBottomSheetType
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel

/**
 * Session detail screen: loads one session, checks which credits can pay for it, and routes
 * booking, policy acceptance and buddy booking through four view models.
 */
class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {

    companion object

    private var currentTag = -1
    private var progressFlag = false
    private var bookABuddyBottomSheetsDialogFragment: BottomSheetDialogFragment? = null
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private var bookBuddyAccountLinkedList = ArrayList<LinkedAccountsInfo>()
    private var isPolicyAccepted = true
    private var verifyCreditsInfo = ArrayList<ValidCredit>()
    private var isVerifyCreditApiCalled: Boolean = false
    private var isMultipleBookClicked = false
    private lateinit var session : SessionDetailInfo

    private lateinit var binding: ActivitySessionDetailBinding

    private lateinit var viewModel: SessionDetailViewModel
    private lateinit var bookingViewModel: BookingViewModel
    private lateinit var linkedAccountViewModel: BookABuddyViewModel
    private lateinit var validCreditViewModel: ValidCreditViewModel

    private val renderVerifyCreditsData = Observer<ArrayList<ValidCredit>> { handleVerifyCreditsData(it) }
    private val renderSessionDetailInfo = Observer<SessionDetailInfo> { handleSessionDetailInfo(it) }
    private val renderBuddyListInfo = Observer<ArrayList<LinkedAccountsInfo>> { handleBuddyListInfo(it) }
    private val renderOnSuccess = Observer<BookingInfo> { handleOnSuccess(it) }
    private val renderOnPolicySuccess = Observer<String> { handleOnPolicySuccess(it) }
    private val isViewLoadingObserver = Observer<Boolean> { handleIsViewLoading(it) }
    /**
     * Both error observers are lateinit and are read in setupViewModel, so they must be assigned
     * before that runs or observe() throws.
     */
    private lateinit var onMessageErrorObserver: Observer<NetworkErrorInfo>
    private lateinit var onMessageLinkedAccountErrorObserver: Observer<NetworkErrorInfo>

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            SessionDetailViewModel::class.java
        )
        viewModel.sessionDetailLiveData.observe(this, renderSessionDetailInfo)
        // All four view models feed the same loading observer, so whichever emits last decides the
        // spinner and touch lock; one finishing can unlock the screen while another is still
        // loading.
        viewModel.isViewLoading().observe(this,isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)

        bookingViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            BookingViewModel::class.java
        )
        bookingViewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        bookingViewModel.onPolicySuccess.observe(this, renderOnPolicySuccess)
        bookingViewModel.isViewLoading().observe(this, isViewLoadingObserver)
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserver)

        linkedAccountViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            BookABuddyViewModel::class.java
        )
        linkedAccountViewModel.linkedBuddyLiveData.observe(this, renderBuddyListInfo)
        linkedAccountViewModel.isViewLoading().observe(this, isViewLoadingObserver)
        // Linked account errors go to their own observer so they can be handled apart from
        // session, booking and credit errors.
        linkedAccountViewModel.onMessageError.observe(this, onMessageLinkedAccountErrorObserver)

        validCreditViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(
            ValidCreditViewModel::class.java
        )
        validCreditViewModel.verifyCreditsData.observe(this, renderVerifyCreditsData)
        validCreditViewModel.isViewLoading().observe(this, isViewLoadingObserver)
        validCreditViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun handleVerifyCreditsData(data: ArrayList<ValidCredit>?) {
        data?.apply {
            LogEx.d("SessionDetailActivity", "VerifyCreditsData $data")
            // Marks that credit verification has answered, so later button state checks can tell
            // an empty result from one not yet received.
            isVerifyCreditApiCalled = true
            // Cleared then refilled so the list keeps its identity for anything already holding
            // it, while holding only the latest result.
            this@SessionDetailActivity.verifyCreditsInfo.clear()
            this@SessionDetailActivity.verifyCreditsInfo.addAll(data)
            // currentTag is -1 until a tag is chosen, and that value is passed on unchanged.
            setBookButtonStatus(currentTag)
        }
    }

    private fun handleSessionDetailInfo(data: SessionDetailInfo?) {
        data?.apply {
            LogEx.d("SessionDetailActivity", "Session Detail Info $data")
            // The content views stay hidden until a detail arrives; showing them also hides the no
            // internet or no data layout.
            binding.mainLayout.visibility = View.VISIBLE
            binding.btnLayout.visibility = View.VISIBLE
            binding.arrowPosition.visibility = View.VISIBLE
            binding.view1.visibility = View.VISIBLE

            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            loadData(data)
            GTMLogger.logSessionEvent(this@SessionDetailActivity, "Session", "view", sessionName, sessionDate)
        }
    }

    private fun handleBuddyListInfo(data: ArrayList<LinkedAccountsInfo>?) {
        data?.apply {
            bookBuddyAccountLinkedList.clear()
            bookBuddyAccountLinkedList.addAll(data)

            // A new sheet is built only when none is showing, so a repeated buddy list emission
            // while the sheet is added just refreshes the shared list instead of stacking a second
            // sheet.
            if (bookABuddyBottomSheetsDialogFragment == null || bookABuddyBottomSheetsDialogFragment?.isAdded == false) {
                bookABuddyBottomSheetsDialogFragment =
                    BookABuddyBottomSheetsDialogFragment.newInstance(
                        BuddyBottomSheetType.LinkedAccounts.ordinal,
                        bookBuddyAccountLinkedList,
                        session,
                        this@SessionDetailActivity
                    )
                bookABuddyBottomSheetsDialogFragment?.apply {
                    // The tag is read before show() has attached the fragment, so it is normally
                    // null here.
                    show(
                        supportFragmentManager,
                        bookABuddyBottomSheetsDialogFragment?.tag
                    )
                }
            }
        }
    }

    private fun handleOnSuccess(data: BookingInfo?) {
        data?.apply {
            postBtnAction(this)
        }
    }

    private fun handleOnPolicySuccess(data: String?) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show()
        // Acceptance is recorded before branching so both the multi booking path and the single
        // button refresh see it.
        isPolicyAccepted = true
        if (isMultipleBookClicked) {
            // Reset first so a later policy success does not reopen multi booking.
            isMultipleBookClicked = false
            // With exactly one credit, an on hold package blocks multi booking; with several, the
            // choice is left to the next screen.
            if (session.validCredits.size == 1) {
                if (session.validCredits[0].packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
            val multiBooking = Intent(this, MultipleBookingActivity::class.java)
            val gson = Gson()
            // The session is passed as JSON because the intent carries it as a string extra.
            multiBooking.putExtra("sessionDetailObject", gson.toJson(session))

            startActivity(multiBooking)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }else {
            setBookButtonStatus()
        }
    }

    private fun handleIsViewLoading(isLoading: Boolean) {
        LogEx.d("SessionDetailActivity", "isViewLoading $isLoading")
        if (isLoading) {
            progressFlag = true
            binding.progressBar.visibility = View.VISIBLE
            // Touches are blocked while loading so no second booking or policy request starts mid
            // call; the flag is cleared in the else branch.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressFlag = false
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

}
