/*
 * Pairs a non-null signature ID with a non-null message in one serializable object.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SignatureInfo(
    val message: String,
    val signatureID: String
):Serializable
