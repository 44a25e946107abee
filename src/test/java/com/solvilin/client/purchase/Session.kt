/*
 * Logs a member in over HTTP at the stub back end and writes the replies into the app's default
 * preferences, as the app's login and site-details screens would. It also gives the tests helpers
 * to wait for, tap and type on views. The tests keep this order: standIns once per class, then
 * logIn before each test, and logIn resets the store before it logs in. The helpers click through
 * Robolectric's main looper and wait with AppDriver.until, so text that arrives after a screen
 * opens is still found.
 */
package com.solvilin.client.purchase

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solvilin.client.AppDriver
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.stubs.backend.Backend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A member logged in at the back-end stand-in, as the app keeps it after its login and site steps. */
object Session {
    /**
     * One client serves every call and every get.
     */
    private val http = OkHttpClient()
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so Backend.start() runs on every use of store.
     */
    val store: Backend get() = Backend.start()

    fun standIns() {
        // Retrofit answers on the main thread only where it finds Dalvik, as the view models expect.
        System.setProperty("java.vm.name", "Dalvik")
        // The property is set before AppDriver.startStandIns and before Retrofit is used, since
        // Retrofit picks its platform once, when it first loads.
        AppDriver.startStandIns()
    }

    /** GETs [url] (a page or call of the stand-in) and gives back its body. */
    fun get(url: String): String =
        http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /**
     * Posts the body as JSON when one is given and GETs otherwise, at api.baseUrl followed by the
     * path. The Authorization header is always sent, as just "Bearer " when no token is given, as
     * for the login. The reply must be a JSON object, or the parse throws.
     */
    private fun call(path: String, body: String? = null, token: String = ""): JsonObject {
        val request = Request.Builder().url(System.getProperty("api.baseUrl") + path)
            .header("Authorization", "Bearer $token")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }
            .build()
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Logs [email] in and stores what the login and site-details screens store. */
    fun logIn(email: String = "alex@example.com", password: String = "Harbour#2024") {
        // Reset comes first, so the login and the test after it start from the store's first data.
        store.reset()
        val user = call("v2/auth/login", """{"email":"$email","password":"$password"}""").getAsJsonObject("data")
        val token = user["accessToken"].asString
        // The site details are asked for the member's recentSiteID, with the token just issued.
        val site = call("v2/site/siteDetails?siteID=${user["recentSiteID"].asString}", token = token).getAsJsonObject("data")
        val prefs = PreferenceHelper.defaultPrefs(app)
        // These keys are copied under the same names; each must be in the login reply, since a
        // missing one fails on asString.
        for (key in listOf("accessToken", "clientID", "email", "firstName", "lastName", "recentSiteID")) {
            PreferenceHelper.set(prefs, key, user[key].asString)
        }
        PreferenceHelper.set(prefs, "siteCount", user["siteCount"].asInt)
        PreferenceHelper.set(prefs, "helpEnabled", user["helpEnabled"].asBoolean)
        PreferenceHelper.set(prefs, "userLoggedIn", true)
        PreferenceHelper.set(prefs, "siteName", site["siteName"].asString)
        PreferenceHelper.set(prefs, "currencySymbol", site["currencySymbol"].asString)
        PreferenceHelper.set(prefs, "siteDetailsResponse", site.toString())
    }

    /**
     * True once a view showing the text appears under the window's decor view while
     * AppDriver.until waits, false if none does.
     */
    fun shows(a: Activity, text: String) = AppDriver.until { AppDriver.viewWithText(a.window.decorView, text) != null }

    /** Taps the view showing [text] (through the first of its parents that takes clicks). */
    fun tap(a: Activity, text: String) {
        var v: View = AppDriver.viewWithText(a.window.decorView, text) ?: error("no \"$text\" on ${a.javaClass.simpleName}")
        // Climbs to the first parent that takes clicks; with none, the climb ends in a
        // ClassCastException once the parent is no longer a View.
        while (!v.hasOnClickListeners()) v = v.parent as View
        click(v)
    }

    fun tap(a: Activity, id: Int) = click(a.findViewById(id))

    /** A click a second after the last one, as the screens ignore quicker repeats. */
    fun click(v: View) {
        // Moves the main looper's clock on by a second and runs what falls due, so the click is
        // not taken as a quick repeat; idling afterwards runs the work the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
        AppDriver.idle()
    }

    /**
     * Sets the text, then idles so the work its change posts runs before the test goes on.
     */
    fun type(a: Activity, id: Int, text: String) {
        a.findViewById<EditText>(id).setText(text)
        AppDriver.idle()
    }

    /** The screen the app opens next, which must be a [type]. */
    fun <T : Activity> next(type: Class<T>): T {
        var shown: Activity? = null
        // AppDriver.open() with no intent gives the screen now started, or null; the assertion
        // names the expected type when none appears.
        assertTrue("no ${type.simpleName}", AppDriver.until { AppDriver.open()?.also { shown = it } != null })
        // The class must match exactly, so a subclass of the type fails too; this check is what
        // lets the cast below hold.
        assertEquals(type, shown!!.javaClass)
        @Suppress("UNCHECKED_CAST") return shown as T
    }
}
