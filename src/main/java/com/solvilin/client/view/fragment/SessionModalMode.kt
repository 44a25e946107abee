/*
 * Declaration order fixes the ordinals, so reordering entries changes which sheet opens.
 */
package com.solvilin.client.view.fragment

/**
 * The content of a session booking sheet; newInstance takes the ordinal.
 */
enum class SessionModalMode {
    Policies,
    SelectPaymentMethod,
    SelectPackages
}
