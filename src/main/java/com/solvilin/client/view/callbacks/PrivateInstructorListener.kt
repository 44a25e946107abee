/*
 * Selection on the list comes as one call, and the checkbox as another.
 */
package com.solvilin.client.view.callbacks

import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.data.response.InstructorInfo

/** Selection on the private instructors list. */
interface PrivateInstructorListener {
    fun onRecyclerClick(isSelected: Boolean, privateInstructorsInfo: InstructorInfo)
    /**
     * Passes the checkbox that was selected last.
     */
    fun onViewClick(lastSelectedCheckboxBtn: SmoothCheckBox)
}
