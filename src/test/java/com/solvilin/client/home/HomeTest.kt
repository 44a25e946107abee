/*
 * Checks what Home shows for the seeded member and what its blocks open. Both the back end and
 * BodyScanApi start once for the class, and the back end is reset before each test. Most tests log
 * in through HomeSteps.home and wait for a given text. They then tap a block, open the intent it
 * started and look for texts on the new screen. Some tests first edit the back end's lists, adding
 * invoices and a subscription, blanking a signature or removing a member card, to bring up Home's
 * alerts or a card without a barcode.
 */
package com.solvilin.client.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.charts.RoundedBarChart
import com.google.gson.JsonParser
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.home.HomeSteps.assertShows
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.home.HomeSteps.tapFor
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.stubs.backend.Backend
import com.solvilin.stubs.evolt.BodyScanApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The Home tab after logging in, and the screens its blocks open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() {
            backend = AppDriver.startStandIns()
            BodyScanApi.start()
        }
    }

    /**
     * Runs before each test because some tests add records to the back end's lists or remove them.
     */
    @Before fun reset() = backend.reset()

    @Test
    fun dashboardShowsTheMembersDay() {
        // Waiting for the next-class text makes sure the booking block has drawn before its texts
        // are read.
        val tabs = HomeSteps.home(until = "Your next class")
        assertShows(tabs, "Welcome back,", "Alex", "Harbour Studio", "Reformer Pilates", "8:00 am - 8:50 am", "Noah Patel", "Members' brunch")
        // Favourite instructors lies below the first screen, so the list is scrolled to it before
        // its name is read.
        HomeSteps.scrollTo(tabs, "Favourite instructors")
        assertShows(tabs, "Mia C.")
    }

    @Test
    fun membershipCardShowsTheBarcode() {
        val tabs = HomeSteps.home(until = "Your next class")
        assertShows(open(tapFor(tabs, "Membership card")), "100100200", "Mar 1, 2024")
    }

    @Test
    fun failedPaymentAlertListsThePayment() {
        // Waits for the alert's own button rather than the default Milestones.
        val tabs = HomeSteps.home(until = "Retry payment")
        assertShows(tabs, "Your payment on Nov 14 has failed.")
        assertShows(open(tapFor(tabs, "Retry payment")), "Unlimited Monthly - missed payment", "45.00", "Harbour Studio")
    }

    @Test
    fun alertsOpenTheFailedAndOutstandingPaymentsAndTheUnsignedAgreements() {
        // Adds a raw JSON record to a back-end list before login, so Home's first fetch includes
        // it.
        fun add(list: String, json: String) = backend.list(list).add(JsonParser.parseString(json))
        // A failed invoice at the second studio, S200; with the seeded failed one, Home counts
        // two.
        add("invoices", """{"invoiceID":"INV302","clientID":"C1001","siteID":"S200","description":"Towel hire - declined","date":"2026-11-20","amount":9.0,"status":"failed"}""")
        add("invoices", """{"invoiceID":"INV303","clientID":"C1001","siteID":"S100","description":"Locker rental","date":"2026-12-01","amount":12.5,"status":"outstanding"}""")
        // With PS5001's signatureID blanked on the next line as well, this gives the alert's two
        // agreements.
        add("subscriptions", """{"packageSubscriptionID":"PS5901","clientID":"C1001","packageID":"PK1","siteID":"S200","packageStatus":"Active","signatureID":""}""")
        backend.find("subscriptions", "packageSubscriptionID", "PS5001").addProperty("signatureID", "")
        val tabs = HomeSteps.home(until = "Review agreements")
        // Counts: the seeded failed payment plus INV302, INV303 alone, and the two subscriptions
        // edited above.
        assertShows(tabs, "2 payments have failed", "1 payment is outstanding", "2 agreements are waiting for your signature")
        // S200 shows as Bayside Studio and S100 as Harbour Studio.
        assertShows(open(tapFor(tabs, "View payments")), "Unlimited Monthly - missed payment", "Towel hire - declined", "9.00", "Bayside Studio")
        assertShows(open(tapFor(tabs, "Pay now")), "Locker rental", "12.50", "2026-12-01", "Harbour Studio")
        val agreements = open(tapFor(tabs, "Review agreements"))
        assertShows(agreements, "Unlimited Monthly \u2022 Harbour Studio", "Unlimited Monthly \u2022 Bayside Studio")
        val review = tapFor(agreements, "Review agreement")
        // The first Review agreement button belongs to PS5001, the Harbour Studio plan.
        assertEquals("PS5001", review.getStringExtra("packageSubscriptionID"))
        // Signed there, it leaves Home's alert, which names the other agreement alone.
        val agreement = open(review)
        HomeSteps.tap(agreement, "Add a Signature")
        // One base time for the whole gesture. Each event is 10 ms later than the last and 60 by
        // 30 px further on, so the stroke runs through (20,40), (80,70) and (140,100).
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            agreement.findViewById<View>(R.id.signatureView).dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 20f + i * 60, 40f + i * 30, 0))
        }
        HomeSteps.tap(agreement, "Done")
        HomeSteps.tap(agreement, "Agree and Proceed")
        // After agreeing, the app goes on to Home, whose alert should now name only the Bayside
        // agreement.
        val home = AppDriver.follow(agreement)
        assertTrue(AppDriver.until { HomeSteps.shown(home).contains("Please sign the agreement at Bayside Studio for Unlimited Monthly") })
    }

    @Test
    fun bannerOnTheStudiosHostOpensItsScreen() {
        val tabs = HomeSteps.home(until = "See how far you've come")
        val stats = open(tapFor(tabs, "See how far you've come"))
        // The banner opens the app's own stats screen.
        assertEquals(StatsActivity::class.java, stats.javaClass)
        // The stats load after the screen opens; waiting for the phrase first means the count
        // below is read once they have arrived.
        AppDriver.until { HomeSteps.shown(stats).contains("in the last 30 days") }
        assertShows(stats, "4 in the last 30 days")
    }

    @Test
    fun bodyScanTileOpensItsGraph() {
        val tabs = HomeSteps.home(until = "Your next class")
        HomeSteps.scrollTo(tabs, "Your latest body scan")
        assertShows(tabs, "68.4", "23.8")
        val graph = open(tapFor(tabs, "Weight (kg)"))
        // the period strip shows its periods side by side
        assertShows(graph, "Weight", "All", "Last 30 days", "Last 60 days")
        // Three bar entries are drawn when the graph first opens.
        assertEquals(3, graph.findViewById<RoundedBarChart>(R.id.chart).data.entryCount)
    }

    @Test
    fun bodyScanGraphTakesAChosenDateRange() {
        val tabs = HomeSteps.home(until = "Your next class")
        HomeSteps.scrollTo(tabs, "Your latest body scan")
        val graph = open(tapFor(tabs, "Weight (kg)"))
        HomeSteps.tap(graph, "Choose date")
        // The date chooser opens as a dialog, so its views are looked up in the latest dialog's
        // window.
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // Moving to the previous month puts both day 1 and day 2 in the past on any day the test
        // runs; the expected label below uses the same month.
        sheet.findViewById<View>(R.id.exFourPreviousMonthImage).performClick()
        AppDriver.idle(300)
        // Works like HomeSteps.tap, but searches the dialog's view tree, not the activity's, and
        // climbs to the nearest parent that takes taps.
        fun tapDay(day: String) {
            var v: View? = AppDriver.viewWithText(sheet, day) ?: throw AssertionError("no day $day in the calendar")
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            v?.performClick()
            AppDriver.idle(300)
        }
        // The first tap starts the range and the second ends it.
        tapDay("1")
        tapDay("2")
        sheet.findViewById<View>(R.id.exFourSaveButton).performClick()
        AppDriver.idle(300)
        // Rebuilds the expected label as MMM dd, yyyy - MMM dd, yyyy for days 1 and 2 of the
        // previous month, with US English month names whatever the device locale.
        val month = YearMonth.now().minusMonths(1)
        val format = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)
        assertShows(graph, format.format(month.atDay(1)) + " - " + format.format(month.atDay(2)))
    }

    @Test
    fun membershipCardOpensForAMemberWithoutABarcode() {
        // Removes the member's card record; the card screen must still open and show the member's
        // name.
        backend.list("memberCards").remove(backend.find("memberCards", "clientID", "C1001"))
        val tabs = HomeSteps.home(until = "Your next class")
        assertShows(open(tapFor(tabs, "Membership card")), "Alex Morgan")
    }
}
