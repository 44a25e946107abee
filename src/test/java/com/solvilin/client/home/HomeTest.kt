package com.solvilin.client.home

import com.github.mikephil.charting.charts.RoundedBarChart
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.home.HomeSteps.assertShows
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.home.HomeSteps.tapFor
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.stubs.backend.Backend
import com.solvilin.stubs.evolt.BodyScanApi
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H1, H2, H7, H9, H10: the Home tab after logging in, and the screens its blocks open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() {
            backend = AppDriver.startStandIns()
            BodyScanApi.start()
        }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun dashboardShowsTheMembersDay() {
        val tabs = HomeSteps.home(until = "Your next class")
        assertShows(tabs, "Welcome back,", "Alex", "Harbour Studio", "Reformer Pilates", "Noah Patel", "Members' brunch")
        HomeSteps.scrollTo(tabs, "Favourite instructors")
        assertShows(tabs, "Mia C.")
    }

    @Test
    fun membershipCardShowsTheBarcode() {
        val tabs = HomeSteps.home(until = "Your next class")
        assertShows(open(tapFor(tabs, "Membership card")), "100100200", "Mar 1, 2024")
    }

    @Test
    fun failedPaymentAlertListsThePayment() {
        val tabs = HomeSteps.home(until = "Retry payment")
        assertShows(tabs, "Your payment on Nov 14 has failed.")
        assertShows(open(tapFor(tabs, "Retry payment")), "Unlimited Monthly - missed payment", "45.00", "Harbour Studio")
    }

    @Test
    fun bannerOnTheStudiosHostOpensItsScreen() {
        val tabs = HomeSteps.home(until = "See how far you've come")
        val stats = open(tapFor(tabs, "See how far you've come"))
        assertEquals(StatsActivity::class.java, stats.javaClass)
        AppDriver.until { HomeSteps.shown(stats).contains("in the last 30 days") }
        assertShows(stats, "4 in the last 30 days")
    }

    @Test
    fun bodyScanTileOpensItsGraph() {
        val tabs = HomeSteps.home(until = "Your next class")
        HomeSteps.scrollTo(tabs, "Your latest body scan")
        assertShows(tabs, "68.4", "23.8")
        val graph = open(tapFor(tabs, "Weight (kg)"))
        assertShows(graph, "Weight")
        assertEquals(3, graph.findViewById<RoundedBarChart>(R.id.chart).data.entryCount)
    }
}
