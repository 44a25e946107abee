package com.solvilin.client.view.activity

import android.content.Intent
import android.content.SharedPreferences
import android.location.Geocoder
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.BookABuddySessionListener
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.BookABuddyBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.BuddyBottomSheetType
import com.solvilin.client.view.fragment.SessionBottomSheetsDialogFragment
import com.solvilin.client.viewmodel.payment.BookingViewModel
import java.util.Locale
import java.util.TimeZone

class SessionDetailActivity : AppCompatActivity(), SessionCheckoutListener, BookABuddySessionListener {



    private lateinit var sessionBottomSheetsDialogFragment: BottomSheetDialogFragment
    private var bookABuddyBottomSheetsDialogFragment: BottomSheetDialogFragment? = null
    private lateinit var session: SessionDetailInfo
    private var buddyID:String=""
    private lateinit var bookingViewModel: BookingViewModel
    private var isFromVerifyCredit: Boolean = false
    private var currentTag = -1;
    private var progressFlag = false


    private var bookBuddyAccountLinkedList: ArrayList<LinkedAccountsInfo>? = ArrayList<LinkedAccountsInfo>()

    companion object {

    }

    private fun showPoliciesModal() {
        LogEx.d("SessionDetailActivity", "Apply polices")
        // Each sheet opener replaces the stored fragment reference, so only the most recent sheet
        // can be reached through this field.
        sessionBottomSheetsDialogFragment =
            SessionBottomSheetsDialogFragment.newInstance(
                0,
                session,
                0,
                false
            )
        sessionBottomSheetsDialogFragment.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment.tag
        )

    }

    private fun selectPaymentMethod() {
        sessionBottomSheetsDialogFragment =
            SessionBottomSheetsDialogFragment.newInstance(
                1,
                session, 0, false, isFromVerifyCredito = isFromVerifyCredit
            )
        sessionBottomSheetsDialogFragment.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment.tag
        )
    }

    private fun selectPackages() {

        // A non-empty buddyID means packages are picked for the linked buddy; otherwise the sheet
        // is for the signed-in user and carries the verify-credit flag.
        if (buddyID.length>0)
        {

            sessionBottomSheetsDialogFragment =
                SessionBottomSheetsDialogFragment.newInstance(
                    2, session, 0, false, isForBuddy = true,
                    buddyID = buddyID
                )
            sessionBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sessionBottomSheetsDialogFragment.tag
            )

        }
        else{

            sessionBottomSheetsDialogFragment =
                SessionBottomSheetsDialogFragment.newInstance(
                    2, session, 0, false, isFromVerifyCredito = isFromVerifyCredit
                )
            sessionBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sessionBottomSheetsDialogFragment.tag
            )
        }


    }


    private fun setBookButtonStatus() {
        setBookButtonStatus(currentTag)
    }

    override fun payWithPackageCredits(packageData: ValidCredit) {
        payWithCredits(packageData)
    }

    override fun payWithVerifyCredits(selectedPkgSubscriptionIDString: String) {
        payWithSubscriptionID(selectedPkgSubscriptionIDString = selectedPkgSubscriptionIDString)

    }

    private fun postBtnAction(value: BookingInfo) {
        val sessionName = session.sessionName
        val preference: SharedPreferences =
            PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        // The ordinal of bookingType must match the order of BookingType's constants; a value
        // outside that range throws, and a null value throws at the non-null assertion.
        when (BookingType.values()[value!!.bookingType]) {
            BookingType.Book -> {
                GTMLogger.logSessionEvent(
                    this,
                    "Session",
                    "book",
                    sessionName,
                    session.sessionDate
                )
                // Each branch raises the three reload flags so the bookings, explore and home
                // screens refresh on next show, and stores the message they display.
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName booking confirmed"
                )
                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP returns to the existing tab activity and drops this
                // screen from the stack instead of stacking a new copy.
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // The extra holds the localized title of the bookings tab, so the receiver has to
                // compare against the same string resource.
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
            BookingType.WaitList -> {
                GTMLogger.logSessionEvent(
                    this,
                    "Session",
                    "join_waitlist",
                    sessionName,
                    session.sessionDate
                )
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName waitlist booking confirmed"
                )

                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
            // Confirming a waitlist spot logs no analytics event, unlike Book and WaitList, but
            // shows the same confirmation text as a direct booking.
            BookingType.ConfirmWaitList -> {
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName booking confirmed"
                )
                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
            BookingType.Cancel -> {
                PreferenceHelper.set(preference, "reloadMyBooking", true)
                PreferenceHelper.set(preference, "reloadExplore", true)
                PreferenceHelper.set(preference, "reloadHome", true)
                PreferenceHelper.set(
                    preference,
                    "sessionStatusMsg",
                    "$sessionName booking cancelled"
                )
                val mainNavigation =
                    Intent(this, BottomMenuTabsActivity::class.java)
                mainNavigation.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mainNavigation.putExtra(
                    "reload_screen",
                    resources.getString(R.string.tabMyBookings)
                )
                startActivity(mainNavigation)
            }
        }
    }




    private fun showLocationInMap(address: String) {
        try {

            if (address.isNotEmpty()) {

                // Geocoder lookup by name blocks the calling thread and may return null or an
                // empty list when no match or no backend is available; both end the method
                // silently.
                var latLong = Geocoder(this, Locale.getDefault()).getFromLocationName(address, 1)

                if (latLong == null || latLong.isEmpty()) {
                    return
                }

                var lat = latLong[0].latitude
                var longi = latLong[0].longitude

                LogEx.d("latlong", "$lat,$longi")

                // Locale.ENGLISH keeps the coordinates formatted with a dot decimal separator
                // whatever the device locale is.
                var strUri = String.format(
                    Locale.ENGLISH,
                    "geo:<$lat>,<$longi>?q=<$lat>,<$longi>($address)"
                )


                val gmmIntentUri = Uri.parse(strUri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // NEW_TASK starts the map app in its own task rather than on top of this
                // activity's stack.
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no installed app handles a geo URI, so the
                // toast is shown instead of letting startActivity throw.
                if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.toastLableMap),
                        Toast.LENGTH_LONG
                    ).show()

                }
            } else {

                // Without an address, fall back to a lookup of the device time zone id
                val tz = TimeZone.getDefault()

                System.out.println("TimeZone   " + tz.getDisplayName(false, TimeZone.SHORT) + " Timezone id :: " + tz.getID());

                // The time zone id is passed as a place name, so the result depends on whether the
                // geocoder can resolve that id at all.
                var latLong = Geocoder(this, Locale.getDefault()).getFromLocationName(tz.id, 1)

                if (latLong == null || latLong.isEmpty()) {
                    return
                }

                var lat = latLong[0].latitude
                var longi = latLong[0].longitude

                LogEx.d("latlong", "$lat,$longi")

                // Here the label in parentheses is the string form of the whole result list, not
                // an address.
                var strUri = String.format(
                    Locale.ENGLISH,
                    "geo:<$lat>,<$longi>?q=<$lat>,<$longi>($latLong)"
                )
                val gmmIntentUri = Uri.parse(strUri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (mapIntent.resolveActivity(packageManager) != null) {
                    startActivity(mapIntent)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.toastLableMap),
                        Toast.LENGTH_LONG
                    ).show()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * Returns true as soon as one spot reports Available; Enrolled, Unavailable and any other
     * status are skipped, and an empty spot list gives false.
     */
    private fun isSpotAvailable(): Boolean {
        var spots = session.resourceMap.getSpots()
        var numOfSpots = spots.size
        // The range 0..size-1 is empty when size is 0, so no index is read.
        for (i in 0..numOfSpots - 1) {
            var status = spots[i].status
            if (status == SpotStatus.Available.value)
                return true
            if (status == SpotStatus.Enrolled.value)
                continue;
            if (status == SpotStatus.Unavailable.value)
                continue;
        }
        return false
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button runs the same finish and back animation as the system back key,
        // then still passes the item to the superclass.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // While progressFlag is set, back presses are ignored so an in-flight request cannot be
        // abandoned mid-booking.
        if (!progressFlag) {
            super.onBackPressed()
            backPressed()
        }
    }

    fun backPressed() {
        // overridePendingTransition must follow finish to apply the custom exit animation to this
        // close.
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }


    override fun showBuddyCredits(
        packages: ArrayList<ValidCredit>,
        buddyInfo: LinkedAccountsInfo
    ) {

        sessionBottomSheetsDialogFragment = SessionBottomSheetsDialogFragment.newInstance(
            2,
            session,
            0,
            false,
            packages,
            true,
            buddyInfo
        )

        sessionBottomSheetsDialogFragment.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment.tag
        )
    }

    override fun payWithBuddyCredits(
        packageObj: ValidCredit?,
        buddyInfo: LinkedAccountsInfo,
        checkoutType:String
    ) {

        // The button tag is set before paying so that the later status update reflects a booking
        // for an open session and a waitlist join otherwise.
        if (session.sessionStatus == "open") {
            currentTag = BookButtonStatus.Book.ordinal

        } else {
            currentTag = BookButtonStatus.JoinWaitist.ordinal
        }
        // Free sessions book directly with the buddy id; for paid checkouts a null package means
        // nothing is sent.
        if(checkoutType == "freeSession")
        {
            bookFreeSession(buddyInfo.buddyID)
        }else{
            packageObj?.let {
                payWithSubscriptionID(packageObj,buddyInfo.buddyID)

            }
        }

    }

    override fun joinWaitListForBuddy(buddyId: String) {

        bookingViewModel.joinWaitlist(
            session.sessionID,
            session.sessionDate,
            buddyID = buddyId)
    }

    override fun showBuddyList() {

        // The guard stops a second buddy sheet being shown while one is already attached; a null
        // fragment counts as not added.
        if(bookABuddyBottomSheetsDialogFragment?.isAdded!=true)
        {
            // Passes this activity as the buddy listener so the sheet's choices come back through
            // the BookABuddySessionListener overrides here.
            bookABuddyBottomSheetsDialogFragment = BookABuddyBottomSheetsDialogFragment.newInstance(
                BuddyBottomSheetType.LinkedAccounts.ordinal,bookBuddyAccountLinkedList, session,this)

            bookABuddyBottomSheetsDialogFragment?.show(
                supportFragmentManager,
                bookABuddyBottomSheetsDialogFragment?.tag
            )
        }
    }


}
