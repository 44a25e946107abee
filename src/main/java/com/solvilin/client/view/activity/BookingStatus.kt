/*
 * Booking states, each paired with the lowercase text kept in value for matching status strings.
 */
package com.solvilin.client.view.activity

enum class BookingStatus(val value : String) {
    Booked("booked"),
    WaitList("waitlist"),
    WaitListConfirmation("waitlistconfirmation"),
    AwaitingConfirmation("awaitingconfirmation"),
    CheckedIn("checkedin"),
    Invite("invite"),
    LateCancel("latecancel"),
    InEligible("ineligible");
}
