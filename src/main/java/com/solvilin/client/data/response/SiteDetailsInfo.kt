/*
 * Holds one site's details as a single immutable, Java-serializable data class: identity, contact
 * and social links, currency, time and date formats, feature flags, age and day limits, pending
 * agreements and policies, integrations and app settings.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Only siteEmail, pendingAgreements, pendingPolicies and integrations may be null. Latitude and
 * longitude are kept as strings, so callers must parse them. Serializing an instance throws
 * NotSerializableException if a non-null nested object's type is not Serializable.
 */
data class SiteDetailsInfo(
    val siteName: String,
    val siteRegion: String,
    val siteState: String,
    val siteLatitude: String,
    val siteLongitude: String,
    val siteLogo: String,
    val sitePhone: String,
    val siteDescription: String,
    val siteWebsite: String,
    val siteAddress: String,
    val siteEmail: String?,
    val facebookURL: String,
    val instagramURL: String,
    val twitterURL: String,
    val feedbackLink: String,
    val currencySymbol: String,
    val currencyCode: String,
    val timezone: String,
    val dateFormat: String,
    val digitalLocation: Boolean,
    val decimalFormat: Boolean,
    val editProfile: Boolean,
    val referFriend: Boolean,
    val buyGiftCard: Boolean,
    val buyPackage: Boolean,
    val redeemGiftCard: Boolean,
    val exploreClasses: Boolean,
    val exploreWorkshop: Boolean,
    val explorePrivates: Boolean,
    val pendingProperties: Boolean,
    val displaySessionSize: Boolean,
    val siteCountry: String,
    val minimumAge: Int,
    val daysToDisplay: Int,
    val pendingAgreements: ArrayList<PendingAgreements>?,
    val pendingPolicies: ArrayList<PendingPolicies>?,
    val bookaBuddy: Boolean,
    val integrations: Integrations?,
    val appSettings: AppSettings
) : Serializable
