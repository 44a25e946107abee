/*
 * Enumerates three source kinds, each paired with a fixed string kept in value.
 */
package com.solvilin.client.challenges.data.network

enum class SourceType(val value: String) { DeepLink("deeplink"), BuyChallenge("buyChallenge"), Activate("activate") }
