/*
 * Changes the member's home site from Home and checks that the change reached the preferences, the
 * back end and Home's location label. Home only asks for the site screen, so the test opens that
 * screen by hand. It then hands the screen's result back to Home as Android would, since
 * Robolectric starts neither screen on its own.
 */
package com.solvilin.client.account

import android.app.Activity
import android.widget.TextView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Changing the home site from Home, which then names the new site. */
@RunWith(RobolectricTestRunner::class)
class SiteChangeTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun changeHomeSite() {
        val home = Steps.logIn("alex@example.com", "Harbour#2024")
        home.findViewById<android.view.View>(R.id.locationLayout).performClick()
        // The intent Home asked for is taken from the application's shadow, opened here and reused
        // later to deliver the result.
        val asked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val change = AppDriver.open(asked)!!
        AppDriver.idle(1000)
        val next = change.findViewById<android.view.View>(R.id.nextBtn)
        Steps.tapText(change, "Australia")
        Steps.tapText(change, "Victoria")
        Steps.tapText(change, "Bayside Studio")
        // The first tap on the site selects it and enables next.
        assertTrue(next.isEnabled)
        // A second tap on the chosen site deselects it and disables next; the third tap below
        // selects it again.
        Steps.tapText(change, "Bayside Studio")
        assertFalse(next.isEnabled)
        Steps.tapText(change, "Bayside Studio")
        next.performClick()
        AppDriver.idle(1000)
        assertTrue(change.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertEquals("S200", Steps.prefs.getString("recentSiteID", null))
        assertEquals("Bayside Studio", Steps.prefs.getString("siteName", null))
        assertEquals("S200", backend.find("members", "clientID", "C1001").get("recentSiteID").asString)
        // Delivering the change screen's result to Home is what makes it show the new site's name.
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, shadowOf(change).resultIntent)
        assertEquals("Bayside Studio", home.findViewById<TextView>(R.id.locationName).text.toString())
    }
}
