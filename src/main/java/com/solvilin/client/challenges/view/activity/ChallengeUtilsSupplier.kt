/*
 * Hands code that takes a ChallengeUtils factory the single ChallengeUtils object, the same
 * instance on every call.
 */
package com.solvilin.client.challenges.view.activity

import com.solvilin.client.challenges.helpers.ChallengeUtils

/**
 * Supplier that always returns the ChallengeUtils object itself, for callers that take a factory
 * function.
 */
internal object ChallengeUtilsSupplier : () -> ChallengeUtils {
    override fun invoke(): ChallengeUtils {
        return ChallengeUtils
    }
}
