/*
 * Each filter kind has its own callback, and each call carries the whole current selection as a
 * list.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.EquipmentInfo
import com.solvilin.client.data.response.TrainingTypes

/**
 * Receives the Block filter rows' selections: coaches or athletes, equipment or sports, and
 * training types.
 */
interface BlockFilterListener {
    /**
     * instructorType tells which of the two people lists the selection came from.
     */
    fun selectedInstructor(instructorInfo: ArrayList<ArticleInstructorInfo>, instructorType: String)
    /**
     * equipmentType tells the equipment list from the sports list.
     */
    fun selectedEquipment(equipmentInfo: ArrayList<EquipmentInfo>, equipmentType: String)
    /**
     * There is one training-type list, so no type argument is needed.
     */
    fun selectedTrainingType(trainingTypeList: ArrayList<TrainingTypes>)
}
