package com.solvilin.client.data.response

import java.io.Serializable

/* Data response classes */
data class OutstandingPayment (var paymentID: String,
                               var paymentDate: String,
                               var paymentAmount: Double,
                               var paymentDescription: String,
                               var siteName: String,
                               var siteID: String,
                               var type: String,
                               var paymentType: String) : Serializable
