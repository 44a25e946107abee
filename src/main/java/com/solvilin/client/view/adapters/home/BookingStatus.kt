/*
 * Names the booking states, each carrying in value a fixed camel-case string, such as "waitlist"
 * for WaitList.
 */
package com.solvilin.client.view.adapters.home

enum class BookingStatus(val value: String) {
    Booked("booked"),
    Invite("invite"),
    WaitList("waitlist"),
    AwaitingConfirmation("awaitingConfirmation"),
    WaitListConfirmation("waitlistConfirmation"),
    CheckedIn("checkedIn"),
    Cancelled("cancelled"),
    LateCancel("lateCancel"),
    InEligible("inEligible")
}
