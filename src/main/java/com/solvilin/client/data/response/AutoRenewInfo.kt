/*
 * Holds the auto-renew flag, its description, a control flag and a default flag.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class AutoRenewInfo(
    val autoRenew: Boolean,
    val autoRenewDescription: String,
    val autoRenewControl: Boolean,
    val autoRenewDefault: Boolean
): Serializable
