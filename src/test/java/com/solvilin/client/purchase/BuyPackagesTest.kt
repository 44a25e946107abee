/*
 * Opens the package list as a signed-in member, against the stubbed backend, and follows one
 * package to its detail and then to its locations, checking the text each screen shows. Session
 * provides the login before each test and the next helper that takes the screen the app opened.
 */
package com.solvilin.client.purchase

import android.content.Intent
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.purchase.Session.app
import com.solvilin.client.purchase.Session.next
import com.solvilin.client.purchase.Session.shows
import com.solvilin.client.purchase.Session.tap
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.ViewLocationsActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.time.LocalDate

/** Browsing the packages: the site's sections, a package's detail and the sites it is good at. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BuyPackagesTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() = Session.standIns()
    }

    @Before fun fresh() = Session.logIn()

    @Test fun browsePackagesDetailAndLocations() {
        val list = AppDriver.open(Intent(app, BuyPackageActivity::class.java))!!
        // Both a package name and a section heading must appear in the list.
        assertTrue(shows(list, "Intro Week"))
        assertTrue(shows(list, "Class Packs"))
        tap(list, "Unlimited Monthly")
        val detail = next(BuyPackageDetailActivity::class.java)
        assertTrue(shows(detail, "$120.00"))
        // The commitment end is today plus three months, so the expected text is built from
        // LocalDate.now() in yyyy-MM-dd form.
        assertTrue(shows(detail, "${LocalDate.now().plusMonths(3)} minimum commitment"))
        tap(detail, R.id.btnViewLocations)
        val locations = next(ViewLocationsActivity::class.java)
        // The locations screen lists each site the package is good at.
        assertTrue(shows(locations, "Harbour Studio"))
        assertTrue(shows(locations, "Bayside Studio"))
    }
}
