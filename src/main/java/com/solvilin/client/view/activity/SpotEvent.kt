/*
 * Because the ordinal is what gets sent, PayWithCredits is 0 and AcceptInviteFreeSession is 8;
 * reordering the cases changes what a receiver sees.
 */
package com.solvilin.client.view.activity

/**
 * How the booking goes on once a spot is picked; sent as the ordinal in "spotEvent".
 */
enum class SpotEvent {
    PayWithCredits,
    CasualRate,
    FreeSession,
    JoinPay,
    ConfirmDeductCredits,
    ConfirmWaitlistCredits,
    AcceptInvitePayCredits,
    AcceptInviteCasualRate,
    AcceptInviteFreeSession
}
