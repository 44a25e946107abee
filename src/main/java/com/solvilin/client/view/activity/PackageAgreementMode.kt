/*
 * Plain constants for package agreement modes, with no string values attached.
 */
package com.solvilin.client.view.activity

enum class PackageAgreementMode {
    Package,
    PackageActivate,
    OutStandingActivate,
    OutStanding,
    Session,
    HomePending,
    More,
    BlockLiveSession
}
