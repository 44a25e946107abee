/*
 * A single-method callback; the row adapter calls it from a pending row's countdown onFinish,
 * passing that row's challenge.
 */
package com.solvilin.client.challenges.view.callbacks

import com.solvilin.client.challenges.data.network.MyChallengeInfo

/**
 * Told when a pending challenge's countdown reaches its start, so the host can update the status.
 */
interface TimerUpdateListener {
    fun updateChallenges(challengeInfo: MyChallengeInfo?)
}
