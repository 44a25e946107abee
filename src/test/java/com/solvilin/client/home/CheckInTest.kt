/*
 * Drives contactless check-in through the app's own screens against the back end that AppDriver
 * starts. scan() goes from Home through the QR capture screen by handing back a scan result,
 * answer() fills the form, and each test checks the screen reached and the number of visit records
 * for member C1001. The back end is reset before every test, so that count starts at the seeded
 * seven. The slide tests first move the booked session to within the hour. They then drive the
 * slider and check the booking status, toast and next intent, or check that a 502 reply leaves the
 * booking and the screen as they were.
 */
package com.solvilin.client.home

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import com.google.zxing.client.android.Intents
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.home.HomeSteps.assertShows
import com.solvilin.client.home.HomeSteps.nextStarted
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.home.HomeSteps.tapFor
import com.solvilin.client.home.HomeSteps.tapId
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Contactless check-in by scanning the studio's QR code (from Home) and answering its questions;
 * sliding to check in to the booked class from its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CheckInTest {
    companion object {
        lateinit var backend: Backend
        /**
         * startStandIns returns the back end it started; the tests read and edit its lists through
         * this field.
         */
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    /**
     * Runs before every test because the tests add visits, move a session and replace a reply on
     * the back end.
     */
    @Before fun reset() = backend.reset()

    /** Scans [code] from Home and returns the check-in form the app opens. */
    private fun scan(code: String): Activity {
        val qr = open(tapFor(HomeSteps.home(until = "Your next class"), "Scan to check in"))
        // The capture screen is started for a result, so it is taken from the activities started
        // for a result, not from nextStarted.
        val capture = shadowOf(qr).nextStartedActivityForResult
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", capture.intent.component?.className)
        // Hands back the scanned text in the scanner library's result extra, as the capture screen
        // would, without any camera.
        shadowOf(qr).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        // Waits for either the form or the no-data message, because an unknown code such as S999
        // gives the latter.
        return open(nextStarted()!!).also { AppDriver.until { HomeSteps.shown(it).contains("Check in") || HomeSteps.shown(it).contains("No data") } }
    }

    private fun answer(form: Activity, option: String, temperature: String) {
        (AppDriver.viewWithText(form.window.decorView, option) as RadioButton).performClick()
        // The temperature goes into the first visible text field; hidden fields are skipped by
        // visibleEditText.
        visibleEditText(form.window.decorView)!!.setText(temperature)
        (AppDriver.viewWithText(form.window.decorView, "I will wipe down my equipment after use") as CheckBox).performClick()
        // Lets the clicks and the text change take effect before the caller taps Check in or
        // Continue.
        AppDriver.idle()
    }

    /**
     * Depth-first search that drops a whole subtree when its root is not VISIBLE, so a field
     * inside a hidden group is never returned; gives null when there is no visible field.
     */
    private fun visibleEditText(v: android.view.View): EditText? = when {
        v.visibility != android.view.View.VISIBLE -> null
        v is EditText -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { visibleEditText(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Counts only C1001's visits: the seeded data gives 7, and a successful check-in adds one.
     */
    private fun visits() = backend.list("visits").count { it.asJsonObject["clientID"].asString == "C1001" }

    @Test
    fun answeredFormChecksTheMemberIn() {
        val form = scan("S100")
        // Answering No with a normal temperature is the case that offers Check in.
        answer(form, "No", "36.6")
        assertShows(open(tapFor(form, "Check in")), "You're checked in!", "Enjoy your workout.")
        // One visit is added to the seeded seven.
        assertEquals(8, visits())
    }

    @Test
    fun answerThatDoesNotAllowCheckInIsRefusedWithoutCheckingIn() {
        val form = scan("S100")
        // A Yes answer offers Continue in place of Check in.
        answer(form, "Yes", "36.6")
        assertShows(open(tapFor(form, "Continue")), "Sorry, you can't check in today.")
        // The count stays at the seeded seven, so no visit was recorded.
        assertEquals(7, visits())
    }

    @Test
    fun codeOfNoStudioShowsNoForm() {
        assertShows(scan("S999"), "No data found")
    }

    /** Moves the member's booked Reformer Pilates to start in half an hour, today in its studio's zone. */
    private fun classWithinTheHour() {
        // Now is read on Sydney's wall clock, not in the JVM's default zone, so the date and times
        // written below are in that zone.
        val now = LocalDateTime.now(ZoneId.of("Australia/Sydney"))
        // Half an hour ahead keeps the start on today's date until 23:00; from then on the start
        // is put half an hour back instead, e.g. 23:40 gives 23:10.
        val start = now.plusMinutes(if (now.hour < 23) 30 else -30)
        // The end is 50 minutes after the start but clipped to 23:59 of the start's date, e.g. a
        // start of 23:20 would end at 00:10 and becomes 23:59.
        val end = minOf(start.plusMinutes(50), start.toLocalDate().atTime(23, 59))
        val time = DateTimeFormatter.ofPattern("HH:mm:ss")
        // Overwrites session SE171's date and both times; addProperty replaces a value that is
        // already there.
        backend.find("sessions", "sessionID", "SE171").apply {
            addProperty("sessionDate", start.toLocalDate().toString())
            addProperty("startTime", start.format(time))
            addProperty("endTime", end.format(time))
        }
    }

    @Test
    fun slidingToTheEndChecksInToTheBookedClass() {
        classWithinTheHour()
        val detail = open(tapFor(HomeSteps.home(until = "Your next class"), "Reformer Pilates"))
        // Check-in shows only after the session was moved within the hour above; if it never
        // shows, the screen's text is the failure message.
        assertTrue(HomeSteps.shown(detail), AppDriver.until { HomeSteps.shown(detail).contains("Check-in") })
        val slide = open(tapId(detail, R.id.btnCheckIn))
        assertShows(slide, "Reformer Pilates", "Noah Patel")
        // Setting progress to 100 stands in for dragging the slider to its end.
        slide.findViewById<SeekBar>(R.id.sliderCheckInBtn).progress = 100
        // Waits on the back end's booking record, not on the screen, until it is marked checkedIn.
        AppDriver.until { backend.find("bookings", "bookingID", "B5001")["bookingStatus"].asString == "checkedIn" }
        // Gives the app time to show its toast and start the next screen after the reply.
        AppDriver.idle(500)
        assertEquals("checkedIn", backend.find("bookings", "bookingID", "B5001")["bookingStatus"].asString)
        assertEquals(8, visits())
        assertEquals("You're checked in to Reformer Pilates", ShadowToast.getTextOfLatestToast())
        // The slide screen ends by starting a screen that is told to reload My bookings.
        assertEquals("My bookings", nextStarted()!!.getStringExtra("reload_screen"))
    }

    @Test
    fun gatewayPageAnsweringTheCheckInLeavesTheSlideScreenUsable() {
        classWithinTheHour()
        var answered = false
        // Replaces the check-in endpoint's reply with an HTML 502 page, as a gateway would send,
        // and records that the request arrived.
        backend.on("POST", "/v2/client/sessionCheckin") {
            answered = true
            Backend.Reply.raw(502, "<html><body><h1>502 Bad Gateway</h1></body></html>", "text/html")
        }
        val detail = open(tapFor(HomeSteps.home(until = "Your next class"), "Reformer Pilates"))
        AppDriver.until { HomeSteps.shown(detail).contains("Check-in") }
        val slide = open(tapId(detail, R.id.btnCheckIn))
        slide.findViewById<SeekBar>(R.id.sliderCheckInBtn).progress = 100
        // Waits until the request has reached the back end, so the checks below see how the app
        // handled the 502.
        assertTrue(AppDriver.until { answered })
        AppDriver.idle(500)
        // The replaced handler never writes the booking, so it stays booked.
        assertEquals("booked", backend.find("bookings", "bookingID", "B5001")["bookingStatus"].asString)
        // No screen is started after the failed check-in.
        assertEquals(null, nextStarted())
        // The progress bar is hidden again, so the screen is not left busy.
        assertEquals(android.view.View.GONE, slide.findViewById<android.view.View>(R.id.progressBar).visibility)
        assertShows(slide, "Reformer Pilates", "Noah Patel")
        // Close must still work after the failure.
        slide.findViewById<android.view.View>(R.id.close).performClick()
        assertTrue(slide.isFinishing)
    }
}
