package com.solvilin.client.explore

import android.view.View
import android.view.ViewGroup
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.explore.ExploreSteps.assertShows
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.ShareInstructorProfileActivity
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A class's page from the schedule, and its instructor's profile with the favourite star and share. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class InstructorTest {
    companion object {
        lateinit var backend: Backend
        /**
         * The field is static and lateinit, so it is filled once per test class before any test
         * reads it.
         */
        @JvmStatic @BeforeClass fun standIns() { backend = AppDriver.startStandIns() }
    }

    @Before fun reset() = backend.reset()

    /**
     * True when a favourite row pairs client C1001 with instructor I201, which is the pairing the
     * profile's star toggles.
     */
    private fun favourite() = backend.list("favoriteInstructors").any {
        it.asJsonObject["clientID"].asString == "C1001" && it.asJsonObject["instructorID"].asString == "I201"
    }

    @Test
    fun sessionPageLeadsToTheInstructorsProfileAndFavourite() {
        val tabs = ExploreSteps.tabs("Explore")
        // The slider's second child picks another day, and this class is listed on that day.
        tabs.findViewById<ViewGroup>(R.id.slider).getChildAt(1).performClick()
        assertShows(tabs, "Harbour Cycle")
        val detail = ExploreSteps.tap(tabs, "Harbour Cycle")
        assertShows(detail, "A 45-minute ride to music, hills and sprints.", "• Mats", "1 Wharf Road, Sydney NSW 2000", "10 spots left")

        val profile = ExploreSteps.tap(detail, "Mia C.")
        assertEquals(InstructorProfileActivity::class.java, profile.javaClass)
        assertShows(profile, "Mia has coached indoor cycling for ten years and loves a hill climb.", "Upcoming sessions", "Spin Sprint")
        // The favourite is already present, so the first tap must remove it and the second tap
        // must add it back.
        assertTrue(favourite())
        profile.findViewById<View>(R.id.starLayout).performClick()
        assertTrue(AppDriver.until { !favourite() })
        AppDriver.idle(1000)
        profile.findViewById<View>(R.id.starLayout).performClick()
        assertTrue(AppDriver.until { favourite() })
        // Adding the favourite back must not duplicate it, so at most one matching row may remain.
        assertFalse(backend.list("favoriteInstructors").count { it.asJsonObject["instructorID"].asString == "I201" && it.asJsonObject["clientID"].asString == "C1001" } > 1)

        // share: the chooser gets the profile's link, which leads back to this instructor
        val share = ExploreSteps.tapId(profile, R.id.shareLayout)
        assertEquals(ShareInstructorProfileActivity::class.java, share.javaClass)
        share.findViewById<View>(R.id.moreOptions).performClick()
        // Robolectric records the activities started from the application, and the next one is the
        // chooser that moreOptions launches.
        val chooser = org.robolectric.Shadows.shadowOf(share.application).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent, whose text extra carries the link.
        val sent = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        val link = sent.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertShows(share, link)
        // Reading result synchronously needs the resolving task to be complete already. The deep
        // link's path and instructorID must lead back to this instructor's profile.
        val target = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(android.net.Uri.parse(link)).result.link
        assertEquals("/instructorProfile", target.path)
        assertEquals("I201", target.getQueryParameter("instructorID"))
    }
}
