package com.solvilin.client.view.activity

import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setOutlinedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {
    private lateinit var binding: ActivitySessionDetailBinding
    private lateinit var session: SessionDetailInfo

    // Chooses which booking buttons are shown, enabled and labelled for the session's state.
    private fun showButtonView() {
        // Visibility is reset on every call so that a layout hidden by an earlier state (for
        // example the else branch or CheckedIn) reappears when the session changes.
        binding.btnLayout.visibility = View.VISIBLE
        binding.arrowPosition.visibility = View.VISIBLE
        // An empty bookingStatus means the user has no booking, so the offered action depends only
        // on sessionStatus.
        if (session.bookingStatus.isEmpty()) {
            binding.btnBookMultiple.visibility = View.GONE
            binding.btnBook.visibility = View.VISIBLE
            setContainedButton(this, binding.btnBook)
            setOutlinedButton(this, binding.btnBookMultiple)

            if (session.sessionStatus == "open") {

                // Book Multiple is offered only when multiple reservations are allowed, the
                // session is a recurring series and it is not a resource booking.
                if (session.multipleReservation) {
                    if (session.recurringSeries) {
                        if (!session.resourceBooking) {
                            binding.btnBookMultiple.visibility = View.VISIBLE
                            setOutlinedButton(this, binding.btnBookMultiple)
                            binding.btnBookMultiple.text =
                                resources.getString(R.string.btnBookMultiple)
                            binding.btnBookMultiple.tag = BookMultipleStatus.BookMultiple.ordinal
                        }
                    }

                }
                binding.btnBook.text = resources.getString(R.string.btnBook)
                binding.btnBook.tag = BookButtonStatus.Book.ordinal
            } else if (session.sessionStatus == "waitlist") {
                binding.btnBook.text = resources.getString(R.string.btnJoinWaitlist)
                binding.btnBook.tag = BookButtonStatus.JoinWaitist.ordinal

            } else {
                binding.btnLayout.visibility = View.GONE
            }
        } else {
            // Both buttons get their default styles first, because a disabled style set by an
            // earlier call would otherwise carry over into the new state.
            setContainedButton(this, binding.btnBook)
            setOutlinedButton(this, binding.btnBookMultiple)
            // Matching is done on the lowercased status, so BookingStatus values must be lowercase
            // for any branch to match.
            when (session.bookingStatus.lowercase()) {
                BookingStatus.Booked.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelBooking.ordinal

                    // When cancelling is not allowed the button stays visible but is disabled and
                    // relabelled, so it shows a message instead of acting as a cancel action.
                    if (!session.allowCancelBooking) {
                        setDisabledButton(this, binding.btnBookMultiple)
                        binding.btnBookMultiple.text =
                            resources.getString(R.string.labelContactYourFacilityToCancelYourSession)
                        binding.btnBookMultiple.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    }
                    // A pending payment shows the primary button as Pay while still tagging it
                    // AcceptInvite, so the click handler treats paying like accepting an invite.
                    if (session.paymentPending) {
                        binding.btnBook.visibility = View.VISIBLE
                        binding.btnBook.text = resources.getString(R.string.btnPay)
                        binding.btnBook.tag = BookButtonStatus.AcceptInvite.ordinal
                        // The shorter Cancel label applies only while cancelling is allowed;
                        // otherwise the contact-your-facility text set above is kept.
                        if (session.allowCancelBooking) {
                            binding.btnBookMultiple.text =
                                resources.getString(R.string.btnCancel)
                        }


                    }
                }

                BookingStatus.Invite.value -> {
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnDeclineInvite)
                    binding.btnBookMultiple.tag = BookMultipleStatus.DeclineInvite.ordinal
                    // With an empty bookingID neither branch runs, so btnBook keeps whatever
                    // visibility and tag it had before this call.
                    if (session.bookingID.isNotEmpty()) {
                        // Accept is hidden for a paid invite that has no pending payment, for
                        // example casualRate 12.0 with paymentPending false; a free invite (rate
                        // 0.0 and 0 credits) or one with a pending payment shows Accept.
                        if (!session.paymentPending && (session.casualRate != 0.0 || session.creditsRequired != 0)) {
                            binding.btnBook.visibility = View.GONE
                        } else {
                            binding.btnBook.visibility = View.VISIBLE
                            binding.btnBook.text = resources.getString(R.string.btnAcceptInvite)
                            binding.btnBook.tag = BookButtonStatus.AcceptInvite.ordinal
                        }
                    }
                }
                BookingStatus.LateCancel.value -> {
                    binding.btnBookMultiple.visibility = View.GONE
                    binding.btnBook.visibility = View.VISIBLE
                    // A late-cancelled booking can be rejoined if the session is open, or the user
                    // can join the waitlist if it is waitlisted; otherwise no action is offered.
                    if (session.sessionStatus == "open") {
                        binding.btnBook.text = resources.getString(R.string.btnReJoin)
                        binding.btnBook.tag = BookButtonStatus.ReJoin.ordinal
                    } else if (session.sessionStatus == "waitlist") {
                        binding.btnBook.text = resources.getString(R.string.btnJoinWaitlist)
                        binding.btnBook.tag = BookButtonStatus.JoinWaitist.ordinal
                    } else {
                        binding.btnBook.visibility = View.GONE
                    }

                }

                BookingStatus.InEligible.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text =
                        resources.getString(R.string.bookStatusIneligible)
                    // The red text is set before the disabled style is applied.
                    binding.btnBookMultiple.setTextColorRes(R.color.red)
                    setDisabledButton(this, binding.btnBookMultiple)


                }

                BookingStatus.AwaitingConfirmation.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelBooking.ordinal

                }

                BookingStatus.WaitList.value -> {
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    // A waitlisted session reuses the Cancel Booking label but tags the button
                    // CancelWaitlist so the click handler can tell the two apart.
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelWaitlist.ordinal

                }

                BookingStatus.WaitListConfirmation.value -> {
                    binding.btnBook.visibility = View.VISIBLE
                    binding.btnBookMultiple.visibility = View.VISIBLE
                    binding.btnBook.text = resources.getString(R.string.btnConfirmBooking)
                    binding.btnBook.tag = BookButtonStatus.ConfirmBooking.ordinal
                    binding.btnBookMultiple.text = resources.getString(R.string.btnCancelBooking)
                    binding.btnBookMultiple.tag = BookMultipleStatus.CancelWaitlist.ordinal

                }
                BookingStatus.CheckedIn.value -> {
                    // Checked-in sessions hide view1 and the arrow as well as both buttons,
                    // leaving btnLayout visible but empty.
                    binding.view1.visibility = View.GONE
                    binding.arrowPosition.visibility = View.GONE
                    binding.btnBook.visibility = View.GONE
                    binding.btnBookMultiple.visibility = View.GONE
                }

                else -> {
                    binding.btnLayout.visibility = View.GONE
                }
            }
        }
    }
}
