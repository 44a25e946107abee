/*
 * A stand-in for the Google Cast framework (com.google.android.gms.cast.framework), which is served
 * but can't run here: CastContext loads its implementation from the Google Play services app, which
 * no JVM has, and casting needs a receiver device on the network. This keeps the shared context, its
 * session manager and the listeners the app adds; with no receiver in reach no session ever starts.
 * Only the members the app calls are here.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.view.Menu
import android.view.MenuItem

class CastContext private constructor() {
    val sessionManager = SessionManager()

    companion object {
        private val shared = CastContext()

        @JvmStatic
        fun getSharedInstance(context: Context): CastContext = shared
    }
}

open class Session

class CastSession : Session()

interface SessionManagerListener<T : Session> {
    fun onSessionStarting(session: T)
    fun onSessionStarted(session: T, sessionId: String)
    fun onSessionStartFailed(session: T, error: Int)
    fun onSessionEnding(session: T)
    fun onSessionEnded(session: T, error: Int)
    fun onSessionResuming(session: T, sessionId: String)
    fun onSessionResumed(session: T, wasSuspended: Boolean)
    fun onSessionResumeFailed(session: T, error: Int)
    fun onSessionSuspended(session: T, reason: Int)
}

class SessionManager {
    private val listeners = LinkedHashSet<SessionManagerListener<*>>()

    /**
     * The type argument is ignored, so every listener is kept whatever session class it names; the
     * Cast framework uses it to pick which sessions the listener hears about. No listener here is
     * ever called.
     */
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        listeners.add(listener)
    }

    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        listeners.remove(listener)
    }

    /** Ends the session being cast; there is none, as none starts without a receiver. */
    fun endCurrentSession(stopCasting: Boolean) = Unit
}

object CastButtonFactory {
    /** Sets up the menu's Cast button; with no receivers to list it is only the item. */
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, menu: Menu, menuResourceId: Int): MenuItem =
        menu.findItem(menuResourceId) ?: throw IllegalArgumentException("menu doesn't contain a menu item whose ID is $menuResourceId.")
}
