/*
 * Each constant holds the exact string the packageStatus field carries, for equality checks.
 */
package com.solvilin.client.view.adapters

/**
 * Statuses of a package the member holds, as the server names them in packageStatus.
 */
enum class PackageStatusType(val value: String) {
    Active("Active"),
    OnHold("OnHold"),
    Suspended("Suspended")
}
