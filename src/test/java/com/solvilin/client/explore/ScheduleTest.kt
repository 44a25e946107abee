package com.solvilin.client.explore

import android.view.ViewGroup
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.explore.ExploreSteps.assertShows
import com.solvilin.client.explore.ExploreSteps.shown
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Explore tab's class schedule by day, its filters, and the workshops page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ScheduleTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    @Test
    fun classesOfTheChosenDayNarrowedByInstructor() {
        val tabs = ExploreSteps.tabs("Explore")
        assertShows(tabs, "Late Cycle")
        // Picking the slider's second day must bring in that day's classes and drop the first
        // day's class.
        tabs.findViewById<ViewGroup>(R.id.slider).getChildAt(1).performClick()
        assertShows(tabs, "Harbour Cycle", "Power Yoga", "10 spots left")
        assertFalse(shown(tabs).contains("Late Cycle"))

        // The Instructors chip is found by its text anywhere in the window and opens a sheet.
        // Choosing one instructor there must leave only that instructor's class.
        AppDriver.click(tabs.window.decorView, "Instructors")
        val sheet = ExploreSteps.dialog()
        AppDriver.click(sheet, "Noah Patel")
        sheet.findViewById<android.view.View>(R.id.btnViewResults).performClick()
        // Idling half a second gives the list time to redraw before it is read.
        AppDriver.idle(500)
        assertShows(tabs, "Power Yoga")
        assertFalse(shown(tabs).contains("Harbour Cycle"))
    }

    @Test
    fun workshopsPageListsTheWorkshops() {
        val tabs = ExploreSteps.tabs("Explore")
        ExploreSteps.page(tabs, "Workshops")
        assertShows(tabs, "Handstand Workshop", "120 min", "12 spots left")
        // The empty-state message must not appear beside a listed workshop.
        assertFalse(shown(tabs).contains("There are no workshops coming up."))
    }
}
