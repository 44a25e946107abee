/*
 * Pairs a title with a boolean status in a Serializable data class.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class TrainingTypes(var title: String, var status: Boolean) : Serializable
