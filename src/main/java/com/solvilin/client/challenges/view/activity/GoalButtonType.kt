/*
 * Five named goal-button kinds as plain constants with no added behavior.
 */
package com.solvilin.client.challenges.view.activity

enum class GoalButtonType {
    Edit,
    Set,
    Submit,
    View,
    History
}
