/*
 * Sets up app-wide state when the process starts: it stores the application context and instance
 * in the companion for static access, builds the AppComponent, initializes ThreeTen and Realm,
 * then sets the OneSignal app ID and three handlers. The in-app message click and notification
 * open handlers write deep-link keys into the default SharedPreferences and, when "userLoggedIn"
 * is true, start BottomMenuTabsActivity. The foreground handler logs the notification's extra data
 * and shows it unchanged. Every handler reaches preferences and activities through appContext, so
 * that field is assigned before any of them is registered.
 */
package com.solvilin.client

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.jakewharton.threetenabp.AndroidThreeTen
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.infinitecycle.di.AppComponent
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.onesignal.OSInAppMessageAction
import com.onesignal.OneSignal
import io.realm.Realm

class OFSApplication : Application() {

  /**
   * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var appComponent: AppComponent
    private set
  private var launchURL = ""
  private var pushType = ""

  companion object {
    private var appContext: Context? = null
    /**
     * The JvmName keeps this getter from clashing with the explicit getContext() below, which
     * returns the same value.
     */
    @get:JvmName("context") val context: Context? get() = appContext
    lateinit var instance: OFSApplication
      private set

    fun getContext(): Context? {
      return appContext
    }
  }

  override fun onCreate() {
    super.onCreate()
    appContext = applicationContext
    instance = this
    appComponent = AppComponent(this)
    AndroidThreeTen.init(appContext)
    // To Initialize RealmDB
    Realm.init(this)

    // OneSignal Initialization
    OneSignal.initWithContext(this)
    OneSignal.setAppId(resources.getString(R.string.oneSignalAppID))
    // To set a handler for when the user clicks an in-app message.
    OneSignal.setInAppMessageClickHandler(
      object : OneSignal.OSInAppMessageClickHandler {
        override fun inAppMessageClicked(action: OSInAppMessageAction) {
          LogEx.d("InAppMessageClick", "InAppMessageClick")
          val preferences: SharedPreferences = defaultPrefs(appContext)
          // Comparing with true means only a stored true lets the click open the activity.
          if (preferences.get("userLoggedIn", false) == true) {
            PreferenceHelper.set(preferences, "inAppMessageClick", true)
            PreferenceHelper.set(preferences, "pushNotificationDeepLink", action.clickName)
            val intent = Intent(appContext, BottomMenuTabsActivity::class.java)
            // This flag is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val launchScreen = appContext?.resources?.getString(R.string.tabHome)
            // Passes the home tab's string under "reload_screen".
            intent.putExtra("reload_screen", launchScreen)
            appContext?.startActivity(intent)
          }
        }
      })

    // Setting Handler for when the push notification received when app is at Foreground
    OneSignal.setNotificationWillShowInForegroundHandler {
        notificationReceivedEvent ->
      OneSignal.onesignalLog(
        OneSignal.LOG_LEVEL.VERBOSE,
        "NotificationWillShowInForegroundHandler fired! with notification event: $notificationReceivedEvent")
      val notification = notificationReceivedEvent.notification
      val data = notification.additionalData
      LogEx.d("ForegroundHandler", data.toString())
      // Show the notification unchanged.
      notificationReceivedEvent.complete(notification)
    }

    // To Handle Notification Open events for Push notifications
    OneSignal.setNotificationOpenedHandler { result ->
      LogEx.d("NotificationOpen", "NotificationOpen")
      // Without this reset, a pushType from an earlier notification would stop pushId from being
      // stored.
      pushType = ""
      if (result.notification != null) {
        if (!MethodHelper.isNull(result.notification.additionalData) &&
          result.notification.additionalData.has("pushType")
        ) {
          // For example, data {"pushType":"offers"} stores "offers" as the deep link and skips
          // pushId, while data without the key stores notificationId as pushId instead.
          pushType = result.notification.additionalData.getString("pushType")
          val preferences: SharedPreferences = defaultPrefs(appContext)
          PreferenceHelper.set(preferences, "pushNotificationDeepLink", pushType)
        }
        // pushType is cleared for each opened notification, so pushId is stored whenever this
        // notification carries no "pushType" key.
        if (pushType.isEmpty()) {
          val preferences: SharedPreferences = defaultPrefs(appContext)
          PreferenceHelper.set(preferences, "pushId", result.notification.notificationId)
        }
        val preferences: SharedPreferences = defaultPrefs(appContext)
        // Only a stored true starts the activity; otherwise just the preference writes above take
        // effect.
        if (preferences.get("userLoggedIn", false) == true) {
          val intent = Intent(appContext, BottomMenuTabsActivity::class.java)
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          // Unlike the in-app click handler, no "reload_screen" extra is added here.
          appContext?.startActivity(intent)
        }
      }
    }
  }
}
