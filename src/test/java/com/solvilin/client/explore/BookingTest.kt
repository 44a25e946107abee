/*
 * Books classes through the Explore tab and checks the backend's `bookings` and `subscriptions`
 * collections afterwards. It covers a package credit, a spot on the room map, the waitlist and its
 * confirmation, a series of dates and the casual rate. `detail` opens a class from a day on the
 * date slider and waits for the label of the booking button. Package choices are made on the sheet
 * that `ExploreSteps.dialog` returns. Judging by the counts asserted, package `PS5002` starts with
 * 4 credits, so one booking leaves 3 and a series of two leaves 2.
 */
package com.solvilin.client.explore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.client.explore.ExploreSteps.assertShows
import com.solvilin.client.explore.ExploreSteps.bookings
import com.solvilin.client.explore.ExploreSteps.credits
import com.solvilin.stubs.backend.Backend
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Booking a class with a package or the casual rate, a spot, the waitlist and a series. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class BookingTest {
    /**
     * The backend is started once per class and reset before each test.
     */
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    /** Opens the class [name] on the day [day] days from today, from the Explore tab. */
    private fun detail(name: String, day: Int, button: String = "Book"): Activity {
        val tabs = ExploreSteps.tabs("Explore")
        tabs.findViewById<ViewGroup>(R.id.slider).getChildAt(day).performClick()
        assertShows(tabs, name)
        return ExploreSteps.tap(tabs, name).also { assertShows(it, button) }
    }

    private fun tap(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        // Lets the app run for a second after the click, so that requests and any sheet or screen
        // the click opens have time to appear.
        AppDriver.idle(1000)
    }

    @Test
    fun bookingWithAClassPackTakesACredit() {
        val detail = detail("Harbour Cycle", 1)
        tap(detail, R.id.btnBook)
        val sheet = ExploreSteps.dialog()
        assertShows(detail, "Harbour Cycle")
        // Two packages are picked one after the other, and the credit comes from `PS5002`, the "10
        // Class Pack" picked last (4 − 1 = 3).
        AppDriver.click(sheet, "Unlimited Monthly")
        AppDriver.click(sheet, "10 Class Pack")
        sheet.findViewById<View>(R.id.btnPackagesBook).performClick()
        AppDriver.idle(1000)
        AppDriver.follow(detail)
        // `single` fails if the session has no booking for the member, or more than one.
        assertEquals("booked", bookings("SE101").single()["bookingStatus"].asString)
        assertEquals(3, credits("PS5002"))
    }

    @Test
    fun aSpotIsPickedOnTheRoomMap() {
        val detail = detail("Spin Sprint", 2)
        tap(detail, R.id.btnBook)
        // Books with the sheet's default choice.
        ExploreSteps.dialog().findViewById<View>(R.id.btnPackagesBook).performClick()
        AppDriver.idle(1000)
        val spot = AppDriver.follow(detail)
        assertShows(spot, "Your spot", "6")
        // spot 1 is another member's
        AppDriver.click(spot.window.decorView, "2")
        tap(spot, R.id.btnContinue)
        val mine = bookings("SE131").single()
        assertEquals("booked", mine["bookingStatus"].asString)
        assertEquals("2", mine["spotID"].asString)
    }

    @Test
    fun fullClassOffersTheWaitlistInOrder() {
        val detail = detail("Power Yoga", 1, "Join waitlist")
        tap(detail, R.id.btnBook)
        AppDriver.follow(detail)
        val mine = bookings("SE111").single()
        assertEquals("waitlist", mine["bookingStatus"].asString)
        // A waitlist number of 1 means the member is first in line.
        assertEquals(1, mine["waitlistNumber"].asInt)
    }

    /** A place comes free when another member cancels: the first on the waitlist confirms it and is booked. */
    @Test
    fun theFirstOnTheWaitlistConfirmsAFreedPlace() {
        var detail = detail("Power Yoga", 1, "Join waitlist")
        tap(detail, R.id.btnBook)
        assertEquals("waitlist", bookings("SE111").single()["bookingStatus"].asString)
        val http = okhttp3.OkHttpClient()
        // The app's server address comes from the `api.baseUrl` system property, so this client
        // reaches the same backend the app uses.
        val base = System.getProperty("api.baseUrl")
        // Logs in as a second member and reads `data.accessToken` from the reply body.
        val login = org.json.JSONObject(http.newCall(okhttp3.Request.Builder().url(base + "v2/auth/login")
            .post(okhttp3.RequestBody.create("application/json".toMediaTypeOrNull(), """{"email":"jordan@example.com","password":"Jordan#2024"}""")).build())
            .execute().body!!.string()).getJSONObject("data")
        // That member cancels booking `B5004` in the same class with their bearer token. `close`
        // releases the response.
        http.newCall(okhttp3.Request.Builder().url(base + "v2/client/cancelBooking?bookingID=B5004").delete()
            .header("Authorization", "Bearer " + login.getString("accessToken")).build()).execute().close()
        // The cancellation alone moves the member's waitlist entry to `waitlistConfirmation`.
        assertEquals("waitlistConfirmation", bookings("SE111").single()["bookingStatus"].asString)

        detail = detail("Power Yoga", 1, "Confirm booking")
        tap(detail, R.id.btnBook)
        // The safe call lets this step run whether or not the sheet has a package button.
        ExploreSteps.dialog().findViewById<View>(R.id.btnPackagesBook)?.performClick()
        AppDriver.idle(1000)
        AppDriver.follow(detail)
        assertEquals("booked", bookings("SE111").single()["bookingStatus"].asString)
    }

    @Test
    fun aSeriesBooksEachChosenDate() {
        val detail = detail("Harbour Cycle", 1)
        tap(detail, R.id.btnBookMultiple)
        val multiple = AppDriver.follow(detail)
        // Reads the dates still unchecked, using the `[ ]: ` prefix that `AppDriver.screen` puts
        // in front of each one in its text.
        val dates = ExploreSteps.shown(multiple).lines().map { it.trim() }.filter { it.startsWith("[ ]: ") }.map { it.removePrefix("[ ]: ") }
        assertEquals(4, dates.size)
        // Picks the second and third dates and leaves the first. This is why `SE101` ends with no
        // booking while `SE102` and `SE103` are booked.
        AppDriver.viewWithText(multiple.window.decorView, dates[1])!!.performClick()
        AppDriver.viewWithText(multiple.window.decorView, dates[2])!!.performClick()
        tap(multiple, R.id.btContinueButton)
        val review = AppDriver.follow(multiple)
        assertShows(review, "Review your booking", "Confirm and book")
        AppDriver.click(review.window.decorView, "Confirm and book")
        AppDriver.idle(1000)
        val sheet = ExploreSteps.dialog()
        assertTrue(AppDriver.screen(sheet).contains("2 sessions"))
        AppDriver.click(sheet, "Unlimited Monthly")
        AppDriver.click(sheet, "10 Class Pack")
        sheet.findViewById<View>(R.id.btnPackagesBook).performClick()
        AppDriver.idle(1000)
        AppDriver.follow(review)
        // Two sessions each take one credit from the picked pack: 4 − 2 = 2.
        assertEquals(2, credits("PS5002"))
        assertTrue(bookings("SE101").isEmpty())
        assertEquals("booked", bookings("SE102").single()["bookingStatus"].asString)
        assertEquals("booked", bookings("SE103").single()["bookingStatus"].asString)
    }

    /** Without a package that covers the class, the member is offered the casual rate, paid on the checkout screen. */
    @Test
    fun withoutValidCreditsTheCasualRateIsPaidAtCheckout() {
        // Marks every subscription as expired, so no package covers the class.
        backend.list("subscriptions").forEach { it.asJsonObject.addProperty("packageStatus", "Expired") }
        val detail = detail("Harbour Cycle", 1)
        tap(detail, R.id.btnBook)
        val sheet = ExploreSteps.dialog()
        AppDriver.click(sheet, "Pay casual rate")
        val payment = AppDriver.follow(detail)
        assertEquals(com.solvilin.client.view.activity.PaymentActivity::class.java, payment.javaClass)
        assertShows(payment, "Harbour Cycle")
        // Nothing is booked until the payment is made.
        assertTrue(bookings("SE101").isEmpty())
    }

    /** A place came free before the member joined the waitlist: the studio's refusal is shown, no waitlist place is taken. */
    @Test
    fun joiningAWaitlistThatHasRoomShowsTheStudiosMessage() {
        val detail = detail("Power Yoga", 1, "Join waitlist")
        // The place is freed in the backend after the detail screen was opened, so the screen
        // still offers the waitlist when the server refuses it.
        backend.find("bookings", "bookingID", "B5004").addProperty("bookingStatus", "cancelled")
        tap(detail, R.id.btnBook)
        assertEquals("This class has places. Book it instead", Steps.toast())
        assertTrue(bookings("SE111").isEmpty())
    }
}
