package com.solvilin.client.account

import com.solvilin.client.AppDriver
import com.solvilin.client.explore.ExploreSteps
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The More tab: its banners and menu show, and a menu item opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MoreTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() { AppDriver.startStandIns().reset() }
    }

    @Test
    fun moreTabOpensTheGiftCardShop() {
        val tabs = ExploreSteps.tabs("More")
        val more = ExploreSteps.tabView(tabs, "More")
        assertTrue(AppDriver.until { AppDriver.viewWithText(more, "Buy a gift card") != null })
        AppDriver.click(more, "Buy a gift card")
        val shown = AppDriver.follow(tabs)
        assertTrue("shown: $shown", shown is BuyAGiftCardActivity)
    }
}
