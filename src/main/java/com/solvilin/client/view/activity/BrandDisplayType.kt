/*
 * Three ways a brand can be displayed: Normal, Class or Instructor.
 */
package com.solvilin.client.view.activity

enum class BrandDisplayType {
    Normal,
    Class,
    Instructor
}
