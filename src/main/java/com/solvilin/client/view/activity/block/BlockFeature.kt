package com.solvilin.client.view.activity.block

/**
 * Captures the features supported by Block
 */
enum class BlockFeature(val value: String) {
    Training("training"),
    Recovery("recovery"),
    Game("game"),
    /**
     * Unlike the other entries, this value starts with a capital letter, so any case-sensitive
     * comparison against it must use "Technique" exactly.
     */
    Technique("Technique")
}
