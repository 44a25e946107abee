package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Result of saving the account-balance preference: the text shown to the member.
 */
data class AccountBalancePreferenceInfo(val message: String) : Serializable
