package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.viewmodel.payment.BookingViewModel

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener, BookABuddySessionListener {

    private lateinit var binding: ActivitySessionDetailBinding

    private lateinit var bookingViewModel: BookingViewModel
    private lateinit var session: SessionDetailInfo
    private var sessionBottomSheetsDialogFragment: BottomSheetDialogFragment? = null
    private var sessionID = ""
    private var siteID = ""
    private var bookingID = ""
    private var currentTag = -1

    // Result of the package agreement screen
    private val sessionDetailActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra becomes an empty string, which flows through
                // payWithSubscriptionID as an empty packageSubscriptionID instead of failing here.
                val subscriptionID = result.data?.getStringExtra("packageSubscriptionID") ?: ""
                // This runs with whatever currentTag was set before the agreement screen opened,
                // so the same booking branch is resumed after the agreement is accepted.
                payWithSubscriptionID(selectedPkgSubscriptionIDString = subscriptionID)
            }
        }



    /*------------------- Book A Session ---------------------*/

    override fun payCasualRate() {
        //store session name
        var prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // The session name is saved before any navigation so later screens can read it back from
        // the default preferences.
        PreferenceHelper.set(prefs, "sessionStatusName",
            session.sessionName)

        // Branch order matters: a resource-booking session always goes to spot selection, even
        // when accepting an invite, and the invite check is reached only for sessions without
        // resource booking.
        when {
            session.resourceBooking -> {
                // Without a layout image there is nothing to pick a spot on, so the user only gets
                // a message and no booking is made.
                if (session.resourceMap.layoutAvailable) {

                    var chk = SpotEvent.CasualRate.ordinal
                    // Inside spot selection the invite case is told apart only by the spot event,
                    // so SpotActivity can tell a plain casual booking from accepting an invite.
                    if ( currentTag == BookButtonStatus.AcceptInvite.ordinal) {
                        chk = SpotEvent.AcceptInviteCasualRate.ordinal
                    }

                    val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                    intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                    val gson = Gson()
                    intent.putExtra("sessionDetailObject", gson.toJson(session))
                    intent.putExtra("siteID", siteID)

                    intent.putExtra("spotEvent", chk)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                } else{
                    Toast.makeText(
                        this,
                        resources.getString(R.string.noLayoutImage),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
            // Invite payments check out against the booking ID, while plain session payments below
            // use the session ID.
            currentTag == BookButtonStatus.AcceptInvite.ordinal -> {
                    val intent = Intent(this@SessionDetailActivity, PaymentActivity::class.java)
                    intent.putExtra("checkoutID", session.bookingID)
                    intent.putExtra("paymentType", PaymentType.Invites.ordinal)
                    intent.putExtra("CheckoutPrice", session.casualRate)
                    intent.putExtra("sessionDate", session.sessionDate)
                    intent.putExtra("sessionLocationType", session.sessionLocationType )
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            else -> {
                    val intent = Intent(this@SessionDetailActivity, PaymentActivity::class.java)
                    intent.putExtra("checkoutID", session.sessionID)
                    intent.putExtra("paymentType", PaymentType.Sessions.ordinal)
                    intent.putExtra("sessionDate", session.sessionDate)
                    intent.putExtra("sessionLocationType", session.sessionLocationType )
                    intent.putExtra("CheckoutPrice", session.casualRate)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }



    // Make payment with credits for a session using the given package
    private fun payWithCredits(sessionPackage: ValidCredit) {

        // On-hold packages are refused before the agreement check; only the package's own status
        // message is shown.
        if (sessionPackage.packageStatus == resources.getString(R.string.labelOnHold)) {
            Toast.makeText(this, " " + sessionPackage.packageStatusMsg, Toast.LENGTH_SHORT).show()
        } else {
            // A package whose agreement is not yet accepted first goes through the agreement
            // screen; its result callback resumes payment with the returned subscription ID.
            if (sessionPackage.packageAgreementAccepted) {
                // pay with selected package subscription ID
                payWithSubscriptionID(sessionPackage)
            } else {
                val screenMode = PackageAgreementMode.Session.ordinal
                val intent = Intent(this@SessionDetailActivity, PkgAgreementActivity::class.java)
                intent.putExtra("packageID", sessionPackage.packageID)
                intent.putExtra("packageSubscriptionID", sessionPackage.packageSubscriptionID)
                intent.putExtra("siteID", siteID)
                intent.putExtra("pkgScreenMode", screenMode)
                val gson = Gson()
                intent.putExtra("packageValidCredit", gson.toJson(sessionPackage))
                // Launched for a result, unlike the other screens here, so that acceptance can
                // flow back into the payment step.
                sessionDetailActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    override fun bookWithBuddyCredits(packageData: ValidCredit, buddyID:String) {
        // Only the exact status "open" books directly; every other status, including unknown ones,
        // goes down the waitlist path.
        if (session.sessionStatus == "open") {
            currentTag = BookButtonStatus.Book.ordinal
        } else {
            currentTag = BookButtonStatus.JoinWaitist.ordinal
        }
        payWithSubscriptionID(packageData, buddyID)
    }

    // on Pay with credits button click function
    private fun payWithSubscriptionID(sessionPackage: ValidCredit? = null, buddyID:String = "",selectedPkgSubscriptionIDString: String = "") {
        // A subscription ID from the package argument wins over the string argument; the
        // agreement-screen result passes only the string, so it is used only when no package is
        // given. If both are empty, an empty ID is sent on.
        val selectedPkgSubscriptionID = if (selectedPkgSubscriptionIDString.isNotEmpty()) selectedPkgSubscriptionIDString else ""
        val pkgSubscriptionID = sessionPackage?.packageSubscriptionID ?: ""
        val packageSubscriptionID = if (pkgSubscriptionID.isEmpty()) selectedPkgSubscriptionID else pkgSubscriptionID
        if (currentTag != -1) {
            // currentTag indexes BookButtonStatus by ordinal, so it must hold an ordinal taken
            // from that enum; any other value outside -1 throws here. At -1 nothing happens, and
            // statuses without a branch below fall through silently.
            when (BookButtonStatus.values()[currentTag]) {
                BookButtonStatus.Book -> {
                    if (session.resourceBooking) {
                        if(session.resourceMap.layoutAvailable) {
                            val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                            intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                            val gson = Gson()
                            intent.putExtra("sessionDetailObject", gson.toJson(session))
                            // When no package is passed, as after the agreement screen, Gson
                            // serializes null, so SpotActivity receives no package object here.
                            intent.putExtra("selectedPackage", Gson().toJson(sessionPackage))
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("buddyID", buddyID)
                            intent.putExtra("spotEvent", SpotEvent.PayWithCredits.ordinal)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        } else{
                            Toast.makeText(
                                this,
                                resources.getString(R.string.noLayoutImage),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                       // The book button is disabled before the request to block repeat taps while
                       // the payment call is in flight.
                       setDisabledButton(this,binding.btnBook)
                        bookingViewModel.makePaymentUsingCredits(
                            PaymentType.Sessions.value,
                            session.sessionID,
                            PaymentModeType.ValidCredits.value,
                            session.sessionDate,
                            siteID,
                            packageSubscriptionID,
                            buddyID = buddyID
                        )
                    }
                }
                BookButtonStatus.JoinWaitist   -> {
                    // Joining the waitlist also pays with credits, using the same chosen
                    // subscription ID.
                    setDisabledButton(this,binding.btnBook)
                    bookingViewModel.joinWaitlist(
                        session.sessionID,
                        session.sessionDate,
                        packageSubscriptionID,
                        PaymentModeType.ValidCredits.value,
                        buddyID = buddyID
                    )
                }
                BookButtonStatus.ConfirmBooking -> {
                    if (session.resourceBooking) {
                        if(session.resourceMap.layoutAvailable) {
                            val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                            intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                            val gson = Gson()
                            intent.putExtra("sessionDetailObject", gson.toJson(session))
                            intent.putExtra("selectedPackage", Gson().toJson(sessionPackage))
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("spotEvent", SpotEvent.ConfirmWaitlistCredits.ordinal)
                            intent.putExtra("buddyID", buddyID)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        } else{
                            Toast.makeText(
                                this,
                                resources.getString(R.string.noLayoutImage),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    } else {
                        setDisabledButton(this,binding.btnBook)
                        // Confirming a waitlist place is keyed by the session's waitlist ID rather
                        // than the session or booking ID.
                        bookingViewModel.confirmWaitlist(
                            session.waitlistID,
                            packageSubscriptionID,
                            buddyID = buddyID
                        )
                    }
                }
                BookButtonStatus.AcceptInvite  -> {
                    if (session.resourceBooking) {
                        if(session.resourceMap.layoutAvailable) {
                            val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                            intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                            val gson = Gson()
                            intent.putExtra("sessionDetailObject", gson.toJson(session))
                            intent.putExtra("selectedPackage", Gson().toJson(sessionPackage))
                            intent.putExtra("siteID", siteID)
                            intent.putExtra("spotEvent", SpotEvent.AcceptInvitePayCredits.ordinal)
                            intent.putExtra("buddyID", buddyID)
                            startActivity(intent)
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        } else{
                            Toast.makeText(
                                this,
                                resources.getString(R.string.noLayoutImage),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        setDisabledButton(this,binding.btnBook)
                        // Invite acceptance pays against the booking ID under the invite payment
                        // type, mirroring the casual-rate invite checkout.
                        bookingViewModel.makePaymentUsingCredits(
                            PaymentType.Invites.value,
                            session.bookingID,
                            PaymentModeType.ValidCredits.value,
                            session.sessionDate,
                            siteID,
                            packageSubscriptionID,
                            buddyID = buddyID
                        )
                    }

                }
                else -> {}
            }
        }
    }

    override fun joinPayLater() {
        // The sheet is closed first so it does not stay over the spot screen or the disabled
        // button.
        sessionBottomSheetsDialogFragment?.dismiss()
        if (session.resourceBooking) {
            if(session.resourceMap.layoutAvailable) {
                val intent = Intent(this@SessionDetailActivity, SpotActivity::class.java)
                intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                val gson = Gson()
                intent.putExtra("sessionDetailObject", gson.toJson(session))
                intent.putExtra("siteID", siteID)
                intent.putExtra("spotEvent", SpotEvent.JoinPay.ordinal)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else{
                Toast.makeText(
                    this,
                    resources.getString(R.string.noLayoutImage),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            setDisabledButton(this,binding.btnBook)

            bookingViewModel.makePayment(
                PaymentType.Sessions,
                session.sessionID,
                PaymentModeType.JoinPayLater.value,
                session.sessionDate,
                appliedPromoCode = 0,
                siteID = siteID
            )
        }
    }





}
