/*
 * Lists the session filter views as plain constants without values.
 */
package com.solvilin.client.view.fragment

enum class SessionFilterViews {

    Sessions,
    Rooms,
    ClassTime,
    Instructors
}
