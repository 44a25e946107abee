/*
 * Two named submit-button kinds, Next and Submit, with no added behavior.
 */
package com.solvilin.client.challenges.view.activity

enum class GoalSubmitButtonType {
    Next,
    Submit
}
