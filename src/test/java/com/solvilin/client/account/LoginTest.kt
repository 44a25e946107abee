/*
 * Drives the login screens in Robolectric at a fixed screen size, against a Backend that
 * AppDriver.startStandIns starts once for the class and that is reset before each test. Each test
 * reaches LoginActivity from the landing screen or by opening it directly, types through Steps,
 * and then checks which activity ends up shown, the toast, the "userLoggedIn", "clientID" and
 * "siteName" preferences, and the backend's token map.
 */
package com.solvilin.client.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.autofill.AutofillManager
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.LoginActivity
import com.solvilin.client.view.activity.ViewProfileActivity
import com.solvilin.stubs.backend.AccountRoutes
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/** Logging in from the landing screen, and the errors the login screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    /**
     * Resetting before every test keeps tokens and data edits made by one test, such as the
     * "members" property below, from reaching the next test.
     */
    @Before fun reset() = backend.reset()

    @Test
    fun logInFromLandingReachesTheTabs() {
        val landing = AppDriver.launch()
        val login = Steps.tap(landing.findViewById(R.id.btnLogin), landing)
        assertTrue(login is LoginActivity)
        Steps.type(login, R.id.emailAddressTextInputEditText, "alex@example.com")
        Steps.type(login, R.id.passwordTextInputEditText, "Harbour#2024")
        val shown = Steps.tap(login.findViewById(R.id.btnLogin), login)
        assertTrue("shown: $shown", shown is BottomMenuTabsActivity)
        // A successful login must leave the logged-in flag, the member's client ID and the site
        // name in the default preferences.
        assertTrue(Steps.prefs.getBoolean("userLoggedIn", false))
        assertEquals("C1001", Steps.prefs.getString("clientID", null))
        assertEquals("Harbour Studio", Steps.prefs.getString("siteName", null))
        // The backend's token map must also hold a token for the same client ID, so the login did
        // reach the server and was not only recorded on the device.
        assertTrue(backend.tokens.containsValue("C1001"))
    }

    @Test
    fun backingOutOfTheAutofillSettingsStillReachesTheTabs() {
        val login = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))!!
        // With autofill reported as supported, logIn stops on LoginActivity, because a dialog is
        // shown first. Tapping its yes button starts an activity for a result.
        shadowOf(login.getSystemService(AutofillManager::class.java)).setAutofillSupported(true)
        assertTrue(Steps.logIn("alex@example.com", "Harbour#2024", login) is LoginActivity)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textYes).performClick()
        // Answering that started activity with RESULT_CANCELED plays the user backing out, and the
        // flow must still reach the tabs.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(AppDriver.follow(login) is BottomMenuTabsActivity)
    }

    @Test
    fun wrongPasswordIsShownAndNothingIsStored() {
        val shown = Steps.logIn("alex@example.com", "not-my-password")
        assertTrue(shown is LoginActivity)
        assertEquals("Invalid email or password", Steps.toast())
        assertFalse(Steps.prefs.getBoolean("userLoggedIn", false))
    }

    @Test
    fun serverErrorIsShown() {
        // The backend's "members" property is overwritten with a plain string. The login must then
        // stay on LoginActivity with a toast that begins "Server error".
        backend.data.addProperty("members", "unreadable")
        assertTrue(Steps.logIn("alex@example.com", "Harbour#2024") is LoginActivity)
        assertTrue("${Steps.toast()}", Steps.toast()!!.startsWith("Server error"))
    }

    @Test
    fun anExpiredSessionIsRenewed() {
        Steps.logIn("alex@example.com", "Harbour#2024")
        // The tokens expire after the login, so the profile screen's calls meet an expired
        // session. Logging out must still reach the landing screen, and the backend's
        // "expiredTokens" list must end up empty.
        AccountRoutes.expireTokens(backend)
        val profile = AppDriver.open(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ViewProfileActivity::class.java))!!
        AppDriver.idle(1000)
        assertTrue(Steps.tapText(profile, "Log out") is LandingActivity)
        assertTrue(backend.list("expiredTokens").isEmpty)
    }

    @Test
    fun loginNeedsAValidEmailAndAPassword() {
        val login = AppDriver.open(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity::class.java))!!
        // An address with nothing after "@" shows the email error. A valid address with an empty
        // password leaves the button disabled, and a one-character password enables it.
        Steps.type(login, R.id.emailAddressTextInputEditText, "alex@")
        assertEquals(android.view.View.VISIBLE, login.findViewById<android.view.View>(R.id.emailErrorTextview).visibility)
        Steps.type(login, R.id.emailAddressTextInputEditText, "alex@example.com")
        assertFalse(login.findViewById<android.view.View>(R.id.btnLogin).isEnabled)
        Steps.type(login, R.id.passwordTextInputEditText, "x")
        assertTrue(login.findViewById<android.view.View>(R.id.btnLogin).isEnabled)
    }
}
