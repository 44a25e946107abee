/*
 * Marks which flow opened the heart-rate device screens. Its ordinal is passed as an Int extra, so
 * FromSignUp (0) is the default.
 */
package com.solvilin.client.view.activity.etfpod

enum class AddHrDeviceScreenType {
    FromSignUp,
    FromHome,
}
