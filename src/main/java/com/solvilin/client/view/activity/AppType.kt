/*
 * Lists the app variants as plain constants with no attached value.
 */
package com.solvilin.client.view.activity

enum class AppType {
    MultiSingleLocation,
    Block,
    InfinityBeyondFitness,
    EtfPod,
    Etf,
    Groo,
}
