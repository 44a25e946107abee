package com.solvilin.client.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.viewmodel.payment.BookingViewModel

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {

    private lateinit var binding: ActivitySessionDetailBinding
    private var sessionID: String = ""
    private var siteID: String = ""
    private var sessionDate: String = ""
    private var verifyCreditsInfo = ArrayList<ValidCredit>()
    private lateinit var session: SessionDetailInfo
    private lateinit var bookingViewModel: BookingViewModel
    private var buddyID = ""

    private fun cancelBooking() {
        // Late cancellation needs explicit consent; only the positive button proceeds, any other
        // choice leaves the booking as is.
        if (session.cancellationStatus == "lateCancel") {
            val message = this.resources.getString(R.string.labelLateCancelPart)
            val title = this.resources.getString(R.string.btnLateCancel)
            val messageNo = this.resources.getString(R.string.btnNo)
            MethodHelper.alertDialogMultiple(this, "", message, title, messageNo) { which ->
                LogEx.d("Which", which.toString())
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // An empty bookingID means nothing to cancel, so no request is made.
                    if (session.bookingID.isNotEmpty()) {
                        bookingViewModel.cancelBooking(session.bookingID, buddyID)
                    }
                }
            }

        } else {
            if (session.bookingID.isNotEmpty()) {
                bookingViewModel.cancelBooking(session.bookingID, buddyID)
            }

        }
    }

    private fun cancelWaitlist() {
        if (session.waitlistID.isNotEmpty()) {
            bookingViewModel.declineWaitlist(session.waitlistID, buddyID)
        }
    }

    private fun declineInvite() {
        bookingViewModel.declineInvite(sessionID, sessionDate, buddyID)
    }

    private fun joinWaitList() {
        val sessionAmount = session.creditsRequired
        val list = ArrayList<ValidCredit>()
        list.addAll(verifyCreditsInfo)
        var count = 0
        for (item in list) {
            count += item.creditsRemaining
        }
        // Credits are pooled across all packages: if their sum is below creditsRequired, no
        // package is offered, e.g. packages holding 1 and 2 credits cover a 3-credit session, but
        // 1 and 1 do not.
        if (count < sessionAmount) {
            list.clear()
        }
        // validCredits is overwritten here, so later steps on this screen see only the filtered
        // list, not what the server sent.
        session.validCredits = list
        when (session.bookingStatus.lowercase()) {
            // A late-cancelled booking rejoins the waitlist on its existing bookingID, skipping
            // the restriction checks below.
            BookingStatus.LateCancel.value -> {
                setDisabledButton(this, binding.btnBook)
                bookingViewModel.joinWaitlist(
                    session.sessionID, session.sessionDate,
                    paymentMode = PaymentModeType.ReJoin.value, bookingID = session.bookingID
                )
            }
            else -> {
                val status = session.waitlistRestrictionType
                when (status) {
                    WaitlistStatus.WithoutCredits.value -> {
                        LogEx.d("SessionDetailActivity", "Without Valid Credits")
                        setDisabledButton(this, binding.btnBook)
                        bookingViewModel.joinWaitlist(
                            session.sessionID,
                            session.sessionDate
                        )
                    }
                    WaitlistStatus.WithCredits.value -> {
                        LogEx.d("SessionDetailActivity", "With Valid Credits")
                        // WithCredits only checks that some usable package exists; no package is
                        // passed to joinWaitlist.
                        if (session.validCredits.size > 0) {
                            setDisabledButton(this, binding.btnBook)
                            bookingViewModel.joinWaitlist(
                                session.sessionID,
                                session.sessionDate
                            )
                        } else {
                            selectPaymentMethod()
                        }
                    }
                    WaitlistStatus.DeductCredits.value -> {
                        LogEx.d("SessionDetailActivity", "Deduct Credits")
                        // With several usable packages the user must choose; with exactly one it
                        // is charged directly; with none the user is sent to pick another payment
                        // method.
                        if (session.validCredits.size > 1) {
                            selectPackages()
                        } else {
                            if (session.validCredits.size == 1) {
                                val sessionPackage = session.validCredits[0]
                                payWithCredits(sessionPackage)
                            } else {
                                selectPaymentMethod()
                            }
                        }

                    }

                }
            }
        }
    }

    private fun waitlistConfirmation() {
        val sessionAmount = session.creditsRequired
        // For spot-map sessions each package must cover the full cost on its own, e.g. a package
        // with 2 credits is dropped for a 3-credit session; otherwise credits are pooled as in
        // joinWaitlist.
        if (session.resourceBooking && session.resourceMap.layoutAvailable) {
            // Filters the current validCredits, not verifyCreditsInfo, so an earlier filter on
            // this screen carries over.
            val result =
                session.validCredits.filterTo(ArrayList()) { it.creditsRemaining >= sessionAmount }
            session.validCredits = result
        } else {
            val list = ArrayList<ValidCredit>()
            list.addAll(verifyCreditsInfo)
            var creditCount = 0
            for (item in list) {
                creditCount += item.creditsRemaining
            }
            if (creditCount < sessionAmount) {
                list.clear()
            }
            session.validCredits = list

        }
        val status = session.waitlistRestrictionType
        when (status) {
            WaitlistStatus.WithoutCredits.value, WaitlistStatus.WithCredits.value -> {
                LogEx.d("SessionDetailActivity", "With/ Without Valid Credits")
                val casualRate = session.casualRate

                // A session costing no credits and no casual rate is confirmed without a package,
                // which is why an empty package ID is sent.
                if (sessionAmount == 0 && casualRate == 0.0) {
                    // The book button is disabled before each request to block a second submit
                    // while it runs.
                    setDisabledButton(this, binding.btnBook)
                    bookingViewModel.confirmWaitlist(
                        session.waitlistID, "", buddyID = buddyID
                    )
                } else {
                    if (session.validCredits.size == 0) {
                        Toast.makeText(
                            OFSApplication.context,
                            this.resources.getString(R.string.noValidCredits),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        if (session.validCredits.size == 1) {
                            val sessionPackage = session.validCredits[0]
                            payWithCredits(sessionPackage)
                        } else {
                            // Size is already known to be above one here, so this branch always
                            // picks packages.
                            if (session.validCredits.size > 1) {
                                selectPackages()
                            }
                        }
                    }
                }

            }
            WaitlistStatus.DeductCredits.value -> {
                // Resource sessions need a spot picked before credits are deducted, so
                // confirmation is handed to SpotActivity with the session serialised as JSON.
                if (session.resourceBooking) {
                    if (session.resourceMap.layoutAvailable) {
                        val intent = Intent(this, SpotActivity::class.java)
                        // States and events travel as enum ordinals, so reordering SpotState or
                        // SpotEvent changes what SpotActivity receives.
                        intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                        val gson = Gson()
                        intent.putExtra("sessionDetailObject", gson.toJson(session))
                        intent.putExtra("siteID", siteID)
                        intent.putExtra("spotEvent", SpotEvent.ConfirmDeductCredits.ordinal)
                        intent.putExtra("buddyID", buddyID)
                        startActivity(intent)
                        this.overridePendingTransition(
                            R.anim.activity_in,
                            R.anim.activity_out
                        )
                    } else {
                        // Without a layout no spot can be chosen, so the waitlist is left
                        // unconfirmed.
                        Toast.makeText(
                            this,
                            this.resources.getString(R.string.noLayoutImage),
                            Toast.LENGTH_LONG
                        ).show()

                    }
                } else {
                    LogEx.d("SessionDetailActivity", "Deduct Credits")
                    setDisabledButton(this, binding.btnBook)
                    bookingViewModel.confirmWaitlist(
                        session.waitlistID, "", buddyID = buddyID
                    )
                }
            }
        }
    }


    override fun buyPackage() {
        val sharedPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // Records that the package purchase started from a session, read back by the purchase flow
        // as an ordinal.
        sharedPrefs["parentBuyPackage"] = NavigatePackageType.Session.ordinal
        val intent = Intent(this, BuyPackageActivity::class.java)
        // buyPackage can be called before session is loaded; reading an unset lateinit would
        // throw, so an empty type ID is sent instead.
        if (this::session.isInitialized) {
            intent.putExtra("sessionTypeID", session.sessionTypeID)
        } else {
            intent.putExtra("sessionTypeID", "")
        }
        startActivity(intent)
        this.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }
}
