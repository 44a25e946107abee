package com.solvilin.client.content

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSListActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * C1, C2: the studio's digital content as the default build reaches it (its Purchase tab stands
 * where the Digital tab would): Home's content banner, the categories, a list sorted, a video's
 * detail, My List and the progress the player reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ContentTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    private fun shown(a: Activity) = AppDriver.screen(a.window.decorView)

    private fun shows(a: Activity, vararg texts: String) {
        AppDriver.until { texts.all { AppDriver.viewWithText(a.window.decorView, it) != null } }
        texts.forEach { assertTrue("\"$it\" not on:\n${shown(a)}", AppDriver.viewWithText(a.window.decorView, it) != null) }
    }

    /** A tap a second after the last (the screens ignore quicker repeats); returns the screen it opens. */
    private fun tap(from: Activity, view: View): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        return AppDriver.follow(from)
    }

    private fun tap(from: Activity, text: String, root: View = from.window.decorView): Activity {
        var v: View = AppDriver.viewWithText(root, text) ?: throw AssertionError("no \"$text\" on:\n${AppDriver.screen(root)}")
        while (!v.hasOnClickListeners() && v.parent !is RecyclerView) v = v.parent as View
        // A list row takes taps on one of its views.
        fun taking(v: View): View? = if (v.hasOnClickListeners()) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { taking(g.getChildAt(it)) } }
        return tap(from, taking(v) ?: throw AssertionError("\"$text\" takes no taps"))
    }

    /** Taps the view [id] of the list row that shows [text]. */
    private fun tapRow(from: Activity, text: String, id: Int): Activity {
        var row: View = AppDriver.viewWithText(from.window.decorView, text) ?: throw AssertionError("no \"$text\" on:\n${shown(from)}")
        while (row.parent !is RecyclerView) row = row.parent as View
        return tap(from, row.findViewById(id))
    }

    private fun find(v: View, id: Int): List<View> =
        (if (v.id == id) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), id) } } ?: emptyList())

    /** Logs in from the landing screen and opens the digital content from Home's content banner. */
    private fun digital(): Activity {
        val landing = AppDriver.launch()
        val login = tap(landing, landing.findViewById(R.id.btnLogin))
        login.findViewById<android.widget.TextView>(R.id.emailAddressTextInputEditText).text = "alex@example.com"
        login.findViewById<android.widget.TextView>(R.id.passwordTextInputEditText).text = "Harbour#2024"
        val tabs = tap(login, login.findViewById(R.id.btnLogin))
        assertTrue("shown: $tabs", tabs is BottomMenuTabsActivity)
        assertTrue(AppDriver.until { find(tabs.window.decorView, R.id.newsCover).isNotEmpty() })
        val banner = (find(tabs.window.decorView, R.id.newsCover).first().parent as View).findViewById<View>(R.id.cardView)
        assertTrue(tap(tabs, banner) === tabs)
        shows(tabs, "Strength", "Nutrition", "Masterclasses", "New this week")
        return tabs
    }

    private fun record(contentID: String) = backend.list("contentRecords").map { it.asJsonObject }
        .firstOrNull { it["clientID"].asString == "C1001" && it["contentID"].asString == contentID }

    @Test
    fun bannerOpensTheCategoriesAndAVideoListSortedZtoA() {
        val tabs = digital()
        val list = tapRow(tabs, "Videos", R.id.contentTypeLayout)
        assertTrue("shown: $list", list is CMSListActivity)
        shows(list, "Push-up Power", "Core Builder", "Evening Stretch")
        tap(list, list.findViewById(R.id.mostRecentLayout))
        tap(list, "Z to A", ShadowDialog.getLatestDialog().window!!.decorView)
        AppDriver.idle(500)
        val screen = shown(list)
        assertTrue(screen, screen.indexOf("Push-up Power") < screen.indexOf("Evening Stretch") &&
            screen.indexOf("Evening Stretch") < screen.indexOf("Core Builder"))
    }

    @Test
    fun videoDetailGoesOnMyListAndThePlayerKeepsItsProgress() {
        val tabs = digital()
        val detail = tapRow(tabs, "Evening Stretch", R.id.cardView)
        assertTrue("shown: $detail", detail is CMSDetailActivity)
        shows(detail, "Evening Stretch", "Add to My List", "Start")
        tap(detail, detail.findViewById(R.id.addToListLayout))
        shows(detail, "Added to My List")
        assertEquals(true, record("vidStretch")!!["added"].asBoolean)

        val player = tap(detail, detail.findViewById(R.id.btnStart))
        assertTrue("shown: $player", player is YouTubePlayerActivity)
        assertEquals("stretch8min", player.intent.getStringExtra("videoId"))
        player.onBackPressed()
        assertTrue(AppDriver.until { record("vidStretch")!!.get("inProgress")?.asBoolean == true })
        assertEquals("video", record("vidStretch")!!["contentType"].asString)
    }

    @Test
    fun videoInProgressResumesWhereItStopped() {
        // Its sub category's screen lists it.
        val sub = tap(digital(), "Upper Body")
        assertEquals("CMSSubCategoryActivity", sub.javaClass.simpleName)
        shows(sub, "Push-up Power")
        val detail = tap(sub, "Push-up Power")
        shows(detail, "Resume")
        val player = tap(detail, detail.findViewById(R.id.btnStart))
        assertEquals(95, player.intent.getIntExtra("seekTime", 0))
    }

    @Test
    fun lockedCategoryLeadsToThePackagesThatUnlockIt() {
        val tabs = digital()
        val rows = tabs.findViewById<RecyclerView>(R.id.revRecentArticleList)
        val locked = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { AppDriver.viewWithText(it, "Masterclasses") != null }
        val buy = tap(tabs, locked.findViewById<View>(R.id.newsFeedSeeMore))
        assertEquals("BuyPackageActivity", buy.javaClass.simpleName)
        assertEquals(arrayListOf("Premium"), buy.intent.getSerializableExtra("tagsArray"))
    }

    @Test
    fun myListShowsWhatWasAddedAndItsSheetTakesItOff() {
        val tabs = digital()
        val myList = tap(tabs, tabs.findViewById(R.id.myListButton))
        assertTrue("shown: $myList", myList is CMSMyListActivity)
        shows(myList, "Sleep and Recovery")
        tap(myList, find(myList.window.decorView, R.id.verticalMore).first())
        tap(myList, ShadowDialog.getLatestDialog().findViewById(R.id.removeFromListLayout))
        assertTrue(AppDriver.until { !record("artSleep")!!["added"].asBoolean })
        shows(myList, "Nothing on your list yet")
    }
}
