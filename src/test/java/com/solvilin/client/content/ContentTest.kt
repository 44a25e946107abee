/*
 * Drives the app under Robolectric against the shared backend to check the digital-content path: a
 * login, the Home banner, a video's detail, My List and the player's progress report. Every test
 * starts from `digital()`, which logs in and taps the banner. From there, `tapRow` and `tap` walk
 * the screens. Results are checked in two places: the text on screen through `shows`, and the
 * `contentRecords` collection the backend holds, through `record`.
 */
package com.solvilin.client.content

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.YouTubePlayerActivity
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The studio's digital content as the default build reaches it (its Purchase tab stands where
 * the Digital tab would): Home's content banner, a video's detail, My List and the progress the
 * player reports. From the Digital tab: flags.digital.DigitalContentTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ContentTest {
    /**
     * The backend starts once for the whole class, and every test uses the same instance.
     */
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    /**
     * Runs before each test, so records written by one test, such as the My List entry, are not
     * there when the next test begins.
     */
    @Before fun reset() = backend.reset()

    /**
     * Gives the screen's text from `AppDriver.screen`, so a failed assertion prints what the
     * screen showed.
     */
    private fun shown(a: Activity) = AppDriver.screen(a.window.decorView)

    private fun shows(a: Activity, vararg texts: String) {
        // Waits until every text has a view. The wait's result is not checked here, because the
        // assertions that follow name the first missing text and print the screen.
        AppDriver.until { texts.all { AppDriver.viewWithText(a.window.decorView, it) != null } }
        texts.forEach { assertTrue("\"$it\" not on:\n${shown(a)}", AppDriver.viewWithText(a.window.decorView, it) != null) }
    }

    /** A tap a second after the last (the screens ignore quicker repeats); returns the screen it opens. */
    private fun tap(from: Activity, view: View): Activity {
        // Advancing the main looper's clock by a second also runs any tasks that fall due in that
        // second, before the click happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        return AppDriver.follow(from)
    }

    /** Taps the view [id] of the list row that shows [text]. */
    private fun tapRow(from: Activity, text: String, id: Int): Activity {
        // Fails with the screen's text if no view shows `text`.
        var row: View = AppDriver.viewWithText(from.window.decorView, text) ?: throw AssertionError("no \"$text\" on:\n${shown(from)}")
        // Climbs from the matching view to the direct child of the `RecyclerView`, so the
        // `findViewById` below searches only that row and cannot pick the same id from another
        // row.
        while (row.parent !is RecyclerView) row = row.parent as View
        return tap(from, row.findViewById(id))
    }

    /**
     * Searches depth first and returns every view with `id`, including `v` itself, in tree order.
     * It returns an empty list when none match.
     */
    private fun find(v: View, id: Int): List<View> =
        (if (v.id == id) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), id) } } ?: emptyList())

    /** Logs in and opens the digital content from Home's content banner. */
    private fun digital(): Activity {
        val tabs = Steps.logIn("alex@example.com", "Harbour#2024")
        assertTrue("shown: $tabs", tabs is BottomMenuTabsActivity)
        // Waits for a `newsCover` view to exist; the banner is loaded after login.
        assertTrue(AppDriver.until { find(tabs.window.decorView, R.id.newsCover).isNotEmpty() })
        // The banner's tappable card is the `cardView` beside the first `newsCover`, found under
        // that cover's parent.
        val banner = (find(tabs.window.decorView, R.id.newsCover).first().parent as View).findViewById<View>(R.id.cardView)
        // The same activity comes back, so the banner's content opens inside the tab host rather
        // than as a new screen.
        assertTrue(tap(tabs, banner) === tabs)
        shows(tabs, "Strength", "Nutrition", "Masterclasses", "New this week")
        return tabs
    }

    /**
     * Returns the content record of member `C1001` for `contentID`, or null if there is none. The
     * `!!` at each call site turns a missing record into a test failure.
     */
    private fun record(contentID: String) = backend.list("contentRecords").map { it.asJsonObject }
        .firstOrNull { it["clientID"].asString == "C1001" && it["contentID"].asString == contentID }

    @Test
    fun videoDetailGoesOnMyListAndThePlayerKeepsItsProgress() {
        val tabs = digital()
        // Opens the row that shows "Evening Stretch" by tapping its card.
        val detail = tapRow(tabs, "Evening Stretch", R.id.cardView)
        assertTrue("shown: $detail", detail is CMSDetailActivity)
        shows(detail, "Evening Stretch", "Add to My List", "Start")
        tap(detail, detail.findViewById(R.id.addToListLayout))
        shows(detail, "Added to My List")
        // Adding to My List writes `added = true` into that video's record.
        assertEquals(true, record("vidStretch")!!["added"].asBoolean)

        val player = tap(detail, detail.findViewById(R.id.btnStart))
        assertTrue("shown: $player", player is YouTubePlayerActivity)
        // The player gets the video's id through the `videoId` extra.
        assertEquals("stretch8min", player.intent.getStringExtra("videoId"))
        player.onBackPressed()
        // Leaving the player reports progress. The safe call keeps the wait polling while
        // `inProgress` is not yet in the record.
        assertTrue(AppDriver.until { record("vidStretch")!!.get("inProgress")?.asBoolean == true })
        assertEquals("video", record("vidStretch")!!["contentType"].asString)
    }
}
