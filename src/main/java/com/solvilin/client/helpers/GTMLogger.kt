/*
 * Sends events to Firebase Analytics from an activity. Most methods log one event named
 * "user_event" with event_category, event_action and event_label. Most also add event_dimension1,
 * which holds the stored "siteName" preference, and some add event_dimension2 with a value from
 * the caller. The purchase method logs Firebase's standard purchase event with a one-item list
 * instead. Each call gets the FirebaseAnalytics instance and builds a new Bundle, so no state is
 * kept between calls.
 */
package com.solvilin.client.helpers

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvilin.client.helpers.PreferenceHelper.get

object GTMLogger {
	/**
	 * Uses the same keys as the other user_event methods but leaves out event_dimension1, so the
	 * siteName preference is never read here.
	 */
	fun logSiteEvent(activity: Activity, category: String, action: String, label: String) {
		val analytics = FirebaseAnalytics.getInstance(activity)
		val bundle = Bundle()
		bundle.putString("event_category", category)
		bundle.putString("event_action", action)
		bundle.putString("event_label", label)
		analytics.logEvent("user_event", bundle)
	}

	fun logEvent(activity: Activity, category: String, action: String, label: String) {
		val prefs = PreferenceHelper.defaultPrefs(activity)
		// The site name is nullable and is passed to putString unchanged.
		val siteName: String? = prefs["siteName"]
		val analytics = FirebaseAnalytics.getInstance(activity)
		val bundle = Bundle()
		bundle.putString("event_category", category)
		bundle.putString("event_action", action)
		bundle.putString("event_label", label)
		bundle.putString("event_dimension1", siteName)
		analytics.logEvent("user_event", bundle)
	}

	fun logPackageEvent(activity: Activity, category: String, action: String, label: String, packageType: String) {
		val prefs = PreferenceHelper.defaultPrefs(activity)
		val siteName: String? = prefs["siteName"]
		val analytics = FirebaseAnalytics.getInstance(activity)
		val bundle = Bundle()
		bundle.putString("event_category", category)
		bundle.putString("event_action", action)
		bundle.putString("event_label", label)
		bundle.putString("event_dimension1", siteName)
		// event_dimension2 holds the package type here. logSessionEvent and logBannerEvent use the
		// same slot for a session date and a banner type.
		bundle.putString("event_dimension2", packageType)
		analytics.logEvent("user_event", bundle)
	}

	fun logSessionEvent(activity: Activity, category: String, action: String, label: String, sessionDate: String) {
		val prefs = PreferenceHelper.defaultPrefs(activity)
		val siteName: String? = prefs["siteName"]
		val analytics = FirebaseAnalytics.getInstance(activity)
		val bundle = Bundle()
		bundle.putString("event_category", category)
		bundle.putString("event_action", action)
		bundle.putString("event_label", label)
		bundle.putString("event_dimension1", siteName)
		bundle.putString("event_dimension2", sessionDate)
		analytics.logEvent("user_event", bundle)
	}

	fun logBannerEvent(activity: Activity, category: String, action: String, label: String, bannerType: String) {
		val prefs = PreferenceHelper.defaultPrefs(activity)
		val siteName: String? = prefs["siteName"]
		val analytics = FirebaseAnalytics.getInstance(activity)
		val bundle = Bundle()
		bundle.putString("event_category", category)
		bundle.putString("event_action", action)
		bundle.putString("event_label", label)
		bundle.putString("event_dimension1", siteName)
		bundle.putString("event_dimension2", bannerType)
		analytics.logEvent("user_event", bundle)
	}

	fun logPurchaseEvent(activity: Activity, itemName: String, itemCategory: String, itemCurrency: String, itemPrice: Double, itemFinalPrice: Double, checkoutID: String) {
		val prefs = PreferenceHelper.defaultPrefs(activity)
		val siteName: String? = prefs["siteName"]
		val analytics = FirebaseAnalytics.getInstance(activity)

		// The item bundle describes one unit (quantity 1) at its list price, while the transaction
		// bundle below carries the final price as its value. For example, itemPrice 10.0 and
		// itemFinalPrice 8.0 give an item price of 10.0 and a purchase value of 8.0.
		val item = Bundle()
		item.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
		item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
		item.putDouble(FirebaseAnalytics.Param.PRICE, itemPrice)
		item.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
		item.putString("event_dimension1", siteName)
		item.putLong(FirebaseAnalytics.Param.QUANTITY, 1)

		val items = arrayListOf<Bundle>()
		items.add(item)

		val transaction = Bundle()
		// arrayListOf returns a java.util.ArrayList, which is Serializable, so the list of item
		// bundles can go under ITEMS.
		transaction.putSerializable(FirebaseAnalytics.Param.ITEMS, items)
		transaction.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemCategory)
		transaction.putString(FirebaseAnalytics.Param.TRANSACTION_ID, checkoutID)
		transaction.putDouble(FirebaseAnalytics.Param.VALUE, itemFinalPrice)
		transaction.putString("event_dimension1", siteName)
		transaction.putString(FirebaseAnalytics.Param.CURRENCY, "USD")

		analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, transaction)
	}
}
