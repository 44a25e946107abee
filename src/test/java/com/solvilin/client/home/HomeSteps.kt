package com.solvilin.client.home

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.account.Steps
import com.solvilin.client.helpers.PreferenceHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the home tests do: log in to the Home tab, read and tap what it shows. */
object HomeSteps {
    const val ALEX = "alex@example.com"

    /** Logs in as the member and waits until the Home tab has drawn its blocks. */
    fun home(email: String = ALEX, password: String = "Harbour#2024", until: String = "Milestones"): Activity {
        val tabs = Steps.logIn(email, password)
        AppDriver.until { (tabs.findViewById<RecyclerView>(R.id.recyclerViewHome)?.adapter?.itemCount ?: 0) > 0 && shown(tabs).contains(until) }
        AppDriver.idle(500)
        return tabs
    }

    /**
     * Signs the member in on the back end and keeps what the app keeps after its login (for the
     * tests that open a Home screen the way Home opens it).
     */
    fun signIn(email: String = ALEX, password: String = "Harbour#2024") {
        val base = System.getProperty("api.baseUrl")
        val http = OkHttpClient()
        val login = JSONObject(http.newCall(Request.Builder().url(base + "v2/auth/login")
            .post(JSONObject().put("email", email).put("password", password).toString().toRequestBody("application/json".toMediaType()))
            .build()).execute().body!!.string()).getJSONObject("data")
        val site = JSONObject(http.newCall(Request.Builder().url(base + "v2/site/siteDetails?siteID=" + login.getString("recentSiteID"))
            .header("Authorization", "Bearer " + login.getString("accessToken")).build()).execute().body!!.string()).getJSONObject("data")
        PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication()).edit()
            .putString("accessToken", login.getString("accessToken")).putString("clientID", login.getString("clientID"))
            .putString("email", email).putString("firstName", login.getString("firstName")).putString("lastName", login.getString("lastName"))
            .putString("recentSiteID", login.getString("recentSiteID")).putString("siteName", site.getString("siteName"))
            .putString("siteRegion", site.getString("siteRegion")).putString("siteDetailsResponse", site.toString())
            .putBoolean("userLoggedIn", true).commit()
    }

    fun shown(activity: Activity) = AppDriver.screen(activity.window.decorView)

    fun assertShows(activity: Activity, vararg texts: String) {
        val screen = shown(activity)
        texts.forEach { assertTrue("\"$it\" not on:\n$screen", screen.contains(it)) }
    }

    /** Taps the view showing [text] (or the nearest parent that takes taps). */
    fun tap(activity: Activity, text: String) {
        var v: android.view.View? = AppDriver.viewWithText(activity.window.decorView, text)
            ?: throw AssertionError("no \"$text\" on:\n${shown(activity)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? android.view.View
        v!!.performClick()
        AppDriver.idle(300)
    }

    /** Taps the view showing [text] and returns the intent it started. */
    fun tapFor(activity: Activity, text: String): Intent {
        tap(activity, text)
        return nextStarted() ?: throw AssertionError("tapping \"$text\" opened nothing")
    }

    /** Taps the view with [id] and returns the intent it started. */
    fun tapId(activity: Activity, id: Int): Intent {
        activity.findViewById<android.view.View>(id).performClick()
        AppDriver.idle(300)
        return nextStarted() ?: throw AssertionError("tapping ${activity.resources.getResourceEntryName(id)} opened nothing")
    }

    /** Scrolls Home's list until a view shows [text]. */
    fun scrollTo(tabs: Activity, text: String) {
        val list = tabs.findViewById<RecyclerView>(R.id.recyclerViewHome)
        repeat(30) {
            if (AppDriver.viewWithText(tabs.window.decorView, text) != null) return
            list.scrollBy(0, 400)
            AppDriver.idle(100)
        }
        throw AssertionError("no \"$text\" on Home:\n${shown(tabs)}")
    }

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Opens what the app asked for with [intent], as Android would. */
    fun open(intent: Intent): Activity = AppDriver.open(intent)!!
}
