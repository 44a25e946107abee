/*
 * Fixed keys for the gift card form's fields; the string value, not the constant's name, is the
 * key that is used.
 */
package com.solvilin.client.view.fragment

/**
 * Keys of the gift card form's fields, used for the values kept while the form is filled in.
 */
enum class GiftCardConstants(val value: String) {
    Amount("amount"),
    Value("value"),
    SenderName("senderName"),
    SenderEmail("senderEmail"),
    RecipientName("recipientName"),
    RecipientEmail("recipientEmail"),
    DeliveryDate("deliveryDate"),
    PersonalMessage("personalMessage")
}
