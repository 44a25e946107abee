package com.solvilin.client.data.response

import java.io.Serializable

/**
 * This class holds all details of a country.
 * */
data class CountryInfo(
    var countryID: String, var countryName: String, var isoCode2: String
    , var isoCode3: String, var numCode: String, var phoneCode: String
) : Serializable
