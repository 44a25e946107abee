/*
 * Drives the app under Robolectric against the stubbed backend to check the push inbox. Pushes are
 * delivered through PushDriver.receive, which stores them in the NotificationDb database. The
 * inbox is opened either from Home's bell or directly by intent. The backend is started once per
 * class and reset before each test, and the inbox tables are emptied so no earlier test's pushes
 * show. Each check first waits with AppDriver.until for a piece of text, because the list may not
 * be filled when the screen first opens.
 */
package com.solvilin.client.home

import android.content.Intent
import android.view.View
import com.onesignal.PushDriver
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.database.NotificationDb
import com.solvilin.client.home.HomeSteps.assertShows
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.client.home.HomeSteps.tapFor
import com.solvilin.client.home.HomeSteps.tapId
import com.solvilin.client.view.activity.NotificationsActivity
import com.solvilin.stubs.backend.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The pushes the app receives are kept in the inbox that Home's bell opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class InboxTest {
    /**
     * Holds the backend shared by every test of the class; startStandIns runs once before any of
     * them, so each test resets it rather than starting a new one.
     */
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    /**
     * The tables are cleared on a thread of their own because Room refuses clearAllTables on the
     * main thread; join makes sure they are empty before any push is received.
     */
    @Before fun reset() {
        backend.reset()
        // The inbox database outlives a test in this process: each test starts with it empty.
        Thread { NotificationDb.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }.apply { start(); join() }
    }

    /**
     * Delivers a push with the given id, text and optional data object as the app would receive
     * it; in these tests data carries pushType, the link the push names.
     */
    private fun receive(id: String, text: String, data: JSONObject? = null) =
        PushDriver.receive(RuntimeEnvironment.getApplication(), PushDriver.payload(id, text, data))

    /**
     * Opens the inbox screen directly, without going through Home, and returns it once its text
     * contains waitFor.
     */
    private fun inbox(waitFor: String) = open(Intent(RuntimeEnvironment.getApplication(), NotificationsActivity::class.java))
        .also { inbox -> AppDriver.until { HomeSteps.shown(inbox).contains(waitFor) } }

    @Test
    fun receivedPushesAreListedNewestFirstInTheInboxHomeOpens() {
        // Opens Home and waits for its next-class block, so the pushes below arrive while Home is
        // up.
        val tabs = HomeSteps.home(until = "Your next class")
        receive("n1", "Your class starts in an hour", JSONObject().put("pushType", "https://studio.example/myBooking"))
        receive("n2", "New workshops this weekend", JSONObject().put("pushType", "https://studio.example/workshops"))
        // Runs the work the two pushes queued, so the bell's bubble is updated before it is
        // checked.
        AppDriver.idle()
        assertEquals(View.VISIBLE, tabs.findViewById<View>(R.id.bubble).visibility)
        // Tapping the bell yields the intent it started, which open turns into the inbox activity;
        // the wait is on the text of the newer push.
        val inbox = open(tapId(tabs, R.id.notificationLayout)).also { AppDriver.until { HomeSteps.shown(it).contains("New workshops") } }
        val lines = HomeSteps.shown(inbox).lines()
        // Only the lines of the two pushes are kept, so other text on the screen does not matter;
        // n2 arrived last and must be listed first.
        assertEquals(listOf("New workshops this weekend", "Your class starts in an hour"),
            lines.map { it.trim() }.filter { it.startsWith("New workshops") || it.startsWith("Your class") })
    }

    @Test
    fun pushWithoutLinkOpensItsText() {
        HomeSteps.signIn()
        receive("n2", "New workshops this weekend", JSONObject().put("pushType", "https://studio.example/workshops"))
        receive("n3", "The studio is closed on Monday for maintenance")
        // tapFor taps the row of the push that has no link and returns the intent it started; n2
        // is in the list too, so the row is picked by its text, and the screen it opens must show
        // the whole text.
        assertShows(open(tapFor(inbox("Monday"), "The studio is closed on Monday for maintenance")),
            "The studio is closed on Monday for maintenance")
    }

    @Test
    fun emptyInboxSaysSo() {
        HomeSteps.signIn()
        // With the tables cleared in reset and no push received, the inbox shows its empty
        // message.
        assertShows(inbox("no notifications"), "You have no notifications yet")
    }
}
