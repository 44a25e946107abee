/*
 * Pairs each article filter category with the string key held in its value property.
 */
package com.solvilin.client.data.response

enum class BlockFilterType(val value: String) {
    Coaches("coaches"),
    Athletes("athletes"),
    Equipment("equipment"),
    Sports("sports"),
    BookMarks("bookmarks"),
    ExerciseType("exerciseTypes"),
    TrainingTypes("trainingTypes"),
    YouthSport("youthSport");

}
