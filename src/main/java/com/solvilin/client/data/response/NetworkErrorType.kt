/*
 * Declares fifteen error kinds as plain enum constants, with no fields or methods.
 */
package com.solvilin.client.data.response

enum class NetworkErrorType {
    /**
     * Declaration order sets each constant's ordinal, so inserting or reordering constants changes
     * the ordinals that follow.
     */
    NoInternetMessage, NoInternetLayout, LogicError, NoDataMessage, NoDataLayout, NoResponse,
    ServerError, SessionFullWithWaitlist, SessionFullNoWaitlist, RetryPaymentUpdateCard, EvoltError,
    MosoError, InfinityEvoltError, AccuroFit, EtfPod
}
