package com.solvilin.client.home

import android.content.Intent
import android.net.Uri
import com.onesignal.PushDriver
import com.solvilin.client.AppDriver
import com.solvilin.client.account.Steps
import com.solvilin.client.home.HomeSteps.nextStarted
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.view.activity.ParseDeepLinkActivity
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

/** N1: an app link reaches its screen; a push opened while logged out only keeps its link. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun appLinkOpensItsScreen() {
        HomeSteps.signIn()
        open(Intent(Intent.ACTION_VIEW, Uri.parse("app://studio.example/stats"), RuntimeEnvironment.getApplication(), ParseDeepLinkActivity::class.java))
        AppDriver.idle(500)
        assertEquals(StatsActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun linkOfAnotherHostOpensAsAWebPage() {
        HomeSteps.signIn()
        open(Intent(Intent.ACTION_VIEW, Uri.parse("app://elsewhere.example/stats"), RuntimeEnvironment.getApplication(), ParseDeepLinkActivity::class.java))
        AppDriver.idle(500)
        assertEquals("com.solvilin.client.view.activity.BannerDetailActivity", nextStarted()?.component?.className)
    }

    @Test
    fun pushOpenedWhileLoggedOutOnlyKeepsItsLink() {
        PushDriver.open(PushDriver.payload("p2", "Tap to see", JSONObject().put("pushType", "https://studio.example/stats")))
        AppDriver.idle()
        assertNull(nextStarted())
        assertEquals("https://studio.example/stats", Steps.prefs.getString("pushNotificationDeepLink", null))
    }
}
