/*
 * Checks that a launch with no stored state follows the app's opening screens to LandingActivity,
 * comparing the simple class name.
 */
package com.solvilin.client

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns() }
    }

    @Test
    fun cleanInstallReachesLanding() {
        val shown = AppDriver.launch()
        assertEquals("LandingActivity", shown.javaClass.simpleName)
    }
}
