/*
 * Names three buddy bottom sheet variants: accepting, linked accounts, unlinking.
 */
package com.solvilin.client.view.fragment

enum class BuddyBottomSheetType
{
    AcceptBuddy,
    LinkedAccounts,
    UnLinkBuddy
}
