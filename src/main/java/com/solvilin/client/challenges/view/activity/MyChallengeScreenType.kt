/*
 * Three named screen origins as plain constants with no fields or behavior.
 */
package com.solvilin.client.challenges.view.activity

enum class MyChallengeScreenType {
    FromHome,
    FromPackages,
    FromChallengeDetails
}
