/*
 * Robolectric tests that open the referral screen after editing the stored referral settings for
 * site S100, then check the offer text and the SMS the share button sends. Class setup runs once
 * and a login runs before each test.
 */
package com.solvilin.client.purchase

import android.content.Intent
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.purchase.Session.app
import com.solvilin.client.purchase.Session.shows
import com.solvilin.client.purchase.Session.store
import com.solvilin.client.purchase.Session.tap
import com.solvilin.client.view.activity.ReferAFriendActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/** Refer a friend: the site's referral offer. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ReferAFriendTest {
    companion object {
        @JvmStatic @BeforeClass fun standIns() = Session.standIns()
    }

    @Before fun fresh() = Session.logIn()

    @Test fun referAFriend() = assertTrue(shows(AppDriver.open(Intent(app, ReferAFriendActivity::class.java))!!, "Give $10, Get $20"))

    @Test fun aCreditWithCentsIsShownAsGiven() {
        // The credit is changed before the activity opens so the screen is built from it; "$7"
        // stays literal because Kotlin templates cannot start with a digit.
        store.find("referSettings", "siteID", "S100")!!.addProperty("receivingCredit", "7.50")
        assertTrue(shows(AppDriver.open(Intent(app, ReferAFriendActivity::class.java))!!, "Give $7.50, Get $20"))
    }

    @Test fun withNoCreditForTheFriendTheInviteNamesNoAmount() {
        store.find("referSettings", "siteID", "S100")!!.addProperty("receivingCredit", "")
        val refer = AppDriver.open(Intent(app, ReferAFriendActivity::class.java))!!
        assertTrue(shows(refer, "Available for first-time members only"))
        tap(refer, R.id.shareViaSms)
        // The intent started by the tap is read back; either !! fails the test if nothing started
        // or there is no sms_body extra.
        val sms = shadowOf(app).nextStartedActivity.getStringExtra("sms_body")!!
        // Passing sms as the message prints the actual body when the prefix check fails.
        assertTrue(sms, sms.startsWith("Come and train with me at Harbour Studio. Use my link to sign up: "))
    }
}
