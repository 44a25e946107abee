/*
 * Names the two view kinds shown on the block home screen.
 */
package com.solvilin.client.view.fragment.block

enum class BlockHomeViews {
    LiveSession,
    TrainingDay
}
