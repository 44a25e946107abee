/*
 * Each value is the exact key string, so it must match the request's field names character for
 * character, e.g. "siteID".
 */
package com.solvilin.client.view.activity

/** The names of the sign-up request's fields (and the phone field's type in the properties). */
enum class SignUpFieldType(val value: String) {
    SiteID("siteID"),
    FirstName("firstName"),
    LastName("lastName"),
    Email("email"),
    Phone("phone"),
    Password("password"),
    ConfirmPassword("confirmPassword"),
    Policies("policies")
}
