package com.solvilin.client

import com.solvilin.client.view.activity.LandingActivity
import org.junit.Assert.assertTrue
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
        assertTrue("shown: ${shown.javaClass.simpleName}", shown is LandingActivity)
    }
}
