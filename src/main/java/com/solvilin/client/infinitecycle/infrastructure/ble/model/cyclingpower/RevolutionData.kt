package com.solvilin.client.infinitecycle.infrastructure.ble.model.cyclingpower

/** A pair of cumulative-revolution counts and event times used to derive rate metrics. */
data class RevolutionData(
    val cumulativeRevolutions: Long,
    val lastEventTimeSeconds: Double,
) {
    /**
     * Lets callers pass an Int count without converting; it is widened to Long.
     */
    constructor(cumulativeRevolutions: Int, lastEventTimeSeconds: Double) : this(
        cumulativeRevolutions = cumulativeRevolutions.toLong(),
        lastEventTimeSeconds = lastEventTimeSeconds,
    )

    companion object {
        /**
         * Computes revolutions per minute between two samples, or null when the event
         * time did not advance (avoids divide-by-zero).
         */
        fun calculateRpm(previous: RevolutionData, current: RevolutionData): Double? {
            val deltaRevolutions = current.cumulativeRevolutions - previous.cumulativeRevolutions
            val deltaTime = current.lastEventTimeSeconds - previous.lastEventTimeSeconds
            // Long minus Long stays Long, then 60 * Long divided by Double gives a Double RPM;
            // e.g. 3 revolutions over 1.5 seconds yields 120.0. A negative delta passes through
            // unchanged.
            return if (deltaTime == 0.0) null else 60 * deltaRevolutions / deltaTime
        }
    }
}
