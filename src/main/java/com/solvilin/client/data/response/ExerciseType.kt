/*
 * Maps each of the two exercise kinds to the string held in value.
 */
package com.solvilin.client.data.response

enum class ExerciseType(val value: String) {
    Live("live"),
    TrainingLibrary("TrainingLibrary")
}
