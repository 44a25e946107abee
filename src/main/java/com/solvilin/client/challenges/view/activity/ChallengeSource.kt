/*
 * Two plain named values, Home and MyChallenge, with no fields or behavior.
 */
package com.solvilin.client.challenges.view.activity

enum class ChallengeSource {
    Home,
    MyChallenge
}
