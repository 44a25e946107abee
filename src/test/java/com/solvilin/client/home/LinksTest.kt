/*
 * Checks, against the stubbed backend, where deep links and pushes lead. Links arrive as
 * ACTION_VIEW intents to ParseDeepLinkActivity or SplashActivity, and pushes are opened through
 * PushDriver.open. The result is read either from the next intent the app started (nextStarted) or
 * from the activity that AppDriver.follow lands on. Signing in first decides the path: signed in,
 * a link opens its screen; signed out, a push only stores its link in the app's preferences.
 */
package com.solvilin.client.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.onesignal.PushDriver
import com.solvilin.client.AppDriver
import com.solvilin.client.account.Steps
import com.solvilin.client.home.HomeSteps.nextStarted
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.view.activity.NavigateActivity
import com.solvilin.client.view.activity.ParseDeepLinkActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SignUpActivity
import com.solvilin.client.view.activity.SplashActivity
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.stubs.backend.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Pushes and links reach the screens they name; a push opened while logged out only keeps its link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class LinksTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun appLinkOpensItsScreen() {
        HomeSteps.signIn()
        // studio.example is the app's own host, so the link's path, stats, selects the screen.
        open(Intent(Intent.ACTION_VIEW, Uri.parse("app://studio.example/stats"), RuntimeEnvironment.getApplication(), ParseDeepLinkActivity::class.java))
        // Gives the link parser time to start its next screen before nextStarted is read.
        AppDriver.idle(500)
        assertEquals(StatsActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun linkOfAnotherHostOpensAsAWebPage() {
        HomeSteps.signIn()
        // The same path under a different host leads to the in-app web page screen instead of
        // stats.
        open(Intent(Intent.ACTION_VIEW, Uri.parse("app://elsewhere.example/stats"), RuntimeEnvironment.getApplication(), ParseDeepLinkActivity::class.java))
        AppDriver.idle(500)
        assertEquals("com.solvilin.client.view.activity.BannerDetailActivity", nextStarted()?.component?.className)
    }

    /** From Home, opens a push of the session detail link with [query] and a date two days ahead. */
    private fun sessionPush(query: String): Activity {
        val tabs = HomeSteps.home(until = "Your next class")
        // The date is built from today, so the push always names a session two days ahead;
        // LocalDate prints in yyyy-MM-dd form.
        PushDriver.open(PushDriver.payload("p1", "Your class is on Wednesday", JSONObject().put("pushType",
            "https://studio.example/sessionDetail?$query&sessionDate=${LocalDate.now().plusDays(2)}")))
        // follow returns the activity that Home ends on after the push, which must be the session
        // detail.
        return AppDriver.follow(tabs).also { assertEquals(SessionDetailActivity::class.java, it.javaClass) }
    }

    @Test
    fun pushOpenedWhileLoggedInOpensItsSession() {
        val detail = sessionPush("sessionID=SE171&siteID=S100")
        AppDriver.until { HomeSteps.shown(detail).contains("Reformer Pilates") }
        HomeSteps.assertShows(detail, "Reformer Pilates")
    }

    @Test
    fun pushNamingASessionByItsTimeFindsItInThatDaysClasses() {
        // With no sessionID in the link, the app must find the session named Reformer Pilates at
        // 08:00 among that day's classes and pass its id, SE171, to the detail screen.
        assertEquals("SE171", sessionPush("sessionName=Reformer%20Pilates&sessionTime=08:00:00").intent.getStringExtra("sessionID"))
    }

    @Test
    fun pushOfAnUnknownTypeOpensTheStart() {
        HomeSteps.signIn()
        PushDriver.open(PushDriver.payload("p3", "Something new", JSONObject().put("pushType", "https://studio.example/somethingNew")))
        // The push first starts an entry screen; opening that intent lets it route on, and the
        // unknown type sends it to NavigateActivity.
        open(nextStarted()!!)
        AppDriver.idle(500)
        assertEquals(NavigateActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun referralLinkTheAppStartsWithOpensSignUpAtTheReferrersStudio() {
        val link = Uri.parse("https://studio.example/?invitedby=C1001&inviteLocation=S300&inviteSiteName=Greenwich%20Studio")
        // follow is given 6_000 instead of its default for the splash screen's route to the
        // sign-up form.
        val form = AppDriver.follow(open(Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), SplashActivity::class.java)), 6_000)
        assertEquals(SignUpActivity::class.java, form.javaClass)
        // The link's inviteLocation and invitedby values must be saved as the recent site and the
        // referrer.
        assertEquals("S300", Steps.prefs.getString("recentSiteID", null))
        assertEquals("C1001", Steps.prefs.getString("referrerId", null))
    }

    @Test
    fun pushOpenedWhileLoggedOutOnlyKeepsItsLink() {
        PushDriver.open(PushDriver.payload("p2", "Tap to see", JSONObject().put("pushType", "https://studio.example/stats")))
        AppDriver.idle()
        // Signed out, no screen is started at all; the link waits in pushNotificationDeepLink.
        assertNull(nextStarted())
        assertEquals("https://studio.example/stats", Steps.prefs.getString("pushNotificationDeepLink", null))
    }
}
