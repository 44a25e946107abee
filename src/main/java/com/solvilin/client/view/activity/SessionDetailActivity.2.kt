package com.solvilin.client.view.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.SessionCheckInData
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.isPermissionGranted
import com.solvilin.client.helpers.addSessionDetailEvents
import com.solvilin.client.helpers.checkEventInCalendar
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.BookABuddyBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.BuddyBottomSheetType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener,
    BookABuddySessionListener {

    private lateinit var session: SessionDetailInfo
    private var sessionID: String = ""
    private var siteID: String = ""
    private var sessionDate: String = ""
    private var bookingID: String = ""
    private var buddyID: String = ""

    private lateinit var viewModel: SessionDetailViewModel
    private lateinit var binding: ActivitySessionDetailBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var linkedAccountViewModel: BookABuddyViewModel

    private var bookABuddyBottomSheetsDialogFragment: BottomSheetDialogFragment? = null
    private var isBookABuddyClicked: Boolean = false
    private var isMultipleBookClicked: Boolean = false
    private var bookBuddyAccountLinkedList: ArrayList<LinkedAccountsInfo> = ArrayList()

    companion object

    private fun setClickEvents() {
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // Retry repeats the original request with the same identifiers this screen was opened
            // with.
            viewModel.getSessionDetail(sessionID, sessionDate, bookingID, buddyID)
        }

        binding.btnBook.setOnSingleClickListener {
            // This resets the flag so a single booking does not inherit the multiple-booking state
            // from an earlier tap on the multiple button.
            isMultipleBookClicked = false
            // The tag must hold an Int set elsewhere; the cast throws if the tag is null or
            // another type. The handler picks its action from this value rather than from the
            // button's label.
            val tag = binding.btnBook.tag as Int
            bookBtnAction(tag)
        }

        binding.btnBookMultiple.setOnSingleClickListener {
            val tag = binding.btnBookMultiple.tag as Int
            bookMultipleBtnAction(tag)
        }

        binding.locationAddress.setOnSingleClickListener {
            showLocationInMap(session.siteAddress)
        }

        binding.addToCalendarBtn.setOnSingleClickListener {
            val isGranted =
                isPermissionGranted(Manifest.permission.WRITE_CALENDAR, this)
            if (isGranted) {
                LogEx.d("SessionDetailActivity", "permission Accepted")
                addSessionDetailEvents(session)
                // After adding the event, the check that it landed in the calendar also needs read
                // access. Without it the button stays visible and no confirmation is shown, even
                // though the event may have been added.
                if (isPermissionGranted(Manifest.permission.READ_CALENDAR, this)) {
                    if (checkEventInCalendar(session)) {
                        binding.addToCalendarBtn.visibility = View.GONE
                        Toast.makeText(
                            this,
                            resources.getString(R.string.labelEventAdded),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else if (!isGranted) {
                // Send the user to the app settings so the calendar permission can be granted
                val intent =   Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName")
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // This flag is added so that settings screen opens as its own task rather than on
                // this activity's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        }
        // This uses a plain click listener, unlike the others, so quick repeated taps can launch
        // the check-in screen more than once.
        binding.btnCheckIn.setOnClickListener {
            // Only the first instructor's name is passed, and it goes in the booking type slot.
            // With no instructors an empty string is sent.
            val bookingtype = if (session.instructor.isNotEmpty()) {
                session.instructor[0].instructorName
            } else {
                ""
            }
            val sessionCheckInData =
                SessionCheckInData(
                    session.sessionName,
                    bookingtype,
                    session.bookingID,
                    session.siteName,
                    session.roomName,
                    convertDate(session.startTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat4.value),
                    convertDate(
                        session.digitalStartTime,
                        DateFormat.TimeFormat1.value,
                        DateFormat.TimeFormat4.value
                    ),
                    session.duration
                )
            val intent = Intent(this, SlideCheckInActivity::class.java)
            intent.putExtra("sessionCheckInData", sessionCheckInData)
            intent.putExtra("buddyID", buddyID)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.tvSpotCountEdit.setOnSingleClickListener {
            // The spot editor opens only for sessions with resource booking. When spots are
            // available but resource booking is off, the tap does nothing.
            if (isSpotAvailable()) {
                if (session.resourceBooking) {
                    val intent = Intent(this, SpotActivity::class.java).apply {

                        // The state is passed as its ordinal, so the receiving screen relies on
                        // SpotState keeping the same declaration order.
                        putExtra("SessionSpotState", SpotState.EditSpot.ordinal)
                        val gson = Gson()
                        // The whole session is sent as JSON text rather than as a parcelable
                        // extra, so the spot screen has to parse it back with the same model.
                        putExtra("sessionDetailObject", gson.toJson(session))
                        putExtra("siteID", siteID)
                        putExtra("buddyID", buddyID)
                    }
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            } else {
                Toast.makeText(
                    this@SessionDetailActivity,
                    resources.getString(R.string.noSpotsAvailableForChange),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }
        binding.bookBuddyLayout.setOnSingleClickListener {
            // On the first tap the list is empty, so the linked accounts are fetched and the flag
            // records that the sheet is still wanted once they arrive. Later taps reuse the cached
            // list instead of fetching again.
            if (bookBuddyAccountLinkedList.isEmpty()) {
                isBookABuddyClicked = true
                linkedAccountViewModel.getLinkedBuddyAccountList(
                    session.sessionID,
                    session.sessionDate,
                    siteID
                )
            } else {
                // The sheet is built and shown only when none is currently attached, so repeated
                // taps cannot stack a second copy on top of one already showing.
                if (bookABuddyBottomSheetsDialogFragment == null || bookABuddyBottomSheetsDialogFragment?.isAdded != true) {
                    bookABuddyBottomSheetsDialogFragment =
                        BookABuddyBottomSheetsDialogFragment.newInstance(
                            BuddyBottomSheetType.LinkedAccounts.ordinal,
                            bookBuddyAccountLinkedList,
                            session,
                            this
                        ) as BottomSheetDialogFragment
                    bookABuddyBottomSheetsDialogFragment?.show(
                        supportFragmentManager,
                        bookABuddyBottomSheetsDialogFragment?.tag
                    )
                }
            }
        }

    }

}
