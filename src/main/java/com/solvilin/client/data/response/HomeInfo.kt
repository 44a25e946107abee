/*
 * Groups a client's barcode, join date, payment, invitation, agreement, booking, package, policy
 * and integration data with session counts in one Serializable object.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Every list and the integrations value lack defaults, so each must be given when the object is
 * built, even if only as null; strings and counters default to empty or zero.
 */
data class HomeInfo(
    var barcode: String = "",
    var joinDate: String = "",
    var failedPayments: ArrayList<FailedPayment>?,
    var outstandingPayments: ArrayList<OutstandingPayment>?,
    var sessionInvite: ArrayList<SessionInvite>?,
    var pendingAgreement: ArrayList<PendingAgreement>?,
    var sessions: String? = "",
    var nextBooking: ArrayList<NextBooking>?,
    var sessionFeedBackPending: Boolean = false,
    var statsLifetime: Int = 0,
    var statsLast30: Int = 0,
    var statsWeekly: Int = 0,
    var activePackages: ArrayList<ActivePackages>?,
    var cmsActivePackages: ArrayList<ActivePackages>?,
    var pendingPolicies: ArrayList<SessionDetailPolicy>?,
    var packages: String? = "",
    var introOffer: ArrayList<IntroOffer>?,
    var mosoStatus: String? = "",
    var statsMoso: Int? = 0,
    var integrations: Integrations?,
    var disabledSitePackages : ArrayList<ActivePackages>?
) : Serializable
