package com.solvilin.client.purchase

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solvilin.client.helpers.PreferenceHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment

/** A member logged in at the back-end stand-in, as the app keeps it after its login and site steps. */
object Session {
    private val http = OkHttpClient()

    private fun call(path: String, body: String? = null, token: String = ""): JsonObject {
        val request = Request.Builder().url(System.getProperty("api.baseUrl") + path)
            .header("Authorization", "Bearer $token")
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }
            .build()
        return http.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Logs [email] in and stores what the login and site-details screens store. */
    fun logIn(email: String, password: String) {
        val user = call("v2/auth/login", """{"email":"$email","password":"$password"}""").getAsJsonObject("data")
        val token = user["accessToken"].asString
        val site = call("v2/site/siteDetails?siteID=${user["recentSiteID"].asString}", token = token).getAsJsonObject("data")
        val prefs = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())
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
}
