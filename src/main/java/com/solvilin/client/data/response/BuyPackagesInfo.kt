/*
 * Immutable record of one purchasable package's pricing, billing and access flags, implementing
 * Serializable so Java serialization can store or pass it whole.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class BuyPackagesInfo(
    val packageID: String,
    val name: String,
    val type: String,
    val category: String,
    val description: String,
    val amount: Double,
    val billingCycle: String,
    val earliestCancel: String,
    val expirationPeriod: String,
    val introOffer: Boolean,
    val validPurchase: Boolean,
    val sortOrder: Int,
    val cmsAccess: Boolean
) : Serializable
