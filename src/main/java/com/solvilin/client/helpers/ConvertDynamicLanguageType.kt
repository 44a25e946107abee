/*
 * Lists form and payment field keys, each holding a fixed English label string in value.
 */
package com.solvilin.client.helpers

enum class ConvertDynamicLanguageType(val value: String) {
    FirstName("First Name"),
    LastName("Last Name"),
    Email("Email"),
    Phone("Phone"),
    Gender("Gender"),
    Address("Address"),
    EmergencyContactName("Emergency Contact Name"),
    EmergencyContactPhone("Emergency Contact Phone"),
    EmergencyContactEmail("Emergency Contact Email"),
    OptInForNewsAndPromos("Opt in for news and promos"),
    Amount("Amount"),
    Total("Total"),
    /**
     * This label stops after an open parenthesis and a space, so value on its own is an unfinished
     * phrase.
     */
    DateOfBirth("Date of birth (Minimum age: "),
}
