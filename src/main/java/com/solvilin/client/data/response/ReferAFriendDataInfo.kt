/*
 * Serializable holder of the referral credit and receiving credit, both kept as strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ReferAFriendDataInfo (val referralCredit: String, val receivingCredit: String) :
    Serializable
