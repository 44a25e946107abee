/*
 * Classifies a digital session by timing: live, within an hour, or upcoming.
 */
package com.solvilin.client.view.fragment.block

enum class DigitalSessionType {
    Live,
    WithinOneHour,
    Upcoming
}
