/*
 * Pairs a session template's ID with its text as immutable, serializable strings.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionTemplateInfo (val sessionTemplateID: String, val sessionTemplate: String)
    : Serializable
