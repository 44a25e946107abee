/*
 * Builds push payloads in OneSignal's JSON form and hands them to the handlers the application
 * registered with OneSignal, so a test can act out a push arriving, a push being tapped, or an
 * in-app message button being clicked. The id goes under "i" and any data under "a", inside a
 * "custom" string. receive first sets up the notification service extension, then runs the
 * received handler on a worker thread and waits for it. open and clickInAppMessage call their
 * handlers directly on the calling thread.
 */
package com.onesignal

import android.content.Context
import org.json.JSONObject

/**
 * Hands pushes to the app the way OneSignal's SDK does once a push arrives from its server (which
 * can't be had here): the payload in OneSignal's form, the notification service extension the
 * manifest names, and the handlers the application registered.
 */
object PushDriver {
    /** A push: its text, and [data] as the "additional data" the sender attached. */
    fun payload(id: String, body: String, data: JSONObject? = null): JSONObject =
        JSONObject().put("alert", body).put("custom", JSONObject().put("i", id).apply { data?.let { put("a", it) } }.toString())

    /**
     * The push arriving: the SDK finds the extension through the manifest and hands it the push,
     * off the main thread.
     */
    fun receive(context: Context, payload: JSONObject) {
        // This runs before the controller is built, so the extension the manifest names is already
        // set up when the received event is created.
        OSNotificationController.setupNotificationServiceExtension(context)
        // The last argument is the current time in whole seconds. For example, 5_250 ms divided by
        // 1000 gives 5.
        val controller = OSNotificationController(context, OSNotification(payload), payload, false, true, System.currentTimeMillis() / 1000)
        var failure: Throwable? = null
        val worker = Thread { OneSignal.remoteNotificationReceivedHandler.remoteNotificationReceived(context, controller.notificationReceivedEvent) }
        // The worker's handler catches any exception thrown there, and it is rethrown below. A
        // failing handler therefore fails the test instead of dying unnoticed on the other thread.
        worker.setUncaughtExceptionHandler { _, e -> failure = e }
        worker.start()
        // join makes receive return only after the handler has finished, so the caller can check
        // its effects right away.
        worker.join()
        failure?.let { throw it }
    }

    /** The member tapping the push. */
    fun open(payload: JSONObject) = OneSignal.notificationOpenedHandler.notificationOpened(
        OSNotificationOpenedResult(OSNotification(payload), OSNotificationAction(OSNotificationAction.ActionType.Opened, null))
    )

    /** The member tapping an in-app message's button named [clickName]. */
    fun clickInAppMessage(clickName: String) =
        OneSignal.inAppMessageClickHandler.inAppMessageClicked(OSInAppMessageAction(JSONObject().put("id", "b1").put("name", clickName)))
}
