/*
 * Pairs each session filter category with its lowercase string value.
 */
package com.solvilin.client.view.fragment

enum class SessionFilterNameForApi(val value: String) {
    SessionTemplates("sessionTemplates"),
    Instructors("instructors"),
    Rooms("rooms")

}
