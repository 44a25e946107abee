/*
 * Gives each filter type a string value; instructors use singular "instructor".
 */
package com.solvilin.client.view.fragment

enum class SessionFilterType(val value: String) {
    Rooms("rooms"), SessionInstructors("instructor"), SessionDayTime("times"), SessionTemplates(
        "sessionTemplates"
    )
}
