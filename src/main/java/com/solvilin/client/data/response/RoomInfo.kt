/*
 * Serializable room record whose selection flag is mutable while ID and name stay fixed.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class RoomInfo(val roomID: String, val roomName: String, var isRoomSelected: Boolean) :
    Serializable
