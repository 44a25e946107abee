package com.solvilin.client.flags.digital

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.onesignal.PushDriver
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.explore.ExploreSteps
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity
import com.solvilin.client.view.activity.cms.CMSListActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.stubs.backend.Backend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The studio's digital content from the Digital tab (the digital flag set, variant 0): a
 * category's article and its sub category's recipe, another sub category's video, a video list
 * sorted and filtered, a locked category, My List.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class DigitalContentTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    private fun shows(a: Activity, vararg texts: String) = ExploreSteps.assertShows(a, *texts)

    /** A tap a second after the last (the screens ignore quicker repeats); returns the screen it opens. */
    private fun tap(from: Activity, view: View): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        return AppDriver.follow(from)
    }

    /** Taps the view of the list row that shows [text] which takes taps. */
    private fun tap(from: Activity, text: String, root: View = from.window.decorView): Activity {
        var v: View = AppDriver.viewWithText(root, text) ?: throw AssertionError("no \"$text\" on:\n${AppDriver.screen(root)}")
        while (!v.hasOnClickListeners() && v.parent !is RecyclerView) v = v.parent as View
        fun taking(v: View): View? = if (v.hasOnClickListeners()) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { taking(g.getChildAt(it)) } }
        return tap(from, taking(v) ?: throw AssertionError("\"$text\" takes no taps"))
    }

    /** The category row of the Digital home that shows [name]. */
    private fun categoryRow(tabs: Activity, name: String): View {
        val rows = tabs.findViewById<RecyclerView>(R.id.revRecentArticleList)
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { AppDriver.viewWithText(it, name) != null }
    }

    /** Logs in and opens the Digital tab: its categories and content types. */
    private fun digital(): Activity {
        val tabs = ExploreSteps.tabs("Digital")
        shows(tabs, "Strength", "Nutrition", "Masterclasses", "New this week")
        return tabs
    }

    private fun record(contentID: String) = backend.list("contentRecords").map { it.asJsonObject }
        .firstOrNull { it["clientID"].asString == "C1001" && it["contentID"].asString == contentID }

    @Test
    fun categoryLeadsThroughItsSubCategoryToAVideoThatResumes() {
        val tabs = digital()
        val nutrition = tap(tabs, categoryRow(tabs, "Nutrition").findViewById<View>(R.id.newsFeedSeeMore))
        shows(nutrition, "Sleep and Recovery", "Breakfasts")
        shows(tap(nutrition, "Breakfasts"), "Overnight Oats", "Recipe")
        val category = tap(tabs, categoryRow(tabs, "Strength").findViewById<View>(R.id.newsFeedSeeMore))
        assertTrue("shown: $category", category is CMSCategoryListActivity)
        val sub = tap(category, "Upper Body")
        assertTrue("shown: $sub", sub is CMSSubCategoryActivity)
        val detail = tap(sub, "Push-up Power")
        shows(detail, "Resume")
        val player = tap(detail, detail.findViewById(R.id.btnStart))
        assertEquals(95, player.intent.getIntExtra("seekTime", 0))
    }

    @Test
    fun videoListSortedZtoA() {
        val list = tap(digital(), "Videos")
        assertTrue("shown: $list", list is CMSListActivity)
        shows(list, "Push-up Power", "Core Builder", "Evening Stretch")
        tap(list, list.findViewById(R.id.mostRecentLayout))
        tap(list, "Z to A", ShadowDialog.getLatestDialog().window!!.decorView)
        AppDriver.idle(500)
        val screen = AppDriver.screen(list.window.decorView)
        assertTrue(screen, screen.indexOf("Push-up Power") < screen.indexOf("Evening Stretch") &&
            screen.indexOf("Evening Stretch") < screen.indexOf("Core Builder"))
    }

    @Test
    fun videoListFocusFilterNarrowsItAndClearBringsTheOthersBack() {
        val list = tap(digital(), "Videos")
        fun sheet() = ShadowDialog.getLatestDialog().window!!.decorView
        tap(list, list.findViewById(R.id.allFocusLayout))
        tap(list, "Arms", sheet())
        tap(list, sheet().findViewById(R.id.btnViewResults))
        AppDriver.idle(500)
        val screen = AppDriver.screen(list.window.decorView)
        assertTrue(screen, "Push-up Power" in screen && "Core Builder" !in screen && "Evening Stretch" !in screen)
        tap(list, list.findViewById(R.id.allFocusLayout))
        tap(list, sheet().findViewById(R.id.tvClear))
        tap(list, sheet().findViewById(R.id.btnViewResults))
        shows(list, "Push-up Power", "Core Builder", "Evening Stretch")
    }

    @Test
    fun lockedCategoryLeadsToThePackagesThatUnlockIt() {
        val tabs = digital()
        val buy = tap(tabs, categoryRow(tabs, "Masterclasses").findViewById<View>(R.id.newsFeedSeeMore))
        assertEquals("BuyPackageActivity", buy.javaClass.simpleName)
        assertEquals(arrayListOf("Premium"), buy.intent.getSerializableExtra("tagsArray"))
    }

    @Test
    fun linkToACategoryNoLongerThereSaysSoWithoutClosingTheApp() {
        val tabs = digital()
        val main = Thread.currentThread()
        val crash = main.uncaughtExceptionHandler
        var failure: Throwable? = null
        main.setUncaughtExceptionHandler { _, e -> failure = e }
        try {
            PushDriver.open(PushDriver.payload("p1", "New in Strength", JSONObject()
                .put("pushType", "https://studio.example/newsCategoryDetail?categoryID=catGone")))
            val category = AppDriver.follow(tabs)
            assertTrue("shown: $category", category is CMSCategoryListActivity)
            shows(category, "Record not found")
        } finally {
            main.uncaughtExceptionHandler = crash
        }
        assertNull(failure)
    }

    @Test
    fun myListShowsWhatWasAddedAndItsSheetTakesItOff() {
        val tabs = digital()
        val myList = tap(tabs, tabs.findViewById(R.id.myListButton))
        assertTrue("shown: $myList", myList is CMSMyListActivity)
        shows(myList, "Sleep and Recovery", "Overnight Oats", "Recipe")
        repeat(2) {
            tap(myList, myList.findViewById(R.id.verticalMore))
            tap(myList, ShadowDialog.getLatestDialog().findViewById(R.id.removeFromListLayout))
        }
        assertTrue(AppDriver.until { listOf("artSleep", "recOats").none { record(it)!!["added"].asBoolean } })
        shows(myList, "Nothing on your list yet")
    }
}
