/*
 * Ordinals select the card layout that HomeAlertsAdapter inflates for its rows.
 */
package com.solvilin.client.view.adapters.home

enum class HomeAlertsViewType {
    TYPE_FAILED_PAYMENT,
    TYPE_PACKAGE_ON_HOLD,
    TYPE_PENDING_AGREEMENT
}
