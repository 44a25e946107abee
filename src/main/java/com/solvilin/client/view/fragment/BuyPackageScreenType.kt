/*
 * The value string, not the enum name, goes into the argument.
 */
package com.solvilin.client.view.fragment

/**
 * Whether the package list is shown as a tab of the main screen or on its own screen; passed as
 * the "buyPackageScreenType" argument.
 */
enum class BuyPackageScreenType(val value: String) {
    WithTabs("withTabs"),
    WithOutTabs("withOutTabs")
}
