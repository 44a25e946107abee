/*
 * Logs in from the launcher on the InfinityBeyondFitness build, scrolls Home to the heart-rate
 * block and checks that the latest scan's figures from BodyScanApi show there.
 */
package com.solvilin.client.flags.infinity

import com.solvilin.client.AppDriver
import com.solvilin.client.account.Steps
import com.solvilin.client.home.HomeSteps
import com.solvilin.stubs.evolt.BodyScanApi
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** On the InfinityBeyondFitness build: Home shows the member's latest Infinity Evolt scan. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class InfinityScanTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() {
            AppDriver.startStandIns()
            // BodyScanApi starts once for the class, after the back end that AppDriver starts.
            BodyScanApi.start()
        }
    }

    @Test
    fun homeShowsTheMembersLatestScan() {
        val tabs = Steps.logInFromLauncher("alex@example.com", "Harbour#2024")
        // The scan figures lie below the first screen, so the list is scrolled to the heart-rate
        // text first. Each expected text joins a value and its label with a newline, matching how
        // the screen text reads.
        HomeSteps.scrollTo(tabs, "158\n85% max heart rate")
        HomeSteps.assertShows(tabs, "31\nBio age", "23.8\nBody fat %", "29.8\nLean mass")
    }
}
