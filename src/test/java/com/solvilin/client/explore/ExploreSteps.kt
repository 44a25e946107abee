package com.solvilin.client.explore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.stubs.backend.Backend
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.tabs.TabLayout

/** What the explore tests do: log in, open a tab, read and tap what it shows. */
object ExploreSteps {
    val backend: Backend get() = Backend.start()

    /** Logs the member in and returns the tab host, on the tab titled [tab]. */
    fun tabs(tab: String, email: String = "alex@example.com", password: String = "Harbour#2024"): Activity =
        Steps.logIn(email, password).also { pick(it, tab) }

    /** Picks the tab titled [tab] on the tab host. */
    fun pick(tabs: Activity, tab: String) {
        val nav = tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val index = (0 until nav.menu.size()).first { nav.menu.getItem(it).title == tab }
        // the items are added without ids, so the tab is chosen as a tap on its item
        (nav.getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        AppDriver.idle(500)
    }

    /** Picks the Explore page titled [page] (Classes, Workshops, Private). */
    fun page(tabs: Activity, page: String) {
        val strip = tabs.findViewById<TabLayout>(R.id.exploreTabLayout)
        (0 until strip.tabCount).map { strip.getTabAt(it)!! }.first { it.text == page }.select()
        AppDriver.idle(500)
    }

    /** The window of the dialog or sheet shown last. */
    fun dialog(): View = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /** The page of the tab titled [tab] (the tab host keeps the others under it). */
    fun tabView(tabs: Activity, tab: String): View =
        (tabs as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag(tab)!!.requireView()

    fun shown(a: Activity) = AppDriver.screen(a.window.decorView)

    fun shows(a: Activity, text: String) = AppDriver.until { shown(a).contains(text) }

    fun assertShows(a: Activity, vararg texts: String) {
        texts.forEach { t -> assertTrue("\"$t\" not on ${a.javaClass.simpleName}:\n${shown(a)}", shows(a, t)) }
    }

    /** Taps the view showing [text] (or its nearest parent that takes taps); returns what opens. */
    fun tap(a: Activity, text: String): Activity {
        AppDriver.click(a.window.decorView, text)
        return AppDriver.follow(a)
    }

    fun tapId(a: Activity, id: Int): Activity {
        AppDriver.until { a.findViewById<View>(id) != null }
        a.findViewById<View>(id).performClick()
        AppDriver.idle()
        return AppDriver.follow(a)
    }

    /** The member's live bookings of [sessionID] in the stand-in. */
    fun bookings(sessionID: String, clientID: String = "C1001") = backend.list("bookings").map { it.asJsonObject }
        .filter { it["sessionID"]?.asString == sessionID && it["clientID"].asString == clientID }

    fun credits(subscriptionID: String) =
        backend.find("subscriptions", "packageSubscriptionID", subscriptionID)["creditsRemaining"].asInt
}
