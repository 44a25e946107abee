package com.solvilin.client.challenges.data.network

/**
 * Lists app screens, each with a display-style value that may contain spaces, such as "Package
 * Detail".
 */
enum class AppScreen(val value: String) {
    Home("Home"),
    PackageDetail("Package Detail"),
    BuyPackage("Buy Package"),
    PackageAgreement("Package Agreement"),
    Payment("Payment"),
    BuyChallenge("Buy Challenge"),
    ChallengeDetail("Challenge Detail"),
    Goals("Goals"),
    Assessment("Assessment")
}
