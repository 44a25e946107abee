/*
 * FromLogin is ordinal 0 and FromSignUp is ordinal 1 in that extra.
 */
package com.solvilin.client.view.activity

/** Where the policies screen was opened from; passed as the ordinal in "policyScreenType". */
enum class PolicyScreenType {
    FromLogin,
    FromSignUp
}
