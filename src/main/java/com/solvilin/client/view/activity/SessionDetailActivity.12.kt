package com.solvilin.client.view.activity

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {

    private lateinit var binding: ActivitySessionDetailBinding
    private lateinit var bookingViewModel: BookingViewModel
    private lateinit var validCreditViewModel: ValidCreditViewModel
    private lateinit var session: SessionDetailInfo
    private var sessionID = ""
    private var siteID = ""
    private var bookingID = ""
    private var currentTag = -1
    private var isFromVerifyCredit = false
    private var buddyID = ""
    private var isVerifyCreditApiCalled = false
    private var verifyCreditsInfo = arrayListOf<ValidCredit>()
    private var isMultipleBookClicked = false


    /**
     * The list holds only names, in the same order as the instructors, so it lines up by index
     * with setImageResources.
     */
    private fun setInstructorName(instructor: ArrayList<InstructorInfo>): ArrayList<Any> {
        val arrayList = arrayListOf<Any>()
        instructor.forEach {
            arrayList.add(it.instructorName)
        }
        return arrayList
    }

    private fun setImageResources(instructor: ArrayList<InstructorInfo>): ArrayList<Any> {
        val imageArray = arrayListOf<Any>()
        instructor.forEach {
            imageArray.add(it.instructorProfile)
        }
        return imageArray
    }

    override fun submitPolicy(policyString: String) {
        bookingViewModel.postSessionPolicies(policyString)
    }

    /**
     * siteID is passed along so the policy screen can load the policy for the same site.
     */
    override fun getPolicy(policyID: String) {
        val intent = Intent(this, PolicyDetailsActivity::class.java)
        intent.putExtra("policyID", policyID)
        intent.putExtra("siteID", siteID)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * The policy modal shows only for the user's own booking; with a buddy set, the policies are
     * skipped and the button's action runs straight away.
     */
    private fun bookBtnAction(tag: Int) {
        currentTag = tag
        if (session.policies.size > 0 && buddyID.isEmpty()) {
            showPoliciesModal()
        } else {
            setBookButtonStatus(currentTag)
        }
    }

    /**
     * The tag is an ordinal index into BookButtonStatus, so it must stay within that enum's size
     * or values() throws; -1 means no action was chosen.
     */
    private fun setBookButtonStatus(tag: Int) {
        // This is reset on every press so bookSession uses the per-package filter unless this pass
        // goes through the verify-credits branch.
        isFromVerifyCredit = false
        if (tag != -1) {
            val bookButtonStatusEnum = BookButtonStatus.values()[tag]
            when (bookButtonStatusEnum) {
                BookButtonStatus.Book -> {
                    if (session.resourceBooking) {
                        if (session.resourceMap.layoutAvailable) {
                            bookSession()
                        } else {
                            //layout image not available
                            isFromVerifyCredit = true
                            // An empty list with the API already called means the user has no
                            // credits, so booking goes on and ends with package choice or card
                            // payment. Before the call, the request is made first and the booking
                            // is left to resume when the credits arrive.
                            if (verifyCreditsInfo.isEmpty()) {
                                if (isVerifyCreditApiCalled) {
                                    bookSession()
                                } else {
                                    validCreditViewModel.getVerifyCredits(
                                        session.sessionID,
                                        session.sessionTypeID,
                                        session.sessionDate
                                    )
                                }
                            } else {
                                bookSession()
                            }
                        }
                    } else {
                        //resource does not required
                        isFromVerifyCredit = true
                        if (verifyCreditsInfo.isEmpty()) {
                            if (isVerifyCreditApiCalled) {
                                bookSession()
                            } else {
                                validCreditViewModel.getVerifyCredits(
                                    session.sessionID,
                                    session.sessionTypeID,
                                    session.sessionDate
                                )
                            }
                        } else {
                            bookSession()
                        }
                    }
                }
                // Rejoining pays with credits against the existing booking ID and does not check
                // credits again.
                BookButtonStatus.ReJoin -> {
                    reJoinSession()
                }
                BookButtonStatus.JoinWaitist -> {
                    isFromVerifyCredit = true
                    if (verifyCreditsInfo.isEmpty()) {
                        if (isVerifyCreditApiCalled) {
                            joinWaitList()
                        } else {
                            validCreditViewModel.getVerifyCredits(
                                session.sessionID,
                                session.sessionTypeID,
                                session.sessionDate
                            )
                        }
                    } else {
                        joinWaitList()
                    }
                }
                BookButtonStatus.ConfirmBooking -> {
                    isFromVerifyCredit = true
                    if (verifyCreditsInfo.isEmpty()) {
                        if (isVerifyCreditApiCalled) {
                            waitlistConfirmation()
                        } else {
                            validCreditViewModel.getVerifyCredits(
                                session.sessionID,
                                session.sessionTypeID,
                                session.sessionDate
                            )
                        }
                    } else {
                        waitlistConfirmation()
                    }
                }
                // Accepting an invite skips verification, so bookSession uses the session's own
                // credit list.
                BookButtonStatus.AcceptInvite -> {
                    bookSession()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Chooses one way to pay from the credits, casual rate and payment flag; the checks below do
     * not exclude one another, so a session with credits and a casual rate above zero can trigger
     * more than one. Packages from the verify-credits call are kept all or none by their summed
     * balance, and otherwise each package must cover the requirement alone.
     */
    private fun bookSession() {
        //Keep only validCredits which cover the required credits
        val creditsRequired = session.creditsRequired
        val casualRate = session.casualRate
        val paymentRequired = session.paymentRequired
        var sizeOfPackage: Int
        var totalCredits = 0

        val validCreditList = arrayListOf<ValidCredit>()
        // A booking for a buddy always takes the per-package filter, even after a verify-credits
        // call, so the buddy path never pools credits.
        if (buddyID.isEmpty() && isFromVerifyCredit) {
            if (session.resourceBooking) {
                if (session.resourceMap.layoutAvailable) {
                    val filterValidCredits = session.validCredits.filter {
                        it.creditsRemaining >= creditsRequired
                    }
                    validCreditList.addAll(filterValidCredits)
                    // The filtered list replaces session.validCredits, so the session later sent
                    // as JSON to SpotActivity carries only usable packages.
                    session.validCredits = validCreditList
                } else {
                    // Verified credits are judged together: packages with 2 and 3 remaining pass a
                    // requirement of 4 since 2 + 3 = 5, and if the sum falls short the whole list
                    // is dropped, which leads to package choice or card payment below.
                    validCreditList.addAll(verifyCreditsInfo)
                    validCreditList.forEach {
                        totalCredits += it.creditsRemaining
                    }
                    if (totalCredits < creditsRequired) {
                        validCreditList.clear()
                    }
                    session.validCredits = validCreditList
                }
            } else {
                validCreditList.addAll(verifyCreditsInfo)
                validCreditList.forEach {
                    totalCredits += it.creditsRemaining
                }
                if (totalCredits < creditsRequired) {
                    validCreditList.clear()
                }
                session.validCredits = validCreditList
            }
        } else {
            // Each package must cover the requirement alone: with 4 required, a package with 3
            // remaining is dropped even if others could make up the difference.
            val filterValidCredits = session.validCredits.filter {
                it.creditsRemaining >= creditsRequired
            }
            validCreditList.addAll(filterValidCredits)
            session.validCredits = validCreditList
        }

        sizeOfPackage = validCreditList.size
        if (paymentRequired && creditsRequired > 0 && sizeOfPackage > 1) {
            // Select package
            selectPackages()
        }

        // The on-hold check is skipped for verified credits and applies only to packages from the
        // session's own list.
        if (paymentRequired && creditsRequired > 0 && sizeOfPackage == 1) {
            // pay with credits
            if (isFromVerifyCredit) {
                payWithCredits(validCreditList[0])
            } else {
                val packageStatus = validCreditList[0].packageStatus
                // On-hold is found by comparing against the localized label text, so the check
                // holds only while the server status matches the app's current string.
                if (packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    payWithCredits(validCreditList[0])
                }
            }
        }

        // With no usable package the buddy cannot pay by card here, so the booking stops with a
        // message instead.
        if (paymentRequired && creditsRequired > 0 && sizeOfPackage == 0) {
            //Pay using payment method
            if (buddyID.isNotEmpty()) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.buddyHaveNotSufficientCredits),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                selectPaymentMethod()
            }
        }

        if (paymentRequired && creditsRequired == 0 && casualRate > 0) {
            // Pay using payment method
            selectPaymentMethod()
        }

        // Checking casualRate against 0.0 exactly means a small rate such as 0.001 goes to card
        // payment, and a negative rate matches none of the branches.
        if (paymentRequired && creditsRequired == 0 && casualRate == 0.0) {
            // book free session
            bookFreeSession(buddyID)
        }

        if (!paymentRequired && creditsRequired == 0 && casualRate == 0.0) {
            // book free session
            bookFreeSession(buddyID)
        }

        if (!paymentRequired && creditsRequired == 0 && casualRate > 0) {
            //pay using payment method
            selectPaymentMethod()
        }

        if (!paymentRequired && creditsRequired > 0 && sizeOfPackage > 1) {
            // Select package
            selectPackages()
        }

        if (!paymentRequired && creditsRequired > 0 && sizeOfPackage == 1) {
            // pay with credits
            if (isFromVerifyCredit) {
                payWithCredits(validCreditList[0])
            } else {
                val packageStatus = validCreditList[0].packageStatus
                if (packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    payWithCredits(validCreditList[0])
                }
            }
        }
        if (!paymentRequired && creditsRequired > 0 && sizeOfPackage == 0) {
            if (buddyID.isNotEmpty()) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.buddyHaveNotSufficientCredits),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                selectPaymentMethod()
            }
        }
    }

    private fun reJoinSession() {
        setDisabledButton(this, binding.btnBook)
        bookingViewModel.makePaymentUsingCredits(
            PaymentType.Sessions.value,
            session.bookingID,
            PaymentModeType.ReJoin.value,
            null,
            siteID,
            ""
        )
    }

    /**
     * A layout image is required for resource sessions; without it the user only gets a message
     * and nothing is booked.
     */
    private fun bookFreeSession(buddyID: String = "") {
        if (session.resourceBooking) {
            if (session.resourceMap.layoutAvailable) {
                var spotEvent = SpotEvent.FreeSession.ordinal

                // The spot screen needs to know whether it is handling an invite, so it can tell
                // which free-session event to post.
                if (currentTag == BookButtonStatus.AcceptInvite.ordinal) {
                    spotEvent = SpotEvent.AcceptInviteFreeSession.ordinal
                }
                val intent = Intent(this, SpotActivity::class.java)
                intent.putExtra("SessionSpotState", SpotState.SelectSpot.ordinal)
                val gson = Gson()
                intent.putExtra("sessionDetailObject", gson.toJson(session))
                intent.putExtra("siteID", siteID)
                intent.putExtra("spotEvent", spotEvent)
                intent.putExtra("buddyID", buddyID)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                Toast.makeText(this, resources.getString(R.string.noLayoutImage), Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            // The button is disabled before the request, which stops a double tap from sending two
            // bookings.
            setDisabledButton(this, binding.btnBook)

            // An invite is booked against its booking ID and a normal session against its session
            // ID.
            if (currentTag == BookButtonStatus.AcceptInvite.ordinal) {
                bookingViewModel.makePayment(
                    PaymentType.Invites,
                    session.bookingID,
                    PaymentModeType.FreeSession.value,
                    session.sessionDate,
                    false,
                    0,
                    null,
                    null,
                    siteID,
                    null,
                    null,
                    null,
                    null,
                    null,
                    buddyID
                )
            } else {
                bookingViewModel.makePayment(
                    PaymentType.Sessions,
                    session.sessionID,
                    PaymentModeType.FreeSession.value,
                    session.sessionDate,
                    false,
                    0,
                    null,
                    null,
                    siteID,
                    null,
                    null,
                    null,
                    null,
                    null,
                    buddyID
                )
            }
        }
    }

    /**
     * The tag is an ordinal of BookMultipleStatus and must be a valid index.
     */
    private fun bookMultipleBtnAction(tag: Int) {
        isFromVerifyCredit = false
        val multipleButtonStatus = BookMultipleStatus.values()[tag]
        when (multipleButtonStatus) {
            BookMultipleStatus.BookMultiple -> {
                LogEx.d("SessionDetailActivity", "Book Multiple Button click")
                bookMultiple()
            }
            BookMultipleStatus.CancelBooking -> {
                LogEx.d("SessionDetailActivity", "Cancel Booking Button click")
                cancelBooking()
            }
            BookMultipleStatus.CancelWaitlist -> {
                LogEx.d("SessionDetailActivity", "Cancel Wailtlist Button click")
                cancelWaitlist()
            }
            BookMultipleStatus.DeclineInvite -> {
                LogEx.d("SessionDetailActivity", "Decline Invite Button click")
                declineInvite()
            }
            else -> {

            }
        }
    }

    private fun bookMultiple() {
        // The flag records that the policy modal was opened from Book Multiple, so the step after
        // accepting can go to multiple booking.
        if (session.policies.size > 0 && buddyID.isEmpty()) {
            isMultipleBookClicked = true
            showPoliciesModal()
        } else {
            // The on-hold block is applied only when exactly one package exists; with several, the
            // user can pick another on the next screen.
            if (session.validCredits.size == 1) {
                val packageStatus = session.validCredits[0].packageStatus
                if (packageStatus == resources.getString(R.string.labelOnHold)) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.labelOnHoldMessage),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
            val intent = Intent(this, MultipleBookingActivity::class.java)
            val gson = Gson()
            intent.putExtra("sessionDetailObject", gson.toJson(session))
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

}
