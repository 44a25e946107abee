/*
 * Serializable pair of nullable integrations, so callers must handle either one being absent.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class Integrations(
    val accuroFit: AccuroFit?,
    val Challenges: Challenges?
) : Serializable
