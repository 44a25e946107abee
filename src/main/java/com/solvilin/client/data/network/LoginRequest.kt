/*
 * Pairs an email and password in mutable, non-null fields.
 */
package com.solvilin.client.data.network

data class LoginRequest(
    var email: String,
    var password: String)
