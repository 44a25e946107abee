/*
 * Pairs each property field kind with a fixed string held in its value property.
 */
package com.solvilin.client.view.activity

/// PROPERTY FIELD TYPES
enum class PropertyFieldType(val value: String) {
    /**
     * Values do not follow one case rule: AlphaText keeps "alphaText", but TextArea becomes
     * "textarea".
     */
    Text("text"),
    AlphaText("alphaText"),
    Number("number"),
    Select("select"),
    Checkbox("checkbox"),
    TextArea("textarea"),
    DatePicker("datepicker"),
    Email("email"),
    Phone("phone"),
    CheckboxGroup("checkboxgroup"),
    Toggle("toggle")
}
