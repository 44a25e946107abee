/*
 * Holds a message and an image string as an immutable Serializable data class.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class UpdateProfileImageInfo(val message: String, val image: String) : Serializable
