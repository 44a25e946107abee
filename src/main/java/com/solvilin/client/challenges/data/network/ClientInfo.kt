/*
 * Holds one client's identity, contact details, site, corporate and app version as mutable
 * strings.
 */
package com.solvilin.client.challenges.data.network

data class ClientInfo(
    var client_id: String,
    var client_fname: String,
    var client_lname: String,
    var client_email: String,
    var client_phone: String,
    var client_siteId: String,
    var client_corporateId: String,
    var client_appVersion: String,
)
