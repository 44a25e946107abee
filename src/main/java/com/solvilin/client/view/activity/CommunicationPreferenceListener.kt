/*
 * Callback contract for the communication preference list. Implementers tell which setting changed
 * by which of the three arguments is non-empty.
 */
package com.solvilin.client.view.activity

/**
 * Communication preference values changed in the list: each call carries one value and empty
 * strings for the others (email opt-in, text opt-in, unsubscribe from all; "Yes" or "No").
 */
interface CommunicationPreferenceListener {
    fun commPreValueUpdate(emailCheckedValue: String, smsCheckedValue: String, masterUnsubscribeCheckedValue: String)
}
