/*
 * Shared steps for the account tests: typing, tapping, reading toasts and logging in through the
 * real screens. tap returns whatever screen AppDriver.follow reports after the click, so the steps
 * chain from screen to screen the way a member moves through the app.
 */
package com.solvilin.client.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.solvilin.client.AppDriver
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.LoginActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** What the account tests do on the screens, as a member would. */
object Steps {
    /**
     * A getter, so each read fetches the app's default preferences anew instead of holding one
     * instance across tests.
     */
    val prefs get() = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
        // Idles briefly after setting the text, so listeners that react to the change run before
        // the next step.
        AppDriver.idle(50)
    }

    /** Taps [view] and returns the screen the app opens (or the same one if it opens none). */
    fun tap(view: View, from: Activity): Activity {
        view.performClick()
        return AppDriver.follow(from)
    }

    /** Taps the shown view with [text] (or the nearest of its parents that takes taps). */
    fun tapText(activity: Activity, text: String): Activity {
        var view: View? = AppDriver.viewWithText(activity.window.decorView, text)
            ?: throw AssertionError("no \"$text\" on ${AppDriver.screen(activity.window.decorView)}")
        // Climbs parents until one has a click listener; if none has one, view ends as null and
        // the !! below throws a NullPointerException.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return tap(view!!, activity)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Logs in on the login screen as the landing screen opens it; returns the screen that follows. */
    fun logIn(
        email: String, password: String,
        login: Activity = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))!!
    ): Activity {
        // The default login screen is opened only when no screen is passed; logInFromLauncher
        // passes the one that the landing screen opened instead.
        type(login, R.id.emailAddressTextInputEditText, email)
        type(login, R.id.passwordTextInputEditText, password)
        return tap(login.findViewById(R.id.btnLogin), login)
    }

    /** Starts the app from the launcher and logs in from its landing screen; returns the screen that follows. */
    fun logInFromLauncher(email: String, password: String): Activity =
        AppDriver.launch().let { logIn(email, password, tap(it.findViewById(R.id.btnLogin), it)) }
}
