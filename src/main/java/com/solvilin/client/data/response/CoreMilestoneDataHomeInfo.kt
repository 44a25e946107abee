package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The home milestone block's one item: isLoading until the stats arrive, then the (at most three)
 * core milestones to show.
 */
data class CoreMilestoneDataHomeInfo(
    var isLoading: Boolean,
    var finalCoreMilestoneArray: ArrayList<CoreMilestonesInfo>
) : Serializable
