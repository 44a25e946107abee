/*
 * Lets starting a foreground service, or binding to a service declared in the app's own manifest,
 * actually create and run that service instead of only recording the call. Both calls go through
 * serviceFor, which keeps one instance per class name for the current application. It drops them
 * all when a different application appears. startForegroundService then calls onStartCommand with
 * a rising start id. bindService registers the service's binder with the application shadow before
 * the default shadow handles the bind, so the connection receives that binder.
 */
package com.solvilin.client

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * Android's part when the app starts or binds a service of its own manifest, which Robolectric
 * only records: the service is created (once, for this application) and started, and a bind is
 * answered with its binder. Set for every test in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class AppServices : ShadowContextImpl() {
    companion object {
        /**
         * This is the application the running services belong to, compared by identity with the
         * current one.
         */
        private var app: Any? = null
        private val running = HashMap<String, Service>()
        /**
         * One counter serves every start, so each onStartCommand gets the next id (1, 2, 3) for as
         * long as the process runs.
         */
        private var starts = 0

        /** The running service [intent] names, created as Android would; null for another app's. */
        private fun serviceFor(intent: Intent): Service? {
            val application = RuntimeEnvironment.getApplication()
            // Only explicit intents for this package qualify. Implicit intents and those for other
            // packages return null and go only to the default shadow.
            val component = intent.component?.takeIf { it.packageName == application.packageName } ?: return null
            // A class the manifest doesn't declare as a service also gives null, because
            // getServiceInfo throws for it.
            runCatching { application.packageManager.getServiceInfo(component, 0) }.getOrNull() ?: return null
            // When a new application instance appears, the old services are dropped, so none
            // outlives the application it was created for.
            if (app !== application) running.clear().also { app = application }
            @Suppress("UNCHECKED_CAST")
            return running.getOrPut(component.className) {
                // create() runs onCreate once, and later starts and binds reuse this instance.
                Robolectric.buildService(Class.forName(component.className) as Class<Service>, intent).create().get()
            }
        }
    }

    @Implementation
    override fun startForegroundService(service: Intent): ComponentName? {
        serviceFor(service)?.onStartCommand(service, 0, ++starts)
        // The default behavior still runs afterwards, so Robolectric records the start as usual.
        return super.startForegroundService(service)
    }

    @Implementation
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        serviceFor(service)?.let {
            shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(service, service.component, it.onBind(service))
        }
        return super.bindService(service, conn, flags)
    }
}
