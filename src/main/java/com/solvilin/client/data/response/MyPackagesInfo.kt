/*
 * Holds the details of one package as immutable values, such as billing, suspension, cancellation
 * and credit state. Dates are kept as plain strings and are never parsed here.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * As a data class, equality, hashing, copying and `toString` cover all 21 constructor properties.
 * `Serializable` lets instances be serialized whole.
 */
data class MyPackagesInfo(val packageID:String,
                          val packageName: String,
                          val packageSubscriptionID: String,
                          val packageDescription: String,
                          val packageType: String,
                          val siteName: String,
                          val amount: Double,
                          val cmsAccess: Boolean,
                          val introOffer: Boolean,
                          val sharedFriends: String,
                          val packageStatus: String,
                          val scheduledStatus: String,
                          val nextBillingDate: String,
                          val nextBillingAmount: Double,
                          val suspensionEnd: String,
                          val cancellationDate: String,
                          val expirationDate: String,
                          val suspensionAvailable: Boolean,
                          val creditsRemaining: Int,
                          val siteID: String,
                          val packageCategory:String) : Serializable
