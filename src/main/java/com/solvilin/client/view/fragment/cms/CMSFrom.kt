/*
 * Defines three constants, each carrying a lowercase string through value.
 */
package com.solvilin.client.view.fragment.cms

enum class CMSFrom(val value: String) {
    Home("home"),
    Digital("digital"),
    Deeplink("deeplink")
}
