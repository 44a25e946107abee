/*
 * Holds one private session type's details in a data class that implements Serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Only articleName is a nullable var, so it alone can be changed or cleared after construction.
 */
data class PrivateSessionTypeInfo(val templateID : String, val sessionName: String, val sessionDescription: String,
                                  val sessionTypeName: String, val duration: String, val casualRate: Double,
                                  val creditsRequired: Int, val paymentRequired: Boolean, val sessionTypeID: String,
                                  val siteName: String, val roomName: String, var articleName: String? = "") : Serializable
