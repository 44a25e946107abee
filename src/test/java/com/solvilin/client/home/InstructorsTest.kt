/*
 * Checks, against the stubbed backend, that starring an instructor in the list opened from Home's
 * favourites block saves a favourite for the signed-in member. The test scrolls Home to the block
 * and opens the list. It finds the star of one row by climbing up from the view that shows the
 * name. It then polls the backend's favoriteInstructors records until the new one appears.
 */
package com.solvilin.client.home

import android.view.View
import android.view.ViewGroup
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.home.HomeSteps.assertShows
import com.solvilin.client.home.HomeSteps.open
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Choosing favourite instructors in the list that Home's favourites block opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class InstructorsTest {
    companion object {
        lateinit var backend: Backend
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    /**
     * True once the backend holds a favoriteInstructors record that links client C1001 to the
     * given instructor id; the test polls it because the save is sent after the tap.
     */
    private fun favourite(id: String) = backend.list("favoriteInstructors").any {
        it.asJsonObject["clientID"].asString == "C1001" && it.asJsonObject["instructorID"].asString == id
    }

    @Test
    fun starMakesAnInstructorAFavourite() {
        val tabs = HomeSteps.home(until = "Your next class")
        HomeSteps.scrollTo(tabs, "Favourite instructors")
        val list = open(HomeSteps.tapId(tabs, R.id.seeMore))
        AppDriver.until { HomeSteps.shown(list).contains("Noah Patel") }
        assertShows(list, "Favourites", "Mia Chen", "All instructors", "Noah Patel", "Leo Martins")
        var row: View? = AppDriver.viewWithText(list.window.decorView, "Noah Patel")
        // Climbs from the name's text view through its parents until one of them holds a star,
        // which is the row; reaching the top ends the loop with null and fails on the !! below.
        while (row != null && row.findViewById<View>(R.id.favoriteStarImage) == null) row = row.parent as? ViewGroup
        row!!.findViewById<View>(R.id.favoriteStarImage).performClick()
        // The record expected for Noah Patel's star is instructor I202.
        assertTrue(AppDriver.until { favourite("I202") })
    }
}
