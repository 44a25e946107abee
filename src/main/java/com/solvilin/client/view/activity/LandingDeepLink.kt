/*
 * Deep-link landing targets, each paired with its own string value.
 */
package com.solvilin.client.view.activity

enum class LandingDeepLink(val value: String) {
    Referral("referral"),
    BookABuddy("bookaBuddy"),
    EtfLanding("etfLanding"),
    InstuctorProfile("instructorProfile")
}
