/*
 * MyPackagesAdapter compares packageType with Membership's value to choose which details its row
 * shows.
 */
package com.solvilin.client.view.adapters

/**
 * A package's packageType: a membership or a pack of sessions.
 */
enum class PackageType(val value: String) {
    Membership("membership"),
    SessionPackage("sessionPackage")
}
