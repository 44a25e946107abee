package com.solvilin.client.view.adapters

/**
 * Package kinds as the server names them in packageType.
 */
enum class PackageType(val value: String) {
    Membership("membership"),
    SessionPackage("package")
}
