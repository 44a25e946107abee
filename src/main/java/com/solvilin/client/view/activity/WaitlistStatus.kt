/*
 * The values match waitlistRestrictionType strings exactly, so comparisons depend on their
 * spelling and letter case.
 */
package com.solvilin.client.view.activity

/**
 * A session's waitlistRestrictionType: whether joining the waitlist needs valid credits, and
 * whether they are deducted on joining.
 */
enum class WaitlistStatus(val value: String) {
    WithoutCredits("withoutCredits"),
    WithCredits("withCredits"),
    DeductCredits("deductCredits")
}
