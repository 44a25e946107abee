/*
 * Holds one package's descriptive, pricing, renewal and status details as an immutable value that
 * can go through Java serialization, since it implements Serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The data class derives equals, hashCode and copy from all the constructor fields. Dates stay as
 * unparsed strings, and money values are Doubles. The nullable Boolean and Int fields at the end
 * can hold null as well as a value.
 */
data class PackageDetailedInfo(
    val packageID: String,
    val packageName: String,
    val packageDescription: String,
    val packageType: String,
    val creditApplied: String,
    val sharedLocations: Boolean,
    val siteName: String,
    val amount: Double,
    val discount: Double,
    val setupFee: Double,
    val billingCycle: String,
    val earliestCancel: String,
    val expirationPeriod: String,
    val introOffer: Boolean,
    val autoRenew: Boolean,
    val autoRenewDescription: String,
    val autoRenewControl: Boolean,
    val autoRenewDefault: Boolean,
    val packageAgreement: Boolean,
    val packageAgreementText: String,
    val sharedPackage: Boolean,
    val sharedFriends: String?,
    val packageStatus: String?,
    val packageStatusMsg: String?,
    val scheduledStatus: String?,
    val nextBillingDate: String?,
    val nextBillingAmount: Double,
    val suspensionEnd: String?,
    val cancellationDate: String?,
    val suspensionAvailable: Boolean?,
    val expirationDate: String?,
    val creditsRemaining: Int?,
    val cancellationEnabled: Boolean?
) : Serializable
