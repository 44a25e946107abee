/*
 * Serializable state name paired with a reassignable, nullable list of City entries.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class State(
    val name: String,
    var cityList: List<City>?
) : Serializable
