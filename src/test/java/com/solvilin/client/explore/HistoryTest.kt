package com.solvilin.client.explore

import android.view.View
import android.widget.RatingBar
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.client.explore.ExploreSteps.assertShows
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** E13, E14: My Bookings lists the member's bookings and leads to the visit history, where a visit is rated. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HistoryTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun myBookingsListsTheBookings() {
        val tabs = ExploreSteps.tabs("My bookings")
        AppDriver.idle(1500)
        val page = ExploreSteps.tabView(tabs, "My bookings")
        val rv = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewMyBookings)
        println("MB before h=" + rv.height + " children=" + rv.childCount + " req=" + rv.isLayoutRequested + " attached=" + rv.isAttachedToWindow + " parentH=" + (rv.parent as View).height + " pageH=" + page.height + " pageVis=" + page.isShown)
        rv.requestLayout(); AppDriver.idle(500)
        println("MB lm=" + rv.layoutManager + " mh=" + rv.measuredHeight + " supp=" + rv.isLayoutSuppressed + " types=" + (0 until (rv.adapter?.itemCount ?: 0)).map { rv.adapter!!.getItemViewType(it) })
        try { val vh = rv.adapter!!.createViewHolder(rv, rv.adapter!!.getItemViewType(1)); rv.adapter!!.bindViewHolder(vh, 1); println("MB item " + AppDriver.screen(vh.itemView)) } catch (e: Throwable) { e.printStackTrace(System.out) }
        println("MB after h=" + rv.height + " children=" + rv.childCount + "\n" + AppDriver.screen(page))
        assertTrue(AppDriver.until { AppDriver.screen(page).contains("Reformer Pilates") })
    }

    @Test
    fun aVisitIsRatedFromTheHistory() {
        val tabs = ExploreSteps.tabs("My bookings")
        val history = ExploreSteps.tapId(tabs, R.id.bookingHistoryLayout)
        assertShows(history, "Harbour Cycle", "Dec 12".let { java.time.LocalDate.now().minusDays(2).format(java.time.format.DateTimeFormatter.ofPattern("MMM d", java.util.Locale.US)) }, "Strength Lab", "Power Yoga")
        val rate = ExploreSteps.tap(history, "Rate session")
        assertShows(rate, "How was the class?", "How was your instructor?")
        fun bars(v: View): List<RatingBar> = if (v is RatingBar) listOf(v) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { bars(v.getChildAt(it)) } else emptyList()
        bars(rate.window.decorView).forEach { it.rating = 4f; it.onRatingBarChangeListener?.onRatingChanged(it, 4f, true) }
        AppDriver.idle()
        rate.findViewById<View>(R.id.btnSendFeedback).performClick()
        assertTrue(AppDriver.until { backend.list("feedback").any { it.asJsonObject["sessionID"].asString == "SE901" } })
        println("RATE toast " + Steps.toast())
        assertEquals("4", backend.list("feedback").map { it.asJsonObject }.first { it["sessionID"].asString == "SE901" }["rating"].asString)
    }
}
