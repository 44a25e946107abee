/*
 * Logs in through ExploreSteps to the More tab and clicks its entries by their shown words.
 * AppDriver.follow, starting from the tabs activity, checks each time that the expected activity
 * opened. The back end is reset only once for the class, so both tests share its data.
 */
package com.solvilin.client.account

import com.solvilin.client.AppDriver
import com.solvilin.client.explore.ExploreSteps
import com.solvilin.client.challenges.view.activity.MyChallengesActivity
import com.solvilin.client.view.activity.AboutUsActivity
import com.solvilin.client.view.activity.BillingInfoActivity
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.LinkedAccountsActivity
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.SettingsActivity
import com.solvilin.client.view.activity.ViewProfileActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The More tab: its banners and menu show, and each box and row opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MoreTest {
    companion object {
        /**
         * Resetting here rather than before each test means whatever the first test leaves behind
         * is seen by the second.
         */
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns().reset() }
    }

    @Test
    fun moreTabOpensTheGiftCardShop() {
        val tabs = ExploreSteps.tabs("More")
        val more = ExploreSteps.tabView(tabs, "More")
        // The tab's rows appear after loading, so the test waits up to ten seconds for the gift
        // card row before clicking.
        assertTrue(AppDriver.until { AppDriver.viewWithText(more, "Buy a gift card") != null })
        AppDriver.click(more, "Buy a gift card")
        val shown = AppDriver.follow(tabs)
        assertTrue("shown: $shown", shown is BuyAGiftCardActivity)
    }

    @Test
    fun moreRowsOpenTheirScreensByTheirWords() {
        val tabs = ExploreSteps.tabs("More")
        val more = ExploreSteps.tabView(tabs, "More")
        // Under the member's name and email
        assertTrue(AppDriver.until { AppDriver.viewWithText(more, "alex@example.com") != null })
        // linkedMapOf keeps insertion order, so the rows are clicked in the order listed on every
        // run.
        val screens = linkedMapOf("View profile" to ViewProfileActivity::class.java,
            "My Packages" to MyPackagesActivity::class.java, "Billing Information" to BillingInfoActivity::class.java,
            "Book a buddy" to LinkedAccountsActivity::class.java, "My challenges" to MyChallengesActivity::class.java,
            "Settings" to SettingsActivity::class.java, "Help" to HelpActivity::class.java, "About Us" to AboutUsActivity::class.java)
        for ((word, screen) in screens) {
            // Each row is clicked on the same tab view, without going back to the tabs after the
            // previous screen opened.
            AppDriver.click(more, word)
            val shown = AppDriver.follow(tabs)
            assertTrue("$word opened $shown", screen.isInstance(shown))
        }
    }
}
