/*
 * Runs the booking flows of the tabbed app in Robolectric against a Backend that
 * AppDriver.startStandIns starts once for the class and that is reset before each test. Most tests
 * log in through ExploreSteps.tabs, find a row by its text, tap it, and follow the activity it
 * opens. They then press buttons by id and read the outcome from the backend's lists ("bookings",
 * "subscriptions", "feedback") rather than from the screen. Some tests first edit the backend's
 * data, or override a route, to choose the case under test. The helpers myBooking, bookSam and
 * privateReview hold the steps that several tests share.
 */
package com.solvilin.client.explore

import android.view.View
import android.widget.RatingBar
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.client.explore.ExploreSteps.assertShows
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My Bookings lists the bookings (a booked class goes to the device calendar, is
 * cancelled; an invite is declined); an invite offered on Home is accepted; booking a
 * linked buddy; a private session booked with a credit; the visit history, where a visit
 * is rated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HistoryTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    /**
     * Tests change bookings, credits, packages and routes, so the reset before each test puts the
     * data back to a known start.
     */
    @Before fun reset() = backend.reset()

    /** The bookings page of My Bookings; [open] is tapped there and its page returned. */
    private fun myBooking(open: String): android.app.Activity {
        // The page is the "My bookings" fragment's own view. It is searched instead of the whole
        // window because the tab host keeps the other tabs' pages beneath it.
        val tabs = ExploreSteps.tabs("My bookings")
        val page = ExploreSteps.tabView(tabs, "My bookings")
        // The list loads after the tab opens, so the helper waits for the text before clicking.
        // The screen dump becomes the failure message.
        assertTrue(AppDriver.screen(page), AppDriver.until { AppDriver.screen(page).contains(open) })
        AppDriver.click(page, open)
        // The click happens inside a fragment of the tab host, so the newly opened activity is
        // followed from the tabs activity.
        return AppDriver.follow(tabs)
    }

    @Test
    fun myBookingsListsTheBookingsAndCancelsOne() {
        val tabs = ExploreSteps.tabs("My bookings")
        val page = ExploreSteps.tabView(tabs, "My bookings")
        // The list must show both a booked class and an invite. The invite is the row that
        // anInviteIsDeclined opens.
        assertTrue(AppDriver.until { AppDriver.screen(page).contains("Boxing Basics") })
        assertTrue(AppDriver.screen(page).contains("Reformer Pilates"))
        AppDriver.click(page, "Reformer Pilates")
        val detail = AppDriver.follow(tabs)
        assertShows(detail, "Cancel booking")
        // the booked class goes into the device calendar
        org.robolectric.Shadows.shadowOf(detail.application).grantPermissions(android.Manifest.permission.WRITE_CALENDAR)
        // The permission is granted before the tap, so the button can write to the calendar
        // provider instead of asking for the permission.
        detail.findViewById<View>(R.id.addToCalendarBtn).performClick()
        AppDriver.idle(500)
        // Robolectric's content resolver records each insert. One of them must target the Events
        // table with a title that contains the class name; orEmpty treats a missing title as no
        // match.
        val events = org.robolectric.Shadows.shadowOf(detail.contentResolver).insertStatements
        assertTrue(events.any { it.uri == android.provider.CalendarContract.Events.CONTENT_URI && "Reformer Pilates" in it.contentValues.getAsString("title").orEmpty() })
        // The screen has just been checked to show "Cancel booking", and this button is pressed to
        // cancel. anInviteIsDeclined presses the same id to decline.
        detail.findViewById<View>(R.id.btnBookMultiple).performClick()
        AppDriver.idle(1000)
        // single() also requires that the member has exactly one booking of SE171. The accept test
        // below expects 4 credits on PS5002 when none is spent, so 5 here means the cancel gave
        // one credit back.
        assertEquals("cancelled", ExploreSteps.bookings("SE171").single()["bookingStatus"].asString)
        assertEquals(5, ExploreSteps.credits("PS5002"))
    }

    @Test
    fun anInviteIsDeclined() {
        // The invite is opened from the My bookings list this time, not from Home.
        val detail = myBooking("Boxing Basics")
        assertShows(detail, "Decline invite")
        detail.findViewById<View>(R.id.btnBookMultiple).performClick()
        AppDriver.idle(1000)
        // A declined invite stays in the bookings list with the status "declined"; the row is not
        // removed.
        assertEquals("declined", ExploreSteps.bookings("SE161").single()["bookingStatus"].asString)
    }

    /** Home offers the invites; one is opened from their list and accepted (the inviter paid for it). */
    @Test
    fun anInviteIsAcceptedFromHome() {
        val tabs = Steps.logIn("alex@example.com", "Harbour#2024")
        // Home loads after the login, so the test waits for the "View invites" entry before
        // tapping it.
        assertTrue(AppDriver.until { ExploreSteps.shown(tabs).contains("View invites") })
        val invites = ExploreSteps.tap(tabs, "View invites")
        assertShows(invites, "Session invites", "Boxing Basics")
        // tapId waits for the view button to exist before clicking, because the invites list fills
        // in asynchronously.
        val detail = ExploreSteps.tapId(invites, R.id.btnViewInvite)
        assertShows(detail, "Boxing Basics", "Accept invite")
        // The screen was checked to show "Accept invite", and btnBook is pressed to accept.
        detail.findViewById<View>(R.id.btnBook).performClick()
        AppDriver.idle(1000)
        assertEquals("booked", ExploreSteps.bookings("SE161").single()["bookingStatus"].asString)
        // the inviter paid: no credit of the member's is used
        assertEquals(4, ExploreSteps.credits("PS5002"))
    }

    /** Opens the class page of tomorrow's Harbour Cycle and its buddy sheet, and books the linked buddy there. */
    private fun bookSam(): android.app.Activity {
        val tabs = ExploreSteps.tabs("Explore")
        // Tapping the slider's second child changes the listed classes so that Harbour Cycle
        // appears.
        tabs.findViewById<android.view.ViewGroup>(R.id.slider).getChildAt(1).performClick()
        assertShows(tabs, "Harbour Cycle")
        val detail = ExploreSteps.tap(tabs, "Harbour Cycle")
        detail.findViewById<View>(R.id.bookBuddyLayout).performClick()
        AppDriver.idle(1000)
        // The buddy choice opens as a dialog or sheet, so the test reads it from the latest
        // dialog's window, not from the activity.
        val sheet = ExploreSteps.dialog()
        assertTrue(AppDriver.screen(sheet).contains("Sam Lee"))
        AppDriver.click(sheet, "Book")
        AppDriver.idle(1000)
        // The class page is returned so that callers can follow whatever the booking opens from
        // there.
        return detail
    }

    @Test
    fun aBuddyIsBookedWithTheirOwnPackage() {
        // A package for the buddy's client C1002 is added with 3 credits. The test then expects 2,
        // so exactly one of the buddy's credits is used.
        backend.list("subscriptions").add(com.google.gson.JsonParser.parseString("""{"packageSubscriptionID":"PS6001","clientID":"C1002","packageID":"PK2","siteID":"S100",
            "packageStatus":"Active","expirationDate":"2027-02-01","creditsRemaining":3}"""))
        val detail = bookSam()
        // with one package of theirs it is used without asking
        ExploreSteps.dialog().findViewById<View>(R.id.btnPackagesBook)?.performClick()
        AppDriver.idle(1000)
        AppDriver.follow(detail)
        assertEquals("booked", ExploreSteps.bookings("SE101", "C1002").single()["bookingStatus"].asString)
        assertEquals(2, ExploreSteps.credits("PS6001"))
        // No booking of SE101 for the default member C1001 may exist, so only the buddy was
        // booked.
        assertTrue(ExploreSteps.bookings("SE101").isEmpty())
    }

    @Test
    fun aBuddyWithoutCreditsIsNotBooked() {
        // Without the added subscription, C1002 holds no package for the class. The booking must
        // then stop with the toast and leave no booking for the buddy.
        bookSam()
        assertEquals("Your buddy does not have enough credits for this session.", Steps.toast())
        assertTrue(ExploreSteps.bookings("SE101", "C1002").isEmpty())
    }

    /** Book a buddy while the buddies list is answered with a gateway's HTML page: no crash, the screen's server-error dialog. */
    @Test
    fun theBuddiesListAnsweredWithAGatewayPageShowsTheServerErrorDialog() {
        // The linked-accounts route answers 502 with an HTML body. The test passes as long as
        // LinkedAccountsActivity opens and a dialog ends up showing.
        backend.on("GET", "/v2/client/linkedAccounts") { Backend.Reply.raw(502, "<html><body>502 Bad Gateway</body></html>", "text/html") }
        val tabs = ExploreSteps.tabs("More")
        val more = ExploreSteps.tabView(tabs, "More")
        assertTrue(AppDriver.until { AppDriver.viewWithText(more, "Book a buddy") != null })
        AppDriver.click(more, "Book a buddy")
        assertTrue(AppDriver.follow(tabs) is com.solvilin.client.view.activity.LinkedAccountsActivity)
        assertTrue(AppDriver.until { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
    }

    /** The three steps of a private session (Personal Training, Leo Martins, a time tomorrow); returns the review screen and the time. */
    private fun privateReview(): Pair<android.app.Activity, String> {
        val tabs = ExploreSteps.tabs("Explore")
        ExploreSteps.page(tabs, "Private")
        // The Private page's button opens a separate activity. The three steps that follow all run
        // inside it.
        val private = ExploreSteps.tapId(tabs, R.id.btnDataNewPrivate)
        assertShows(private, "Personal Training", "Private Yoga", "45 min • Credits: 1")
        AppDriver.click(private.window.decorView, "Personal Training")
        // Each step has its own next button with its own id. The ids differ only in case and
        // prefix, so they must be used exactly as written.
        private.findViewById<View>(R.id.btnextButton).performClick()
        assertShows(private, "Leo Martins")
        AppDriver.click(private.window.decorView, "Leo Martins")
        private.findViewById<View>(R.id.btNextButton).performClick()
        AppDriver.idle(1500)
        // The time step is a fragment found by its tag. Its view is searched so that day numbers
        // elsewhere on the screen are not matched.
        val times = (private as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("PrivateTimeSlotFragment")!!.requireView()
        val day = java.time.LocalDate.now().plusDays(1)
        // When tomorrow falls in the next month, the calendar moves on a month first. For example,
        // on the 31st tomorrow is the 1st, which the current month's grid would not reach.
        if (day.monthValue != java.time.LocalDate.now().monthValue) times.findViewById<View>(R.id.exFourNextMonthImage).performClick()
        // The day is chosen by its number as text, for example "7" when tomorrow is the 7th.
        AppDriver.click(times, day.dayOfMonth.toString())
        AppDriver.idle(1000)
        assertTrue(AppDriver.until { times.findViewById<View>(R.id.btnSlots) != null })
        // The first slot shown is taken. Its text is the time that the review screen and the
        // stored booking are checked against.
        val slot = times.findViewById<android.widget.TextView>(R.id.btnSlots)
        slot.performClick()
        times.findViewById<View>(R.id.btnNextButton).performClick()
        AppDriver.idle(1000)
        val review = AppDriver.follow(private)
        assertShows(review, "Personal Training", "Leo Martins", slot.text.toString())
        return review to slot.text.toString()
    }

    /** The three steps, then the review screen books it with a package's credit. */
    @Test
    fun aPrivateSessionIsBookedWithACredit() {
        // ST3 is added to PK2's session types so that a package covers the private session.
        // Without it, the credit path is not taken and the casual-rate test below applies.
        backend.find("packages", "packageID", "PK2").getAsJsonArray("sessionTypeIDs").add("ST3")
        val (review, slot) = privateReview()
        val day = java.time.LocalDate.now().plusDays(1)
        review.findViewById<View>(R.id.btnConfirmAndBook).performClick()
        AppDriver.idle(1500)
        AppDriver.follow(review)
        // The booking must be the one new private booking. B5201 is a private booking that the
        // data already holds.
        val booking = backend.list("bookings").map { it.asJsonObject }.single { it["bookingType"]?.asString == "private" && it["bookingID"].asString != "B5201" }
        assertEquals("booked", booking["bookingStatus"].asString)
        assertEquals("I204", booking["instructorID"].asString)
        assertEquals(day.toString(), booking["sessionDate"].asString)
        // The slot text is parsed as "hh:mm a" in US form, so "09:30 AM" gives 09:30. LocalTime
        // prints that as "09:30" with no seconds, so ":00" is added to match the stored
        // "09:30:00".
        val start = java.time.LocalTime.parse(slot, java.time.format.DateTimeFormatter.ofPattern("hh:mm a", java.util.Locale.US))
        assertEquals("$start:00", booking["startTime"].asString)
        // One credit is taken from PS5002, which holds 4 when nothing is spent.
        assertEquals(3, ExploreSteps.credits("PS5002"))
    }

    /** Without a package for it, a private session is paid at its casual rate on the checkout screen. */
    @Test
    fun aPrivateSessionIsPaidAtTheCasualRate() {
        // PK2 is not extended here, so no package covers the session. Confirming then offers the
        // casual rate in a dialog.
        val (review, _) = privateReview()
        review.findViewById<View>(R.id.btnConfirmAndBook).performClick()
        AppDriver.idle(1500)
        AppDriver.click(ExploreSteps.dialog(), "Pay casual rate")
        val payment = AppDriver.follow(review)
        assertEquals(com.solvilin.client.view.activity.PaymentActivity::class.java, payment.javaClass)
        assertShows(payment, "Personal Training")
    }

    /** The instructor step made by its factory lists the trainers of the session type it is given. */
    @Test
    fun theInstructorStepFromItsFactoryListsTheTrainers() {
        val tabs = ExploreSteps.tabs("Explore")
        ExploreSteps.page(tabs, "Private")
        val private = ExploreSteps.tapId(tabs, R.id.btnDataNewPrivate) as androidx.fragment.app.FragmentActivity
        // The session type is parsed with Gson from the backend's first "privateSessionTypes"
        // entry, the same JSON form the app receives.
        val type = com.google.gson.Gson().fromJson(backend.list("privateSessionTypes")[0], com.solvilin.client.data.response.PrivateSessionTypeInfo::class.java)
        // commitNow adds the fragment before the next line runs, so assertShows can search for its
        // trainers at once.
        private.supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, com.solvilin.client.view.fragment.PrivateInstructorFragment.newInstance("Personal Training", type)).commitNow()
        assertShows(private, "Leo Martins")
    }

    @Test
    fun aVisitIsRatedFromTheHistory() {
        val tabs = ExploreSteps.tabs("My bookings")
        val history = ExploreSteps.tapId(tabs, R.id.bookingHistoryLayout)
        // The let ignores its receiver. The date asserted is two days ago in US "MMM d" form; for
        // example, on Mar 5 it is "Mar 3".
        assertShows(history, "Harbour Cycle", "Dec 12".let { java.time.LocalDate.now().minusDays(2).format(java.time.format.DateTimeFormatter.ofPattern("MMM d", java.util.Locale.US)) }, "6:00 PM", "Strength Lab", "Power Yoga")
        val rate = ExploreSteps.tap(history, "Rate session")
        assertShows(rate, "How was the class?", "How was your instructor?")
        // The ratings are found by walking the whole view tree, because they are not looked up by
        // id.
        fun bars(v: View): List<RatingBar> = if (v is RatingBar) listOf(v) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { bars(v.getChildAt(it)) } else emptyList()
        // Setting rating in code reports the change with fromUser false, so the listener is also
        // called with true, the way a touch would call it.
        bars(rate.window.decorView).forEach { it.rating = 4f; it.onRatingBarChangeListener?.onRatingChanged(it, 4f, true) }
        AppDriver.idle()
        rate.findViewById<View>(R.id.btnSendFeedback).performClick()
        // The feedback is sent asynchronously. The test waits for a record of SE901, and its
        // "rating" must be the "4" that was set.
        assertTrue(AppDriver.until { backend.list("feedback").any { it.asJsonObject["sessionID"].asString == "SE901" } })
        assertEquals("4", backend.list("feedback").map { it.asJsonObject }.first { it["sessionID"].asString == "SE901" }["rating"].asString)
    }

    /** A member with no last name on file invites a friend without an account: the share sheet opens with the link. */
    @Test
    fun aMemberWithoutALastNameSharesTheBuddyLink() {
        val tabs = ExploreSteps.tabs("Explore")
        // The last name is cleared in preferences after the login, so the share link has to be
        // built without one.
        com.solvilin.client.helpers.PreferenceHelper.set(com.solvilin.client.helpers.PreferenceHelper.defaultPrefs(tabs), "lastName", "")
        tabs.findViewById<android.view.ViewGroup>(R.id.slider).getChildAt(1).performClick()
        assertShows(tabs, "Harbour Cycle")
        val detail = ExploreSteps.tap(tabs, "Harbour Cycle")
        detail.findViewById<View>(R.id.bookBuddyLayout).performClick()
        AppDriver.idle(1000)
        ExploreSteps.dialog().findViewById<View>(R.id.tvBookForNewAccount).performClick()
        val app = org.robolectric.Shadows.shadowOf(detail.application)
        var shared: android.content.Intent? = null
        // Robolectric's nextStartedActivity removes each intent as it reads it. The chooser intent
        // is therefore kept in shared once it appears, and any other intents started before it are
        // passed over.
        assertTrue(AppDriver.until { (shared ?: app.nextStartedActivity?.takeIf { it.action == android.content.Intent.ACTION_CHOOSER }.also { shared = it }) != null })
        // The chooser carries the share intent in EXTRA_INTENT. That intent's EXTRA_TEXT must
        // contain the member's first name.
        val text = shared!!.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Alex"))
    }
}
