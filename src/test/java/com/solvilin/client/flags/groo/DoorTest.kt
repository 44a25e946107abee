package com.solvilin.client.flags.groo

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import com.google.gson.JsonParser
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.client.explore.ExploreSteps
import com.solvilin.client.view.activity.LandingActivity
import com.solvilin.stubs.backend.Backend
import com.solvilin.stubs.door.DoorCloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** On the Groo build: Home provisions the member's mobile credential with their door token; logging out unprovisions it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DoorTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    private fun opal() = Steps.prefs.getString("doorClient", null)

    private fun logged(code: String) = ShadowLog.getLogsForTag("HomeFragment").any { it.msg.startsWith(code) }

    @Test
    fun homeProvisionsTheMembersCredentialAndLogOutUnprovisionsIt() {
        val tabs = Steps.logInFromLauncher("alex@example.com", "Harbour#2024")
        assertTrue(AppDriver.until(30_000) { !opal().isNullOrEmpty() })
        val opal = opal()!!
        assertTrue(opal, opal.startsWith("oprn:dev:helium:org:7:user:"))
        assertTrue(DoorCloud.start().isProvisioned(opal))

        ExploreSteps.pick(tabs, "More")
        ExploreSteps.tabView(tabs, "More").findViewById<View>(R.id.viewProfileLayout).performClick()
        val profile = AppDriver.follow(tabs)
        AppDriver.idle(1000)
        assertTrue(Steps.tapText(profile, "Log out") is LandingActivity)
        assertEquals("", opal())
        assertTrue(AppDriver.until(20_000) { !DoorCloud.start().isProvisioned(opal) })
    }

    @Test
    fun withoutATokenOrWhenSuspendedTheMemberStaysUnprovisioned() {
        // a site without doors gives no token: the SDK can't read the empty one
        backend.list("doorSites").remove(0)
        Steps.logIn("alex@example.com", "Harbour#2024")
        assertTrue(AppDriver.until(20_000) { logged("1-101") })
        // the door cloud has suspended the member, so their token can't be used
        backend.reset()
        backend.list("doorMembers").add(JsonParser.parseString("""{"clientID": "C1001", "status": "S"}"""))
        Steps.logIn("alex@example.com", "Harbour#2024")
        assertTrue(AppDriver.until(30_000) { logged("1-114") })
        assertNull(opal())
    }

    @Test
    fun loggingInAgainAfterLogOutPutsTheDoorServiceBackInTheForeground() {
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        fun doorServiceShown() = notifications.allNotifications.any { it.flags and Notification.FLAG_FOREGROUND_SERVICE != 0 }
        fun logOut(tabs: Activity) {
            ExploreSteps.pick(tabs, "More")
            ExploreSteps.tabView(tabs, "More").findViewById<View>(R.id.viewProfileLayout).performClick()
            val profile = AppDriver.follow(tabs)
            AppDriver.idle(1000)
            assertTrue(Steps.tapText(profile, "Log out") is LandingActivity)
        }
        var tabs = Steps.logInFromLauncher("alex@example.com", "Harbour#2024")
        assertTrue(AppDriver.until(30_000) { !opal().isNullOrEmpty() && doorServiceShown() })
        logOut(tabs)
        assertTrue(AppDriver.until(20_000) { !doorServiceShown() })

        tabs = Steps.logIn("alex@example.com", "Harbour#2024")
        assertTrue(AppDriver.until(30_000) { !opal().isNullOrEmpty() && doorServiceShown() })
        // logs out again so the door cloud keeps no credential of this member for the other tests
        val opal = opal()!!
        logOut(tabs)
        assertTrue(AppDriver.until(20_000) { !DoorCloud.start().isProvisioned(opal) })
    }
}
