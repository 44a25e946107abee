/*
 * Sends Facebook app-events for a purchase, a content view and a friend referral. Each method
 * reads the facebook_app_id and fb_login_protocol_scheme string resources and does nothing unless
 * both are non-empty. It then creates a new logger bound to the given activity and fills a Bundle
 * of parameters. Only the purchase path reads shared preferences, to get the stored currency code.
 */
package com.solvilin.client.helpers

import android.app.Activity
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper.get
import java.math.BigDecimal
import java.util.Currency

object FBLogger {

	fun purchased(activity: Activity, amount: BigDecimal, title: String, type: String) {
		val fbId = activity.resources.getString(R.string.facebook_app_id)
		val fbLoginProtocal = activity.resources.getString(R.string.fb_login_protocol_scheme)
		// If either resource is blank, no logger is created and the event is dropped without any
		// error.
		if (fbId.isNotEmpty() && fbLoginProtocal.isNotEmpty()) {
			val logger = AppEventsLogger.newLogger(activity)
			val prefs = PreferenceHelper.defaultPrefs(activity)
			val currencyCode: String? = prefs["currencyCode"]

			try {
				// Currency.getInstance throws for a null or unknown ISO code. A missing or bad
				// "currencyCode" preference therefore goes to the catch below, and no purchase is
				// logged.
				val currency = Currency.getInstance(currencyCode)
				val parameters = Bundle()
				parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode)
				parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type)
				parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, title)

				logger.logPurchase(amount, currency, parameters)
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
		}
	}

	fun viewContent(activity: Activity, contentTitle: String) {
		val fbId = activity.resources.getString(R.string.facebook_app_id)
		val fbLoginProtocal = activity.resources.getString(R.string.fb_login_protocol_scheme)
		if (fbId.isNotEmpty() && fbLoginProtocal.isNotEmpty()) {
			val logger = AppEventsLogger.newLogger(activity)
			val parameters = Bundle()
			parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentTitle)
			logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, parameters)
		}
	}

	fun referFriend(activity: Activity, email: String, site: String) {
		val fbId = activity.resources.getString(R.string.facebook_app_id)
		val fbLoginProtocal = activity.resources.getString(R.string.fb_login_protocol_scheme)
		if (fbId.isNotEmpty() && fbLoginProtocal.isNotEmpty()) {
			val logger = AppEventsLogger.newLogger(activity)
			val parameters = Bundle()
			parameters.putString("email_refer", email)
			parameters.putString("site", site)
			// This is a custom event name, not one of the AppEventsConstants names used by the
			// other two methods.
			logger.logEvent("ReferFriend", parameters)
		}
	}
}
