/*
 * Covers forgotten, reset and changed passwords against the local back end, which records the
 * emails it sends and each member's password so tests can read them back. resetPasswordFor drives
 * the forgotten-password form up to the request. The temporary password from the recorded email is
 * then used to log in, which leads to the new-password screen. The back end is reset before each
 * test, so a changed password never carries into another test.
 */
package com.solvilin.client.account

import android.content.Intent
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.ChangePasswordActivity
import com.solvilin.client.view.activity.CreateNewPassActivity
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.client.view.activity.ResetPasswordActivity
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
import org.robolectric.shadows.ShadowDialog

/** Forgotten password, new password after a reset, change password. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    /**
     * Opens the login screen directly, taps its reset link, and submits the email. It then idles
     * 1.5 s so the reply's dialog or toast is showing when it returns. The cast throws if the link
     * opened any other screen.
     */
    private fun resetPasswordFor(email: String): ResetPasswordActivity {
        val login = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), com.solvilin.client.view.activity.LoginActivity::class.java))!!
        val reset = Steps.tap(login.findViewById(R.id.resetPasswordTextview), login) as ResetPasswordActivity
        Steps.type(reset, R.id.emailAddressTextInputEditText, email)
        reset.findViewById<android.view.View>(R.id.btnResetPassword).performClick()
        AppDriver.idle(1500)
        return reset
    }

    @Test
    fun forgottenPasswordSendsOneToLogInWith() {
        val reset = resetPasswordFor("alex@example.com")
        // This is the most recently shown dialog, which the reset request just opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The email sent by the reset is read back from the back end's emails list to get its
        // temporary password.
        val mail = backend.list("emails")[0].asJsonObject
        assertEquals("alex@example.com", mail.get("to").asString)
        // The dialog's close button leads to the landing screen.
        val landing = Steps.tap(dialog.findViewById(R.id.btnClose), reset)
        assertTrue(landing is LandingActivity)
        // Logging in with the temporary password leads to CreateNewPassActivity instead of the
        // tabs.
        val next = Steps.logIn("alex@example.com", mail.get("temporaryPassword").asString)
        assertTrue("shown: $next", next is CreateNewPassActivity)
    }

    @Test
    fun unknownEmailIsShown() {
        val reset = resetPasswordFor("nobody@example.com")
        assertEquals("We couldn't find an account for nobody@example.com", Steps.toast())
        // A 100 ms follow only checks that no other screen opened, so the app is still on the
        // reset screen.
        assertTrue(AppDriver.follow(reset, 100) is ResetPasswordActivity)
    }

    @Test
    fun newPasswordAfterAReset() {
        // This member's stored password is a temporary one, so login goes straight to the
        // new-password screen.
        val create = Steps.logIn("sam@example.com", "Temp-4821")
        assertTrue("shown: $create", create is CreateNewPassActivity)
        Steps.type(create, R.id.createNewPasswordTextInputEditText, "Sunrise#88")
        Steps.type(create, R.id.confirmNewPasswordTextInputEditText, "Sunrise#88")
        val next = Steps.tap(create.findViewById(R.id.btnSaveAndContinue), create)
        assertTrue("shown: $next", next is BottomMenuTabsActivity)
        val sam = backend.find("members", "email", "sam@example.com")
        // The back end stores the new password and clears the member's passwordReset flag.
        assertEquals("Sunrise#88", sam.get("password").asString)
        assertFalse(sam.get("passwordReset").asBoolean)
    }

    @Test
    fun changePasswordChecksTheCurrentOne() {
        Steps.logIn("alex@example.com", "Harbour#2024")
        val change = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity::class.java))!!
        Steps.type(change, R.id.oldPasswordTextInputEditText, "wrong-one")
        Steps.type(change, R.id.newPasswordTextInputEditText, "Morning#77")
        Steps.type(change, R.id.confirmNewPasswordTextInputEditText, "Morning#77")
        // A wrong current password keeps the change screen and shows a toast. The same form is
        // then resubmitted with only the old password corrected.
        assertTrue(Steps.tap(change.findViewById(R.id.btnChangePassword), change) is ChangePasswordActivity)
        assertEquals("Your current password is incorrect", Steps.toast())
        Steps.type(change, R.id.oldPasswordTextInputEditText, "Harbour#2024")
        val next = Steps.tap(change.findViewById(R.id.btnChangePassword), change)
        assertTrue("shown: $next", next is BottomMenuTabsActivity)
        // The member is looked up by clientID C1001, the one logged in above.
        assertEquals("Morning#77", backend.find("members", "clientID", "C1001").get("password").asString)
    }
}
