/*
 * A single-method callback; implementers receive the whole map at once, not one value per call.
 */
package com.solvilin.client.challenges.view.callbacks

/**
 * Hands the values typed on the assessment screen back to its host, keyed by assessment id.
 */
interface AssessmentValueListener {
    fun onSelectedAssessment(assessmentID: HashMap<String, String>)
}
