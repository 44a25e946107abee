package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A country row of the grouped site list, holding its states as State holds its cities;
 * stateList is nullable and mutable, so callers must handle null.
 */
data class Country(
    val name: String,
    var stateList: List<State>?
) : Serializable
