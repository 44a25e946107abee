package com.solvilin.client.home

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import com.google.zxing.client.android.Intents
import com.solvilin.client.AppDriver
import com.solvilin.client.home.HomeSteps.assertShows
import com.solvilin.client.home.HomeSteps.nextStarted
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.home.HomeSteps.tapFor
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H3: contactless check-in by scanning the studio's QR code (from Home) and answering its questions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class CheckInTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    /** Scans [code] from Home and returns the check-in form the app opens. */
    private fun scan(code: String): Activity {
        val qr = open(tapFor(HomeSteps.home(until = "Your next class"), "Scan to check in"))
        val capture = shadowOf(qr).nextStartedActivityForResult
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", capture.intent.component?.className)
        shadowOf(qr).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        return open(nextStarted()!!).also { AppDriver.until { HomeSteps.shown(it).contains("Check in") || HomeSteps.shown(it).contains("No data") } }
    }

    private fun answer(form: Activity, option: String, temperature: String) {
        (AppDriver.viewWithText(form.window.decorView, option) as RadioButton).performClick()
        visibleEditText(form.window.decorView)!!.setText(temperature)
        (AppDriver.viewWithText(form.window.decorView, "I will wipe down my equipment after use") as CheckBox).performClick()
        AppDriver.idle()
    }

    private fun visibleEditText(v: android.view.View): EditText? = when {
        v.visibility != android.view.View.VISIBLE -> null
        v is EditText -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { visibleEditText(v.getChildAt(it)) }
        else -> null
    }

    private fun visits() = backend.list("visits").count { it.asJsonObject["clientID"].asString == "C1001" }

    @Test
    fun answeredFormChecksTheMemberIn() {
        val form = scan("S100")
        answer(form, "No", "36.6")
        assertShows(open(tapFor(form, "Check in")), "You're checked in!", "Enjoy your workout.")
        assertEquals(8, visits())
    }

    @Test
    fun answerThatDoesNotAllowCheckInIsRefusedWithoutCheckingIn() {
        val form = scan("S100")
        answer(form, "Yes", "36.6")
        assertShows(open(tapFor(form, "Continue")), "Sorry, you can't check in today.")
        assertEquals(7, visits())
    }

    @Test
    fun codeOfNoStudioShowsNoForm() {
        assertShows(scan("S999"), "No data found")
    }
}
