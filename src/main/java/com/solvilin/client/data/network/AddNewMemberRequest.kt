/*
 * Groups the new-member fields; birth year is a String while weight is an Int.
 */
package com.solvilin.client.data.network

data class AddNewMemberRequest(
    var firstName: String,
    var lastName: String,
    var email: String,
    var deviceBleName: String,
    var birthYear: String,
    var gender: String,
    var weight: Int
)
