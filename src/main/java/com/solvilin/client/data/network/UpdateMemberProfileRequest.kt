/*
 * All four fields are required, with birth year held as a string and weight as an integer.
 */
package com.solvilin.client.data.network

data class UpdateMemberProfileRequest (
    var deviceBleName: String,
    var birthYear: String,
    var gender: String,
    var weight: Int
)
