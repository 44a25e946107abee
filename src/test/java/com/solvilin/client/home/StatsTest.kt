/*
 * Drives the milestones and stats screens against the stubbed backend. Most tests start at Home,
 * scroll to the milestones block and open its list through the see-more button. Stats are reached
 * from that list or, for a member with no visits, opened directly by intent. The checks read the
 * text shown, the share intent the stats screen starts, and the bottom sheet fragments attached to
 * the milestones screen.
 */
package com.solvilin.client.home

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.home.HomeSteps.assertShows
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.home.HomeSteps.tapFor
import com.solvilin.client.home.HomeSteps.tapId
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.client.view.fragment.MileStoneBottomSheetDialogFragment
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Milestones and the member's visit stats, and sharing them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class StatsTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    /**
     * Opens stats by intent and waits for waitFor, for tests where the signed-in member's data
     * decides what the screen shows.
     */
    private fun stats(waitFor: String) = open(Intent(RuntimeEnvironment.getApplication(), StatsActivity::class.java))
        .also { stats -> AppDriver.until { HomeSteps.shown(stats).contains(waitFor) } }

    @Test
    fun milestonesLeadToTheStatsWhichAreShared() {
        val tabs = HomeSteps.home(until = "Your next class")
        HomeSteps.scrollTo(tabs, "Milestones")
        val milestones = open(tapId(tabs, R.id.milestoneSeeMore))
        assertShows(milestones, "milestones achieved")
        // Waits for the 30-day figure before reading the rest of the screen.
        val stats = open(tapFor(milestones, "Stats")).also { s -> AppDriver.until { HomeSteps.shown(s).contains("in the last 30 days") } }
        // The total, the 30-day count and the date all come from the stubbed backend's visits for
        // the signed-in member.
        assertShows(stats, "7", "4 in the last 30 days", "Mar 1, 2024")
        val share = tapId(stats, R.id.shareButton)
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share intent sends the stats as a stream whose URI has the app's file provider
        // authority.
        assertEquals("com.solvilin.client.fileprovider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.authority)
    }

    @Test
    fun memberWithoutVisitsHasNoStatsToShow() {
        // Signs in as a different member, one with no visits in the backend, who gets the
        // not-found message.
        HomeSteps.signIn("jordan@example.com", "Jordan#2024")
        assertShows(stats("Record not found"), "Record not found")
    }

    @Test
    fun milestonesShowTheirTitles() {
        val tabs = HomeSteps.home(until = "Your next class")
        HomeSteps.scrollTo(tabs, "Milestones")
        val milestones = open(tapId(tabs, R.id.milestoneSeeMore))
        assertShows(milestones, "3 cycle classes", "10 yoga classes", "First workshop")
    }

    @Test
    fun onlyAnAchievedMilestoneOpensItsSheet() {
        val tabs = HomeSteps.home(until = "Your next class")
        HomeSteps.scrollTo(tabs, "Milestones")
        val milestones = open(tapId(tabs, R.id.milestoneSeeMore)) as FragmentActivity
        // Counts the milestone sheets attached to the activity's fragment manager, so the effect
        // of a tap is seen without reading the screen.
        fun sheets() = milestones.supportFragmentManager.fragments.filterIsInstance<MileStoneBottomSheetDialogFragment>()
        HomeSteps.tap(milestones, "10 yoga classes") // not achieved yet
        assertEquals(0, sheets().size)
        HomeSteps.tap(milestones, "3 cycle classes")
        // An achieved milestone adds exactly one sheet.
        assertEquals(1, sheets().size)
    }
}
