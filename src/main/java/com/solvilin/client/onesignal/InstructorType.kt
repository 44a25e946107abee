/*
 * Names the two instructor kinds, each mapped to a lowercase string value.
 */
package com.solvilin.client.onesignal

enum class InstructorType(val value: String) {
    Explore("explore"),
    Cms("cms")
}
