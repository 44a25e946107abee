package com.solvilin.client.view.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import java.util.Locale

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener, BookABuddySessionListener {

    private lateinit var binding: ActivitySessionDetailBinding

    /**
     * Sets the booking status label, its colour and icon, the remaining-spots line and check-in
     * for one session. Only the cases matched below change the message text, so any other status
     * leaves the text the view already held.
     */
    private fun bookedStatus(session: SessionDetailInfo) {
        val bookStatus = session.bookingStatus.toLowerCase(Locale.ROOT)
        val prefs = PreferenceHelper.defaultPrefs(this)
        val siteResponse: String? = prefs["siteDetailsResponse"]
        val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
        // This reads the site settings that were last cached in preferences as JSON. It assumes
        // that entry is present and parses to SiteDetailsInfo, since the result is cast without a
        // check.
        val siteDetailsResponse = Gson().fromJson<Any>(siteResponse, siteType) as SiteDetailsInfo
        val displaySessionSize = siteDetailsResponse.displaySessionSize

        // Both views start hidden, and only the booked path shows the remaining-spot line, so a
        // view reused for a new status never keeps a stale count or calendar button.
        binding.remainingSpot.visibility = View.GONE
        binding.addToCalendarBtn.visibility = View.GONE

        // Compared against BrandDisplayType ordinals
        val classDisplay = resources.getInteger(R.integer.sessionDisplay)

        when {
            // An empty booking status means the user holds no booking, so the message describes
            // the session's own availability. Session statuses other than "open" and "waitlist"
            // leave the views untouched.
            bookStatus.isEmpty() -> {
                when (session.sessionStatus) {
                    "open" -> {
                        when (displaySessionSize) {
                            true -> {
                                if (classDisplay == BrandDisplayType.Class.ordinal || classDisplay == BrandDisplayType.Instructor.ordinal) {
                                    // In Class and Instructor layouts the exact count is not
                                    // shown. When five or fewer spots remain (for example,
                                    // remaining = 3), an orange "limited spots" warning is shown
                                    // instead. Above five, the message is left as it was.
                                    if (session.remaining <= 5) {
                                        binding.bookStatusMessage.text =
                                            resources.getString(R.string.labelLimitedSpots)
                                        binding.bookStatusMessage.setTextColorRes(R.color.orange)
                                    }

                                } else {
                                    // Other layouts show the raw count in the brand's secondary
                                    // colour, for example "12 " followed by the spots-left label.
                                    binding.bookStatusMessage.text = session.remaining.toString() + " " +
                                            resources.getString(R.string.labelSpotsLeft)
                                    binding.bookStatusMessage.setTextColor(
                                        Color.parseColor(
                                            ColorHelper.secondaryColor
                                        )
                                    )
                                }

                            }
                            else -> binding.bookStatusMessage.text = ""
                        }
                        binding.bookStatusImage.visibility = View.GONE
                    }
                    "waitlist" -> {
                        // INVISIBLE rather than GONE keeps the message's space in the layout, so
                        // nearby views do not shift for waitlisted sessions.
                        binding.bookStatusMessage.visibility = View.INVISIBLE
                        binding.bookStatusMessage.text = ""
                        binding.bookStatusImage.visibility = View.GONE
                    }
                }
            }
            else -> {
                LogEx.d("SessionDetailActivity", "Session Booking Status : $bookStatus")
                // Booking status is lowercased with Locale.ROOT, so the BookingStatus values
                // compared here must be lowercase to match.
                when (bookStatus) {
                    BookingStatus.Booked.value -> {
                        binding.bookStatusMessage.text =
                            resources.getString(R.string.bookStatusBooked)
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.green
                            )
                        )
                        binding.bookStatusImage.background =
                            ContextCompat.getDrawable(this, R.drawable.booked)
                        binding.bookStatusImage.visibility = View.VISIBLE


                        // For a booked session the "booked" label stays as the message. In layouts
                        // other than Class and Instructor, the spot count moves into the separate
                        // remainingSpot view.
                        when (displaySessionSize) {
                            true -> {
                                if (classDisplay == BrandDisplayType.Class.ordinal || classDisplay == BrandDisplayType.Instructor.ordinal) {
                                    binding.bookStatusMessage.text =
                                        resources.getString(R.string.bookStatusBooked)
                                } else {
                                    binding.remainingSpot.visibility = View.VISIBLE
                                    binding.remainingSpot.text = session.remaining.toString() + " " +
                                            resources.getString(R.string.labelSpotsLeft)
                                    binding.remainingSpot.setTextColor(
                                        Color.parseColor(
                                            ColorHelper.secondaryColor
                                        )
                                    )
                                }
                            }

                        }

                        // Check-in handling runs only for booked sessions, after the status views
                        // are set.
                        showCheckIn(session)
                    }
                    BookingStatus.WaitList.value -> {
                        // The waitlist label is joined by a bullet and the queue position, for
                        // example "<label> • #3".
                        val str = resources.getString(R.string.bookStatusWaitlist) + " \u2022 #" + session.waitlistNumber
                        binding.bookStatusMessage.text = str
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.orange
                            )
                        )
                        binding.bookStatusImage.background =
                            ContextCompat.getDrawable(this, R.drawable.waitlist)
                        binding.bookStatusImage.visibility = View.VISIBLE
                    }


                    BookingStatus.WaitListConfirmation.value -> {
                        val str = resources.getString(R.string.bookStatusConfirm)
                        val image = ImageSpan(this, R.drawable.waitlist)

                        // When the session name fits on one line, the label is shown as plain text
                        // next to the separate status image. Otherwise the icon is drawn inline as
                        // a span and the separate image is hidden.
                        if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                            binding.bookStatusMessage.text = str
                            binding.bookStatusImage.background =
                                ContextCompat.getDrawable(this, R.drawable.waitlist)
                            binding.bookStatusImage.visibility = View.VISIBLE
                        } else {
                            // This splits the label on single spaces and handles only labels of
                            // one or two words. A label of three or more words leaves the message
                            // text untouched, though the colour below is still applied.
                            val string: List<String> = str.split(" ")
                            if (string.isNotEmpty()) {
                                if (string.size == 1) {
                                    val statusString = SpannableStringBuilder(string[0])
                                    // The span replaces the first character of the text, so the
                                    // icon takes the place of the single word's first letter
                                    // rather than sitting in front of it.
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                } else if (string.size == 2) {
                                    var firstPart = string[0]
                                    var secondPart = string[1]

                                    // The two leading spaces leave index 0 free for the icon span
                                    // set just below, so the icon covers a space and no letter is
                                    // lost. Class and Instructor layouts keep the label on one
                                    // line. Any other display type breaks it after the first word,
                                    // giving "  First\nSecond".
                                    firstPart = when (classDisplay) {
                                        BrandDisplayType.Class.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        BrandDisplayType.Instructor.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        else -> {
                                            "  $firstPart\n$secondPart"
                                        }
                                    }
                                    val statusString = SpannableStringBuilder(firstPart)
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                }
                            }

                        }
                        // Orange is applied after every layout branch, including the label sizes
                        // that set no text.
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.orange
                            )
                        )
                    }
                    BookingStatus.AwaitingConfirmation.value -> {
                        val str = resources.getString(R.string.bookStatusAwaiting)
                        val image = ImageSpan(this, R.drawable.waitlist)

                        if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                            binding.bookStatusMessage.text = str
                            binding.bookStatusImage.background =
                                ContextCompat.getDrawable(this, R.drawable.waitlist)
                            binding.bookStatusImage.visibility = View.VISIBLE
                        } else {
                            val string: List<String> = str.split(" ")
                            if (string.isNotEmpty()) {
                                if (string.size == 1) {
                                    val statusString = SpannableStringBuilder(string[0])
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                } else if (string.size == 2) {
                                    var firstPart = string[0]
                                    var secondPart = string[1]

                                    firstPart = when (classDisplay) {
                                        BrandDisplayType.Class.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        BrandDisplayType.Instructor.ordinal -> {
                                            "  $firstPart $secondPart"
                                        }
                                        else -> {
                                            "  $firstPart\n$secondPart"
                                        }
                                    }

                                    val statusString = SpannableStringBuilder(firstPart)
                                    statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.bookStatusMessage.text = statusString
                                    binding.bookStatusImage.visibility = View.GONE

                                }
                            }

                        }

                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.orange
                            )
                        )
                    }
                    BookingStatus.CheckedIn.value -> {
                        binding.bookStatusMessage.text =
                            resources.getString(R.string.bookStatusCheckedin)
                        binding.bookStatusMessage.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.green
                            )
                        )
                        binding.bookStatusImage.background =
                            ContextCompat.getDrawable(this, R.drawable.booked)
                        binding.bookStatusImage.visibility = View.VISIBLE
                    }

                    BookingStatus.Invite.value -> {
                        // A free invite (no casual rate, no credits) that already has a booking ID
                        // is shown as awaiting confirmation, with the same layout as the
                        // waitlist-confirmation case. Any other invite shows the plain invite
                        // label and no image.
                        if ((session.casualRate == 0.0 && session.creditsRequired == 0) && session.bookingID.isNotEmpty()) {

                            val str = resources.getString(R.string.bookStatusConfirm)
                            val image = ImageSpan(this, R.drawable.waitlist)

                            if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                                binding.bookStatusMessage.text = str
                                binding.bookStatusImage.background =
                                    ContextCompat.getDrawable(this, R.drawable.waitlist)
                                binding.bookStatusImage.visibility = View.VISIBLE
                            } else {
                                val string: List<String> = str.split(" ")
                                if (string.isNotEmpty()) {
                                    if (string.size == 1) {
                                        val statusString = SpannableStringBuilder(string[0])
                                        statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        binding.bookStatusMessage.text = statusString
                                        binding.bookStatusImage.visibility = View.GONE

                                    } else if (string.size == 2) {
                                        var firstPart = string[0]
                                        var secondPart = string[1]

                                        firstPart = when (classDisplay) {
                                            BrandDisplayType.Class.ordinal -> {
                                                "  $firstPart $secondPart"
                                            }
                                            BrandDisplayType.Instructor.ordinal -> {
                                                "  $firstPart $secondPart"
                                            }
                                            else -> {
                                                "  $firstPart\n$secondPart"
                                            }
                                        }

                                        val statusString = SpannableStringBuilder(firstPart)
                                        statusString.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        binding.bookStatusMessage.text = statusString
                                        binding.bookStatusImage.visibility = View.GONE

                                    }
                                }

                            }

                            binding.bookStatusMessage.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.orange
                                )
                            )
                        } else {
                            // This branch draws no inline icon, yet it keeps the two leading
                            // spaces for Class and Instructor layouts, so the invite label lines
                            // up with the spanned labels of the other statuses.
                            if (MethodHelper.isStatusOneLineOrNot(session.sessionName)) {
                                binding.bookStatusMessage.text =
                                    resources.getString(R.string.bookStatusInvite)
                            } else {
                                val str = resources.getString(R.string.bookStatusInvite)
                                val string: List<String> = str.split(" ")
                                if (string.isNotEmpty()) {
                                    if (string.size == 1) {
                                        binding.bookStatusMessage.text = string[0]
                                    } else if (string.size == 2) {
                                        val firstPart = string[0]
                                        val secondPart = string[1]

                                        if (classDisplay == BrandDisplayType.Class.ordinal || classDisplay == BrandDisplayType.Instructor.ordinal) {
                                            binding.bookStatusMessage.text = "  $firstPart $secondPart"
                                        } else {
                                            binding.bookStatusMessage.text = "  $firstPart\n$secondPart"
                                        }
                                    }
                                }

                            }

                            binding.bookStatusMessage.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.orange
                                )
                            )
                            binding.bookStatusImage.visibility = View.GONE

                        }
                    }
                }
            }
        }

    }


}
