/*
 * Pairs a check-in form's field list with its policy list in one Serializable value.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ContactLessCheckInInfo(
        val contactlessForm: ArrayList<ContactLessFormInfo>,
        val policies: ArrayList<PoliciesInfo>
) : Serializable
