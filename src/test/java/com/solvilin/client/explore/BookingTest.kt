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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** E4–E8: booking a class with a package, a spot, the waitlist, cancelling and a series. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class BookingTest {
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
        AppDriver.idle(1000)
    }

    @Test
    fun bookingWithAClassPackTakesACredit() {
        val detail = detail("Harbour Cycle", 1)
        tap(detail, R.id.btnBook)
        val sheet = ExploreSteps.dialog()
        assertShows(detail, "Harbour Cycle")
        AppDriver.click(sheet, "Unlimited Monthly")
        AppDriver.click(sheet, "10 Class Pack")
        sheet.findViewById<View>(R.id.btnPackagesBook).performClick()
        AppDriver.idle(1000)
        AppDriver.follow(detail)
        assertEquals("booked", bookings("SE101").single()["bookingStatus"].asString)
        assertEquals(3, credits("PS5002"))
    }

    @Test
    fun aSpotIsPickedOnTheRoomMap() {
        val detail = detail("Spin Sprint", 2)
        tap(detail, R.id.btnBook)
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
        assertEquals(1, mine["waitlistNumber"].asInt)
    }

    @Test
    fun cancellingGivesTheCreditBack() {
        val detail = detail("Reformer Pilates", 2, "Cancel booking")
        tap(detail, R.id.btnBookMultiple)
        AppDriver.follow(detail)
        assertEquals("cancelled", bookings("SE171").single()["bookingStatus"].asString)
        assertEquals(5, credits("PS5002"))
    }

    @Test
    fun aSeriesBooksEachChosenDate() {
        val detail = detail("Harbour Cycle", 1)
        tap(detail, R.id.btnBookMultiple)
        val multiple = AppDriver.follow(detail)
        val dates = ExploreSteps.shown(multiple).lines().map { it.trim() }.filter { it.startsWith("[ ]: ") }.map { it.removePrefix("[ ]: ") }
        assertEquals(4, dates.size)
        AppDriver.viewWithText(multiple.window.decorView, dates[1])!!.performClick()
        AppDriver.viewWithText(multiple.window.decorView, dates[2])!!.performClick()
        tap(multiple, R.id.btContinueButton)
        val review = AppDriver.follow(multiple)
        assertShows(review, "Review your booking", "Confirm and book")
        AppDriver.click(review.window.decorView, "Confirm and book")
        AppDriver.idle(1000)
        println("SERIES " + Steps.toast() + "\n" + (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppDriver.screen(it) }))
        AppDriver.follow(review)
        assertTrue(bookings("SE101").isEmpty())
        assertEquals("booked", bookings("SE102").single()["bookingStatus"].asString)
        assertEquals("booked", bookings("SE103").single()["bookingStatus"].asString)
    }

    /** The class fills while the member is on its page: the studio's refusal is shown, nothing is booked. */
    @Test
    fun aClassThatFilledMeanwhileShowsTheStudiosMessage() {
        val detail = detail("Harbour Cycle", 1)
        backend.find("sessions", "sessionID", "SE101").addProperty("capacity", 0)
        tap(detail, R.id.btnBook)
        ExploreSteps.dialog().findViewById<View>(R.id.btnPackagesBook).performClick()
        AppDriver.idle(1000)
        AppDriver.follow(detail)
        val shown = Steps.toast() + "\n" + (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppDriver.screen(it) })
        assertTrue(shown, shown.contains("This class is full"))
        assertTrue(bookings("SE101").isEmpty())
    }
}
