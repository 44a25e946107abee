/*
 * Opens the landing screen against the local back end and checks what it shows based on that back
 * end's settings. The back end is reset before each test, so the signupAllowed change in the
 * second test never reaches the other one. The secondary colour is read from ColorHelper after
 * launch.
 */
package com.solvilin.client.account

import android.view.View
import com.solvilin.client.AppDriver
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The landing screen shows the studio's walkthrough, colours and sign-up choice. */
@RunWith(RobolectricTestRunner::class)
class LandingTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun walkthroughColoursAndSignUp() {
        val landing = AppDriver.launch() as LandingActivity
        // The walkthrough pager fills in after loading, so the test waits for its three pages
        // before reading the screen.
        assertTrue(AppDriver.until { landing.binding.viewPager.adapter?.count == 3 })
        val screen = AppDriver.screen(landing.window.decorView)
        assertTrue(screen, screen.contains("Book your classes"))
        assertEquals("#E4572E", ColorHelper.secondaryColor)
        assertEquals(View.VISIBLE, landing.binding.btnLogin.visibility)
        assertEquals(View.VISIBLE, landing.binding.btnSignUp.visibility)
    }

    @Test
    fun signUpHiddenWhenTheStudioAllowsNone() {
        // This edits the first settings record in place before launch, so the app reads it with
        // sign-up turned off. INVISIBLE hides the button but keeps its space.
        backend.list("settings")[0].asJsonObject.addProperty("signupAllowed", false)
        val landing = AppDriver.launch() as LandingActivity
        // The login button showing marks the settings as applied, so the sign-up button can be
        // checked next.
        assertTrue(AppDriver.until { landing.binding.btnLogin.visibility == View.VISIBLE })
        assertEquals(View.INVISIBLE, landing.binding.btnSignUp.visibility)
    }
}
