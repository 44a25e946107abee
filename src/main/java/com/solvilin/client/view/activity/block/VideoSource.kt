/*
 * Declares four video source cases that carry no data of their own.
 */
package com.solvilin.client.view.activity.block

enum class VideoSource() {
    IsNextBooking,
    IsBlockLiveSession,
    IsBlockOnDemand,

    IsCmsJwPlayer
}
